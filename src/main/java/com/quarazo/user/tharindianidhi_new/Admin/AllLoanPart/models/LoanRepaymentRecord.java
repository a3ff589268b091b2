package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class LoanRepaymentRecord {

    private String lonId;
    private String emiNo;
    private String dueDate;
    private String entryDate;
    private String amount;
    private String lateFine;

    public String getLonId() {
        return lonId;
    }

    public void setLonId(String lonId) {
        this.lonId = lonId;
    }

    public String getEmiNo() {
        return emiNo;
    }

    public void setEmiNo(String emiNo) {
        this.emiNo = emiNo;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLateFine() {
        return lateFine;
    }

    public void setLateFine(String lateFine) {
        this.lateFine = lateFine;
    }
}
