package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection;

/**
 * The loan id picked in SelectableNameAdapter, read by LoanRepaymentEntry.
 */
public class SelectedLoan {

    public static String loanId;
}
