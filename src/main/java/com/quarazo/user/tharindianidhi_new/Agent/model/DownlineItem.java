/*
 * Carries the four strings one DownlineAdapter row shows. No value is checked or converted.
 */
package com.quarazo.user.tharindianidhi_new.Agent.model;

public class DownlineItem {

    /**
     * Package-private fields; any field not set stays null.
     */
    String policyNo;
    String instNo;
    String date;
    String scheme;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getInstNo() {
        return instNo;
    }

    public void setInstNo(String instNo) {
        this.instNo = instNo;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
