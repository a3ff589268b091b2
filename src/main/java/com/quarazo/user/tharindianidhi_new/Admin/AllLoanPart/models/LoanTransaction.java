/*
 * Holds one loan transaction as six independent String fields. The class has no constructor taking
 * arguments, so a new instance starts with every field null and is filled through the setters.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class LoanTransaction {

    private String loanNo;
    private String branchName;
    private String dueDate;
    /**
     * emiAmount is text; adding "500" and "250" as Strings concatenates to "500250", so the values
     * must be parsed before any sum.
     */
    private String emiAmount;
    private String memberId;
    /**
     * applicantName and memberId are set separately, with no check that they refer to the same
     * member.
     */
    private String applicantName;

    public String getLoanNo() {
        return loanNo;
    }

    public void setLoanNo(String loanNo) {
        this.loanNo = loanNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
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

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }
}
