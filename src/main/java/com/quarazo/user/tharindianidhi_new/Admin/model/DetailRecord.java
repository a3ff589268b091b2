/*
 * Plain holder for one detail row: six string fields, each with a getter and setter that store and
 * return the value unchanged, with no parsing or validation.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class DetailRecord {

    /**
     * Every field, including amount and date, is kept as text, so any sum or date comparison needs
     * the caller to parse it first; a field never set reads as null.
     */
    private String policyNo;
    private String installmentNo;
    private String date;
    private String scheme;
    private String amount;
    private String bizType;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public void setInstallmentNo(String installmentNo) {
        this.installmentNo = installmentNo;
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
}
