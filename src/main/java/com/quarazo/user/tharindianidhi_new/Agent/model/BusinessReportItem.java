package com.quarazo.user.tharindianidhi_new.Agent.model;

/**
 * Carries one report row for BusinessReportAdapter as six plain strings. Nothing is checked or
 * converted, so each value is displayed exactly as set.
 */
public class BusinessReportItem {

    /**
     * Package-private fields can be set directly by same-package code as well as through the
     * setters; any field never set stays null.
     */
    String policyNo;
    String instNo;
    String date;
    String scheme;
    String amount;
    String bizType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getInstNo() {
        return instNo;
    }

    public void setInstNo(String instNo) {
        this.instNo = instNo;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
