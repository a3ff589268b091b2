/*
 * Holds a branch's name and code as text. The setters keep whatever they are given, including
 * null, with no check or trimming.
 */
package com.quarazo.user.tharindianidhi_new.models;

/**
 * One row of Branch_List (BName, BCode).
 */
public class Branch {

    private String branchName;
    private String branchCode;

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }
}
