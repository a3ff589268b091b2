/*
 * Holds one report row of five strings (policy number, installment number, amount, business type
 * and date) through plain accessors.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class ReportRecord {

    private String policyNo;
    private String installmentNo;
    /**
     * No field is parsed or checked: amount and date are text, and unset fields read as null.
     */
    private String amount;
    private String bizType;
    private String date;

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
}
