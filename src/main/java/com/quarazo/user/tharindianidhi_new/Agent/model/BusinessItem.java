/*
 * Holds one row of business data for BusinessAdapter as six plain strings with getters and
 * setters. Amounts and dates are kept as text and shown without any parsing or formatting.
 */
package com.quarazo.user.tharindianidhi_new.Agent.model;

public class BusinessItem {

    /**
     * Package-private, so code in this package can also set the fields directly without the
     * setters; unset fields stay null.
     */
    String branch;
    String date;
    String policy;
    String installation;
    String agentCode;
    String amount;

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public String getInstallation() {
        return installation;
    }

    public void setInstallation(String installation) {
        this.installation = installation;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }
}
