package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * A report, given as the file path of its image on the server.
 */
public class Bilan {

    /**
     * Null when the reply has no image key.
     */
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
