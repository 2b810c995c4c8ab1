package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The advice of the day in HTML, and the HTML of the banner shown under it.
 */
public class Advice {

    /**
     * Gson leaves either field null when the reply lacks its key.
     */
    @SerializedName("info")
    private String info;

    @SerializedName("content")
    private String content;

    public String getInfo() {
        return info;
    }

    public String getContent() {
        return content;
    }
}
