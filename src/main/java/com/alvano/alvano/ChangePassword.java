package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * A password change request for the member with this email.
 */
public class ChangePassword {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("newPassword")
    private String newPassword;

    /**
     * The class has no getters, so these three fields are only ever set here.
     */
    public ChangePassword(String email, String password, String newPassword) {
        this.email = email;
        this.password = password;
        this.newPassword = newPassword;
    }
}
