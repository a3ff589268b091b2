/*
 * Plain holder that pairs an account number with its balance, both kept as text. The setters store
 * values unchecked, so either one may be null.
 */
package com.quarazo.user.tharindianidhi_new.models;

public class AccountBalance {

    private String accountNo;
    private String balance;

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
