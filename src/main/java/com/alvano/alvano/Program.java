package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The program of the day, in HTML.
 */
public class Program {

    /**
     * Null when the reply has no info key.
     */
    @SerializedName("info")
    private String info;

    public String getInfo() {
        return info;
    }
}
