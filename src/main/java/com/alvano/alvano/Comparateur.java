package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The odds comparison of a day, as an HTML page.
 */
public class Comparateur {

    /**
     * Null when the reply has no content key.
     */
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
