/*
 * Carries one EMI row as eight String fields, each null until set. Every field except amount has
 * both a getter and a setter, so an instance is built empty and then filled field by field.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

/**
 * One EMI row of GetGroupWishLoanEMIDetails. No caller sets amount, so getAmount() returns null.
 */
public class LoanDetail {

    /**
     * term is kept as text; any arithmetic on it needs parsing first.
     */
    private String term;
    private String applicantName;
    private String emiNo;
    private String dueDate;
    /**
     * emiAmount and amount are separate fields: getEmiAmount returns what setEmiAmount stored,
     * never the amount field.
     */
    private String emiAmount;
    private String branchCode;
    private String loanId;
    /**
     * amount has no setter in this class and is only read through getAmount.
     */
    private String amount;

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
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

    public String getEmiAmount() {
        return emiAmount;
    }

    public void setEmiAmount(String emiAmount) {
        this.emiAmount = emiAmount;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getAmount() {
        return amount;
    }
}
