package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection;

import java.util.ArrayList;

/**
 * EMIs ticked in LoanWishAdapter, one list per field, read by LoanRepaymentGroupWise. Also the
 * member name picked in SelectableNameAdapter.
 */
public class SelectedEmiStore {

    public static ArrayList<String> terms = new ArrayList<String>();
    public static ArrayList<String> loanIds = new ArrayList<String>();
    public static ArrayList<String> emiNos = new ArrayList<String>();
    public static ArrayList<String> branchCodes = new ArrayList<String>();
    public static ArrayList<String> emiAmounts = new ArrayList<String>();

    public static String selectedValue;
}
