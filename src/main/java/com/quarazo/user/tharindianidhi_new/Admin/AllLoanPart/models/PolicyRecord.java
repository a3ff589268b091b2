/*
 * Describes one loan plan by its name, rate, term bounds and mode. All five are Strings that start
 * null.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class PolicyRecord {

    private String loanName;
    private String roi;
    /**
     * minTerm and maxTerm compare as text unless parsed: "12".compareTo("6") is negative, so 12
     * would sort before 6.
     */
    private String minTerm;
    private String maxTerm;
    private String mode;

    public String getLoanName() {
        return loanName;
    }

    public void setLoanName(String loanName) {
        this.loanName = loanName;
    }

    public String getRoi() {
        return roi;
    }

    public void setRoi(String roi) {
        this.roi = roi;
    }

    public String getMinTerm() {
        return minTerm;
    }

    public void setMinTerm(String minTerm) {
        this.minTerm = minTerm;
    }

    public String getMaxTerm() {
        return maxTerm;
    }

    public void setMaxTerm(String maxTerm) {
        this.maxTerm = maxTerm;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
