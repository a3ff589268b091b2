/*
 * Holds one repayment as six String fields, each null until its setter runs. LoanRepaymentAdapter
 * reads them in this same order into its six columns, and any field left null shows there as empty
 * text.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class LoanRepaymentRecord {

    private String loanId;
    private String emiNo;
    private String dueDate;
    private String entryDate;
    /**
     * amount and lateFine are text, so a total needs each value parsed first: "100" + "20" as
     * Strings gives "10020".
     */
    private String amount;
    private String lateFine;

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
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
