package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The live betting text, in HTML.
 */
public class PariLive {

    /**
     * Null when the reply has no content key.
     */
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
