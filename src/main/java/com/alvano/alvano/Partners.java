package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * One bookmaker of the partners ranking: its rank and its description.
 */
public class Partners {

    /**
     * Boxed, so a reply without orders leaves it null.
     */
    @SerializedName("orders")
    private Integer orders;

    @SerializedName("content")
    private String content;

    public Integer getOrders() {
        return orders;
    }

    public String getContent() {
        return content;
    }
}
