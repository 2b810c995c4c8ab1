package com.alvano.alvano;

import com.google.gson.annotations.SerializedName;

/**
 * The advice on one match: its league, teams, advice text in HTML, kick-off hour and TV channel.
 */
public class MatchAdvice {

    @SerializedName("league")
    private String league;

    /**
     * Both teams in one text, as in "A - B".
     */
    @SerializedName("rencontre")
    private String rencontre;

    @SerializedName("info")
    private String info;

    /**
     * Text such as "20:00", not a time value, so it is shown as given.
     */
    @SerializedName("hour")
    private String hour;

    @SerializedName("channel")
    private String channel;

    public String getLeague() {
        return league;
    }

    public String getRencontre() {
        return rencontre;
    }

    public String getInfo() {
        return info;
    }

    public String getHour() {
        return hour;
    }

    public String getChannel() {
        return channel;
    }
}
