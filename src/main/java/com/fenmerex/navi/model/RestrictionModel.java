/*
 * Holds one city restriction's text fields, its agree and disagree totals, and which of the two
 * the user picked. The step methods let the counts move by one in place.
 */
package com.fenmerex.navi.model;

/**
 * One restriction policy of a city with its vote counts and the user's own vote.
 */
public class RestrictionModel {
    /**
     * regulationId has a getter but no setter in this class. It is a long, like the itemId of the
     * vote beans.
     */
    private long regulationId;
    private String time;
    private String object;
    private String area;
    private String regulation;
    private int agree;
    private int disAgree;
    /**
     * The two flags are independent booleans, and nothing in this class stops both from being
     * true; keeping them exclusive is up to the code that sets them.
     */
    private boolean agreeSelect;
    private boolean disAgreeSelect;

    public long getRegulationId() {
        return regulationId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getRegulation() {
        return regulation;
    }

    public void setRegulation(String regulation) {
        this.regulation = regulation;
    }

    public int getAgree() {
        return agree;
    }

    public void setAgree(int agree) {
        this.agree = agree;
    }

    /**
     * Steps by one with no bounds. Moving a vote from agree to disagree takes minusAgreeNum then
     * addDisAgreeNum, so 5 agree and 2 disagree become 4 and 3.
     */
    public void addAgreeNum() {
        agree++;
    }

    /**
     * There is no floor at zero: on 0 this gives -1, so it should follow a count that already
     * includes the user's vote.
     */
    public void minusAgreeNum() {
        agree--;
    }

    public int getDisAgree() {
        return disAgree;
    }

    public void setDisAgree(int disAgree) {
        this.disAgree = disAgree;
    }

    public void addDisAgreeNum() {
        disAgree++;
    }

    /**
     * The same rule applies to disagree: 0 becomes -1 if nothing was counted before.
     */
    public void minusDisAgreeNum() {
        disAgree--;
    }

    public boolean isAgreeSelect() {
        return agreeSelect;
    }

    public void setAgreeSelect(boolean agreeSelect) {
        this.agreeSelect = agreeSelect;
    }

    public boolean isDisAgreeSelect() {
        return disAgreeSelect;
    }

    public void setDisAgreeSelect(boolean disAgreeSelect) {
        this.disAgreeSelect = disAgreeSelect;
    }
}
