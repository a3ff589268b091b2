/*
 * Plain holder for one transaction. TransactionAdapter shows its four texts in a row. Amounts are
 * Strings, shown exactly as stored, and nothing here parses or adds them.
 */
package com.quarazo.user.tharindianidhi_new.models;

public class AccountTransaction {

    private String transactionNo;
    private String transactionDate;
    /**
     * Deposit and withdrawal are separate fields, and no code here checks whether one of them is
     * empty when the other is set.
     */
    private String deposit;
    private String withdrawal;

    public String getTransactionNo() {
        return transactionNo;
    }

    public void setTransactionNo(String transactionNo) {
        this.transactionNo = transactionNo;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getWithdrawal() {
        return withdrawal;
    }

    public void setWithdrawal(String withdrawal) {
        this.withdrawal = withdrawal;
    }
}
