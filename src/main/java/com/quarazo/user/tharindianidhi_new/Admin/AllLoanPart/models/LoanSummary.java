package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

/**
 * A loan group, its name shown in the group spinner (CodeSpinnerAdapter).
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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
