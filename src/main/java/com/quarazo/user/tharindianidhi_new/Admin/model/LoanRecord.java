/*
 * Mutable holder of eleven string fields, each with a getter and setter that pass the reference in
 * and out without checks or conversion.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

/**
 * Serves two row kinds through PolicyAdapter: PlanWish fills policyNo, planDetails, installmentNo,
 * amount, bizType and date; VoucherViewOfAgent fills loanId, memberName, amount, interest, tenure
 * and status.
 */
public class LoanRecord {

    private String policyNo;
    private String planDetails;
    private String installmentNo;
    /**
     * Amount is the one field that both row kinds fill. Every other field stays null in a record
     * built for the other kind, so readers must not expect all eleven to be present.
     */
    private String amount;
    private String bizType;
    private String date;
    private String loanId;
    private String memberName;
    /**
     * Interest and tenure are text, not numbers. Any calculation from them needs parsing, and a
     * malformed or null value has to be handled by the caller.
     */
    private String interest;
    private String tenure;
    private String status;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getPlanDetails() {
        return planDetails;
    }

    public void setPlanDetails(String planDetails) {
        this.planDetails = planDetails;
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

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getTenure() {
        return tenure;
    }

    public void setTenure(String tenure) {
        this.tenure = tenure;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
