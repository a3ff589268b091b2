/*
 * Carries one row of five string values (name, entry date, installment number, amount and late
 * fine) through plain getters and setters with no conversion.
 */
package com.quarazo.user.tharindianidhi_new.Admin.model;

public class LoanDetail {

    private String name;
    private String entryDate;
    private String installmentNo;
    /**
     * Amount and late fine stay strings, so adding them needs parsing; a null field means its
     * setter was never called.
     */
    private String amount;
    private String lateFine;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(String entryDate) {
        this.entryDate = entryDate;
    }

    public String getInstallmentNo() {
        return installmentNo;
    }

    public void setInstallmentNo(String installmentNo) {
        this.installmentNo = installmentNo;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getLateFine() {
        return lateFine;
    }

    public void setLateFine(String lateFine) {
        this.lateFine = lateFine;
    }
}
