/*
 * Holds one match entry as strings. Gson fills the fields from the JSON keys named in
 * @SerializedName, and MatchAdapter reads them through the getters to fill a list row. The
 * constructor stores null prono, score, finalProno and commentaire as empty strings, but the
 * setters store any value as given. Gson does not run this constructor when it parses JSON, unless
 * an instance creator is registered, so parsed objects can still hold null in those fields.
 */
package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

public class Match {

    @SerializedName("idEvent")
    private String EventId;

    @SerializedName("rencontre")
    private String Label;

    @SerializedName("competition")
    private String Competition;

    /**
     * Kept as a string and shown as text by MatchAdapter, not used as a number.
     */
    @SerializedName("indexMatch")
    private String Index;

    @SerializedName("marketType")
    private String MarketType;

    @SerializedName("hour")
    private String Hour;

    /**
     * Compared by MatchAdapter against "1", "N" and "2" to choose the result icon.
     */
    @SerializedName("prono")
    private String Prono;

    @SerializedName("score")
    private String Score;

    @SerializedName("home")
    private String Home;

    /**
     * Read from the "none" key and shown between home and away in the row.
     */
    @SerializedName("none")
    private String None;

    @SerializedName("away")
    private String Away;

    /**
     * MatchAdapter compares it to "null", "1", "N" and "2". The text "null" is a real string here,
     * not a Java null.
     */
    @SerializedName("finalProno")
    private String FinalProno;

    @SerializedName("commentaire")
    private String Commentaire;

    @SerializedName("idSport")
    private String idSport;

    private String imageProno;

    public Match(String eventId, String label, String competition, String index, String marketType, String hour, String prono, String score, String home, String none, String away, String finalProno, String commentaire, String idSport) {
        super();

        this.EventId = eventId;
        this.Label = label;
        this.Competition = competition;
        this.Index = index;
        this.MarketType = marketType;
        this.Hour = hour;
        // Turning null into "" lets readers call equals on these values directly; MatchAdapter
        // does so on getFinalProno.
        if(prono==null){
            this.Prono = "";
        }else{
            this.Prono = prono;
        }
        if(score==null){
            this.Score = "";
        }else{
            this.Score = score;
        }
        this.Home = home;
        this.None = none;
        this.Away = away;
        if(finalProno==null){
            this.FinalProno = "";
        }else{
            this.FinalProno = finalProno;
        }
        if(commentaire==null){
            this.Commentaire = "";
        }else{
            this.Commentaire = commentaire;
        }
        this.idSport = idSport;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String eventId) {
        this.EventId = eventId;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        this.Label = label;
    }

    public String getCompetition() {
        return Competition;
    }

    public void setCompetition(String competition) {
        this.Competition = competition;
    }

    public String getIndex() {
        return Index;
    }

    public void setIndex(String index) {
        this.Index = index;
    }

    public String getMarketType() {
        return MarketType;
    }

    public void setMarketType(String marketType) {
        this.MarketType = marketType;
    }

    public String getHour() {
        return Hour;
    }

    public void setHour(String hour) {
        this.Hour = hour;
    }

    public String getProno() {
        return Prono;
    }

    public void setProno(String prono) {
        this.Prono = prono;
    }

    public String getScore() {
        return Score;
    }

    public void setScore(String score) {
        this.Score = score;
    }

    public String getHome() {
        return Home;
    }

    public void setHome(String Home) {
        this.Home = Home;
    }

    public String getNone() {
        return None;
    }

    public void setNone(String None) {
        this.None = None;
    }

    public String getAway() {
        return Away;
    }

    public void setAway(String Away) {
        this.Away = Away;
    }

    public String getFinalProno() {
        return FinalProno;
    }

    /**
     * Stores the value unchanged, null included, and MatchAdapter calls equals on this value when
     * the row is drawn.
     */
    public void setFinalProno(String finalProno) {
        this.FinalProno = finalProno;
    }

    public String getCommentaire() {
        return Commentaire;
    }

    public void setCommentaire(String commentaire) {
        this.Commentaire = commentaire;
    }

    public String getIdSport() {
        return idSport;
    }

    public void setIdSport(String idSport) {
        this.idSport = idSport;
    }

    public String getImageProno(){
        return imageProno;
    }

    public void setImageProno(String imageProno) {
        this.imageProno = imageProno;
    }

}
