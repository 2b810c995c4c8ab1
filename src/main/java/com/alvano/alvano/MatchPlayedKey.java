/*
 * Wraps a raw ArrayList under the JSON key "matchs", so Gson writes it as an object with that
 * single array field. Any element type is accepted.
 */
package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MatchPlayedKey {

    @SerializedName("matchs")
    private ArrayList match;

    public MatchPlayedKey(ArrayList match){
        this.match = match;
    }

    public ArrayList getMatch() {
        return match;
    }

    public void setMatch(ArrayList match) {
        this.match = match;
    }
}
