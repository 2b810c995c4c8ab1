/*
 * Gson model of the match advice reply. The JSON arrays under "programme", "match" and "conseil"
 * are read into Program, MatchAdvice and Advice arrays, which the two fragments unpack into the
 * adapter. The constructor and setters build or change a reply by hand, and the Context argument
 * is not kept.
 */
package com.alvano.alvano;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

public class MatchAdviceResponse {

    /**
     * A key missing from the JSON leaves its array null, which is why both fragments check every
     * getter for null before reading lengths.
     */
    @SerializedName("programme")
    private Program[] programs;

    @SerializedName("match")
    private MatchAdvice[] matchAdvices;

    @SerializedName("conseil")
    private Advice[] advices;

    public MatchAdviceResponse(Context context,
                               Program[] programs,
                               MatchAdvice[] matchAdvices,
                               Advice[] advices) {
        this.programs = programs;
        this.matchAdvices = matchAdvices;
        this.advices = advices;
    }

    public Program[] getPrograms() {
        return programs;
    }

    public void setPrograms(Program[] programs) {
        this.programs = programs;
    }

    public MatchAdvice[] getMatchAdvices() {
        return matchAdvices;
    }

    public void setMatchAdvices(MatchAdvice[] matchAdvices) {
        this.matchAdvices = matchAdvices;
    }

    public Advice[] getAdvices() {
        return advices;
    }

    public void setAdvices(Advice[] advices) {
        this.advices = advices;
    }
}
