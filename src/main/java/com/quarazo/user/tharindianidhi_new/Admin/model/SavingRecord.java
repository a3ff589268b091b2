/*
 * Holds one payment row as five strings: policy number, net pay, payment date, who paid and who
 * collected, each through a plain getter and setter.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class SavingRecord {

    private String policyNo;
    /**
     * Net pay and payment date are text, so sums or date ordering need parsing by the caller;
     * unset fields stay null.
     */
    private String netPay;
    private String paymentDate;
    private String payBy;
    private String collectedBy;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getNetPay() {
        return netPay;
    }

    public void setNetPay(String netPay) {
        this.netPay = netPay;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public void setPaymentDate(String paymentDate) {
        this.paymentDate = paymentDate;
    }

    public String getPayBy() {
        return payBy;
    }

    public void setPayBy(String payBy) {
        this.payBy = payBy;
    }

    public String getCollectedBy() {
        return collectedBy;
    }

    public void setCollectedBy(String collectedBy) {
        this.collectedBy = collectedBy;
    }
}
