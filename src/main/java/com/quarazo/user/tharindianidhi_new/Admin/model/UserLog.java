/*
 * Holds one log entry as three strings (date, time and action) with plain accessors.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class UserLog {

    /**
     * Date and time are separate strings, so ordering entries by moment needs both combined and
     * parsed.
     */
    private String date;
    private String time;
    private String action;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
