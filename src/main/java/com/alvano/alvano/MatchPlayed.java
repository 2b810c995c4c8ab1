/*
 * Holds one bet the user placed: the match id, the chosen bet, the match text, a date and an
 * email. Each field uses a Gson key equal to its own name. It implements Serializable, so
 * instances can travel in Intent or Bundle extras as well as in JSON.
 */
package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MatchPlayed implements Serializable {

    @SerializedName("idMatch")
    private String idMatch;


    /**
     * The bet is kept as free text. Nothing here limits it to the "1", "N" or "2" values the grid
     * adapters use.
     */
    @SerializedName("bet")
    private String bet;

    @SerializedName("match")
    private String match;

    @SerializedName("date")
    private String date;

    @SerializedName("email")
    private String email;


    /**
     * The arguments are assigned in order: idMatch, bet, match, date, email.
     */
    public MatchPlayed(String idMatch, String bet, String match, String date, String email){
        this.idMatch = idMatch;
        this.bet = bet;
        this.match = match;
        this.date = date;
        this.email = email;
    }

    public String getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(String idMatch) {
        this.idMatch = idMatch;
    }

    public String getBet() {
        return bet;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }

    public String getMatch() {
        return match;
    }

    public void setMatch(String match) {
        this.match = match;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
