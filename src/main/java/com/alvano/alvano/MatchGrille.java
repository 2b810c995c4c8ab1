/*
 * Holds one match of a betting grid and is filled from JSON by Gson through the @SerializedName
 * keys. It is mutable. MatchGrilleAdapter writes the user's pick into bet, and
 * MatchGrilleExpertAdapter reads the home, none and away flags to decide which buttons to
 * highlight. Every field is a reference type, so any of them can hold null.
 */
package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

public class MatchGrille {

    /**
     * The JSON key is "id", not the field name.
     */
    @SerializedName("id")
    private String idMatch;

    @SerializedName("rencontre")
    private String rencontre;

    @SerializedName("teamAway")
    private String teamAway;

    @SerializedName("teamHome")
    private String teamHome;

    @SerializedName("date")
    private String date;

    /**
     * The three flags are independent, so more than one can be true for a single match. The expert
     * adapter highlights each true one.
     */
    @SerializedName("home")
    private Boolean home;

    @SerializedName("none")
    private Boolean none;

    @SerializedName("away")
    private Boolean away;

    @SerializedName("hour")
    private String hour;

    /**
     * MatchGrilleAdapter sets this to "1", "N" or "2". While it is null or any other value, no
     * button is highlighted.
     */
    @SerializedName("bet")
    private String bet;

    /**
     * The order is teamAway before teamHome, so callers must pass the away team as the third
     * argument.
     */
    public MatchGrille(String IdMatch, String Rencontre, String TeamAway, String TeamHome, String Date,
                       Boolean Home, Boolean None, Boolean Away, String Hour, String Bet){
        this.idMatch = IdMatch;
        this.rencontre = Rencontre;
        this.teamAway = TeamAway;
        this.teamHome = TeamHome;
        this.date = Date;
        this.home = Home;
        this.none = None;
        this.away = Away;
        this.hour = Hour;
        this.bet = Bet;
    }

    public String getIdMatch() {
        return idMatch;
    }

    public void setIdMatch(String idMatch) {
        this.idMatch = idMatch;
    }

    public String getRencontre() {
        return rencontre;
    }

    public void setRencontre(String rencontre) {
        this.rencontre = rencontre;
    }

    public String getTeamAway() {
        return teamAway;
    }

    public void setTeamAway(String teamAway) {
        this.teamAway = teamAway;
    }

    public String getTeamHome() {
        return teamHome;
    }

    public void setTeamHome(String teamHome) {
        this.teamHome = teamHome;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Boolean getHome() {
        return home;
    }

    public void setHome(Boolean home) {
        this.home = home;
    }

    public Boolean getNone() {
        return none;
    }

    public void setNone(Boolean none) {
        this.none = none;
    }

    public Boolean getAway() {
        return away;
    }

    public void setAway(Boolean away) {
        this.away = away;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getBet() {
        return bet;
    }

    public void setBet(String bet) {
        this.bet = bet;
    }
}
