/*
 * Stores one policy row as six strings (policy number, applicant name, plan table, amount,
 * commencement date and referral code), read and written through plain accessors.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class PolicyDetail {

    private String policyNo;
    private String applicantName;
    private String planTable;
    /**
     * Amount and commencement date are kept as text exactly as given. Nothing here parses, formats
     * or validates them, and any field not set stays null.
     */
    private String amount;
    private String commencementDate;
    private String referralCode;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getApplicantName() {
        return applicantName;
    }

    public void setApplicantName(String applicantName) {
        this.applicantName = applicantName;
    }

    public String getPlanTable() {
        return planTable;
    }

    public void setPlanTable(String planTable) {
        this.planTable = planTable;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCommencementDate() {
        return commencementDate;
    }

    public void setCommencementDate(String commencementDate) {
        this.commencementDate = commencementDate;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
