package com.quarazo.user.tharindianidhi_new.Agent.model;

public class BusinessItem {

    String branch;
    String date;
    String policy;
    String installation;
    String agentCode;
    String amount;

    public String getBranch() {
        return amount;
    }

    public void setBranch(String branch) {
        this.amount = branch;
    }

    public String getDate() {
        return agentCode;
    }

    public void setDate(String date) {
        this.agentCode = date;
    }

    public String getPolicy() {
        return branch;
    }

    public void setPolicy(String policy) {
        this.branch = policy;
    }

    public String getInstallation() {
        return date;
    }

    public void setInstallation(String installation) {
        this.date = installation;
    }

    public String getAmount() {
        return installation;
    }

    public void setAmount(String amount) {
        this.installation = amount;
    }

    public String getAgentCode() {
        return policy;
    }

    public void setAgentCode(String agentCode) {
        this.policy = agentCode;
    }
}
