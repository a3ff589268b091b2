package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

/**
 * A loan group. getInterest() is the group spinner's text (CodeSpinnerAdapter), so it returns the
 * group name.
 */
public class LoanSummary {

    private String groupCode;
    private String groupName;

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getInterest() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
