/*
 * Holds one branch name as a String, which stays null until setName is called.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class BranchItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
