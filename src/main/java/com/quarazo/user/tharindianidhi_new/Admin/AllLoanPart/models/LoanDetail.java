package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

/**
 * One EMI row of GetGroupWishLoanEMIDetails. No caller sets amount, so getAmount() returns null.
 */
public class LoanDetail {

    private String name;
    private String type;
    private String status;
    private String date;
    private String branch;
    private String interest;
    private String remarks;
    private String amount;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAmount() {
        return amount;
    }
}
