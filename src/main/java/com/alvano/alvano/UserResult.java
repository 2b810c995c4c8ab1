package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to the member calls: "ok" or "ko" in success, and why in reason.
 */
public class UserResult {

    /**
     * Text, not a boolean, and null when the reply lacks it.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("reason")
    private String reason;

    public UserResult() {
    }

    public String getSuccess() {
        return success;
    }

    public String getReason() {
        return reason;
    }
}
