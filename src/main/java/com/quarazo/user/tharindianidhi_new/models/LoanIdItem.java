/*
 * Wraps one loan id string, the text LoanAdapter shows for each row.
 */
package com.quarazo.user.tharindianidhi_new.models;

public class LoanIdItem {

    private String loanId;

    public String getLoanId() {
        return loanId;
    }

    public void setLoanId(String loanId) {
        this.loanId = loanId;
    }
}
