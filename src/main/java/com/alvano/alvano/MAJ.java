package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The latest version of the app for a device, with the title and text of the update prompt.
 */
public class MAJ {

    /**
     * Kept as text, so any comparison with the installed version is textual unless the caller
     * parses it.
     */
    @SerializedName("version")
    private String version;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
