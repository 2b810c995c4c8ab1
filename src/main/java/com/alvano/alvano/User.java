/*
 * Carries a member's fields to the server as JSON under the names given by each @SerializedName.
 * It is built empty, filled through setters, and exposes no getters.
 */
package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * A member as sent to the sign-up and sign-in calls.
 */
public class User {

    @SerializedName("firstname")
    private String firstname;

    @SerializedName("lastname")
    private String lastname;

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    @SerializedName("mise")
    private String mise;

    /**
     * A primitive, so it is serialized as false when never set, unlike the String fields.
     */
    @SerializedName("actif")
    private boolean actif;

    public User() {
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMise(String mise) {
        this.mise = mise;
    }

    public void setActif(boolean actif) {
        this.actif = actif;
    }
}
