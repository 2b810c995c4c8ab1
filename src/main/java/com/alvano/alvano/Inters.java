package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * A promotional entry: the image's file path on the server, the link it opens and whether it is
 * shown.
 */
public class Inters {

    @SerializedName("image")
    private String image;

    @SerializedName("link")
    private String link;

    /**
     * Boxed, so a reply without actif leaves it null, and callers that unbox it must check for
     * null first.
     */
    @SerializedName("actif")
    private Boolean actif;

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }

    public Boolean getActif() {
        return actif;
    }
}
