/*
 * Plain holder for one instalment's texts: its number, EMI amount, a second amount, due date, late
 * fine and pay date. All values are Strings stored as given, so dates and amounts keep their
 * source format.
 */
package com.quarazo.user.tharindianidhi_new.models;

public class EmiDetail {

    private String emiNo;
    private String emiAmount;
    /**
     * No code here derives amount from emiAmount or ties the two together in any way.
     */
    private String amount;
    private String dueDate;
    private String lateFine;
    private String payDate;

    public String getEmiNo() {
        return emiNo;
    }

    public void setEmiNo(String emiNo) {
        this.emiNo = emiNo;
    }

    public String getEmiAmount() {
        return emiAmount;
    }

    public void setEmiAmount(String emiAmount) {
        this.emiAmount = emiAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getLateFine() {
        return lateFine;
    }

    public void setLateFine(String lateFine) {
        this.lateFine = lateFine;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }
}
