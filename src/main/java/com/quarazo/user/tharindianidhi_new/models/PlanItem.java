/*
 * Wraps one policy number string, which stays null until setPolicyNo is called.
 */
package com.quarazo.user.tharindianidhi_new.models;

public class PlanItem {

    private String policyNo;

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }
}
