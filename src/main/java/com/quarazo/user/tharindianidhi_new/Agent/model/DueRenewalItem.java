/*
 * Holds the eight string fields a DueRenewalAdapter row shows, each reached only through its
 * getter and setter because the fields are private. No value is validated or converted, so
 * amounts, instalment numbers and dates are text shown exactly as set.
 */
package com.quarazo.user.tharindianidhi_new.Agent.model;

public class DueRenewalItem {

    /**
     * Any field that is never set stays null until a setter assigns it.
     */
    private String policyNo;
    private String appName;
    private String date;
    private String scheme;
    private String amount;
    private String paidAmount;
    private String paidRenewal;
    private String dueInstNo;

    /**
     * Amount, paid amount and paid renewal are separate strings; nothing here derives one from
     * another or checks that they agree.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDueInstNo() {
        return dueInstNo;
    }

    public void setDueInstNo(String dueInstNo) {
        this.dueInstNo = dueInstNo;
    }

    public String getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(String paidAmount) {
        this.paidAmount = paidAmount;
    }

    public String getPaidRenewal() {
        return paidRenewal;
    }

    public void setPaidRenewal(String paidRenewal) {
        this.paidRenewal = paidRenewal;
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
