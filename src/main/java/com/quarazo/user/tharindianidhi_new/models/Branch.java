package com.quarazo.user.tharindianidhi_new.models;

/**
 * One row of Branch_List (BName, BCode). Some screens use name/code and others branchName/branchCode;
 * both pairs read and write the same two fields.
 */
public class Branch {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBranchName() {
        return name;
    }

    public void setBranchName(String branchName) {
        this.name = branchName;
    }

    public String getBranchCode() {
        return code;
    }

    public void setBranchCode(String branchCode) {
        this.code = branchCode;
    }
}
