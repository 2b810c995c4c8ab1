/*
 * One recorded bet persisted by Realm: the stake, the odds the stake is multiplied by when won,
 * the outcome, and a free-text note.
 */
package com.alvano.alvano;

import io.realm.RealmObject;

public class BankRoll extends RealmObject {

    private Float mise;
    private Float gain;
    private Boolean win;
    private String info;

    /**
     * Realm builds managed objects through this no-argument constructor, as createObject does on
     * the add screen.
     */
    public BankRoll(){

    }

    public BankRoll(Float mise, Float gain, Boolean win, String info){
        this.mise = mise;
        this.gain = gain;
        this.win = win;
        this.info = info;
    }

    public Float getMise() {
        return mise;
    }

    public void setMise(Float mise) {
        this.mise = mise;
    }

    public Float getGain() {
        return gain;
    }

    public void setGain(Float gain) {
        this.gain = gain;
    }

    public Boolean getWin() {
        return win;
    }

    public void setWin(Boolean win) {
        this.win = win;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
