/*
 * Holds a single scheme name String, which is null until setSchemeName is called.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models;

public class SchemeItem {

    private String schemeName;

    public String getSchemeName() {
        return schemeName;
    }

    public void setSchemeName(String schemeName) {
        this.schemeName = schemeName;
    }
}
