/*
 * Records group-wise loan EMI repayments from an Android screen. It loads the groups, lets the
 * user pick a group, a date and a payment mode, fetches that group's EMIs up to the date, and
 * posts a bulk payment entry for ticked EMIs. Ticked rows live in the parallel lists of
 * SelectedEmiStore, which this activity clears whenever the screen opens or a fresh EMI list is
 * requested. Pressing add walks those ticks, asks GetLastLoanDetails once per loan, and submits
 * only the ticked EMI whose number equals the EMINo in that reply. Per-EMI values reach
 * submitRepayment through shared fields, so each must be set before that call builds its URL.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.CodeSpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.LoanWishAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanDetail;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanSummary;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection.SelectedEmiStore;
import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the item-selected listener only for the payment-mode spinner; the group and account
 * spinners get their own anonymous listeners, so the switch in onItemSelected only ever sees that
 * spinner's id.
 */
public class LoanRepaymentGroupWise extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    LinearLayout dateLayout, chequeBankLayout, netBankLayout;
    TextView dateView, typeHeadText;
    Button dateButton, addButton;
    Spinner accountSpinner, groupSpinner, paymentModeSpinner;
    EditText bankNameEdit;
    ListView emiListView;
    Button showButton;
    TextView chequeNoView;
    LinearLayout accountLayout;
    LinearLayout accountTypeLayout;
    /**
     * Sets the order of the payment-mode spinner. onItemSelected matches these exact strings, so
     * renaming an entry here without changing the literals there leaves payBy and the layout
     * unchanged for that mode.
     */
    String[] paymentModes = {"Cash", "Saving A/c"};
    private ArrayList<AccountBalance> accountList;
    private AccountAdapter accountAdapter;
    private AccountBalance accountItem;
    private ArrayList<LoanDetail> emiList;
    private LoanWishAdapter emiAdapter;
    private LoanDetail emiItem;
    private ArrayList<LoanSummary> groupList;
    private LoanSummary groupItem;
    private CodeSpinnerAdapter groupAdapter;
    /**
     * Set by the group spinner and sent as GCode by loadEmiDetails; it stays null until a group
     * has been selected.
     */
    String groupCode;
    /**
     * Set only by updateDateText after the date picker, and sent as ToDate by loadEmiDetails.
     */
    String dateString;
    /**
     * Set by the account spinner's listener and sent as SavingACNo with every submission.
     */
    String savingAcNo;
    String selectedSavingAcNo;
    String payBy;
    /**
     * Generated once in onCreate, so every EMI submitted during one visit to this screen carries
     * the same BulkMRNo.
     */
    String bulkMrNo;
    /**
     * Hand-off fields: processSelectedEmis sets loanId, loadLastEmi sets loanId again plus the EMI
     * values, and submitRepayment reads all of them when it builds its URL.
     */
    String loanId;
    String emiNo;
    String emiBranchCode;
    String emiAmount;
    String lateFine;
    /**
     * Holds the EMINo from the latest GetLastLoanDetails reply; submissions are made only for
     * ticked EMIs whose number equals it.
     */
    String lastEmiNo;
    /**
     * Today's date as yyyyMMdd, captured when the activity is created rather than the picked date;
     * it is sent as PayDate, ChequeDate and ActDATE.
     */
    String payDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
    /**
     * Backs the date picker: it starts at the current time, so the dialog first opens on today and
     * then reopens on the last picked day.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Formats the calendar once into both the label and dateString, keeping the shown date and the
     * ToDate sent by loadEmiDetails in step; Locale.US keeps the digits ASCII for the query
     * string.
     */
    private void updateDateText() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        dateView.setText(simpleDateFormat.format(calendar.getTime()));
        dateString = simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Wires the screen in a fixed order: views, then the adapters over their lists, then
     * listeners, and loadGroups last, because its reply fills groupList through groupAdapter,
     * which must already exist.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_repayment_group_wise);
        // each entry starts with no EMI ticked
        SelectedEmiStore.terms.clear();
        SelectedEmiStore.loanIds.clear();
        SelectedEmiStore.emiNos.clear();
        SelectedEmiStore.branchCodes.clear();
        SelectedEmiStore.emiAmounts.clear();


        paymentModeSpinner = findViewById(R.id.spnr_mode_of_payment_renewal);
        accountLayout = findViewById(R.id.ll_acnt_no);
        accountTypeLayout = findViewById(R.id.acnt_type_hide_ll_renewal);
        typeHeadText = findViewById(R.id.tv_type_head);
        chequeNoView = findViewById(R.id.et_acnt_no_chq_no);
        dateLayout = findViewById(R.id.ll_date_shw);
        chequeBankLayout = findViewById(R.id.ll_chq_bank_name_re);
        netBankLayout = findViewById(R.id.ll_net_bank_tran_id_re);
        EditText netTranIdEdit = findViewById(R.id.et_netbank_trn_id_re);


        accountSpinner = findViewById(R.id.snpr_acnt_no);
        emiListView = findViewById(R.id.lv_group_wise_Loan_repayment);
        groupSpinner = findViewById(R.id.spnr_group_pwbr);
        showButton = findViewById(R.id.bt_show_loan_details);
        dateView = findViewById(R.id.tv_date_from_bwbr);
        dateButton = findViewById(R.id.btn_date_from_bwbr);
        addButton = findViewById(R.id.btn_add_renewal);

        bankNameEdit = findViewById(R.id.et_Bank_Name);


        // Each adapter wraps one list object for the whole activity; the loaders clear and refill
        // these same lists, so a notifyDataSetChanged call is enough to refresh the views.
        accountList = new ArrayList<AccountBalance>();
        accountAdapter = new AccountAdapter(this, accountList);
        emiList = new ArrayList<LoanDetail>();
        emiAdapter = new LoanWishAdapter(this, emiList);
        groupList = new ArrayList<LoanSummary>();
        groupAdapter = new CodeSpinnerAdapter(this, groupList);


        // The activity itself handles this spinner; once the adapter is set, Android reports the
        // first item as selected, so the Cash layout is applied at start without any user action.
        paymentModeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> paymentModeAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, paymentModes);
        paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(paymentModeAdapter);


        // One receipt number for the whole visit; see generateMrNo for how its eight characters
        // are chosen.
        bulkMrNo = generateMrNo();

        addButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                System.out.println("listmemberId >>>>> ---- " + SelectedEmiStore.loanIds);
                processSelectedEmis();
            }
        });


        // Position indexes groupList directly because groupAdapter is built on that list;
        // selecting a group only records its code, and nothing is fetched until the show button is
        // pressed.
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + groupList.get(position).getGroupCode());

                groupCode = groupList.get(position).getGroupCode();
                System.out.println("GroupCode one" + groupCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Same pattern as the group spinner: the position indexes accountList, and only savingAcNo
        // is updated.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that acnt ", "=====> " + accountList.get(position).getAccountNo());

                savingAcNo = accountList.get(position).getAccountNo();
                System.out.println("SavingACNoString one" + savingAcNo);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Asks the enclosing parent not to intercept touches, so scroll gestures reach the list
        // even when it is nested in a scrolling layout; returning false leaves the ListView to
        // handle the event as usual.
        emiListView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // monthOfYear is zero-based, the same as Calendar.MONTH, so all three values are stored
        // without adjustment before the label is refreshed.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateText();
            }
        };
        dateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new DatePickerDialog(LoanRepaymentGroupWise.this, date, calendar
                        .get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });


        // Refuses to load EMIs while the date label is empty, since its text and dateString are
        // filled together by updateDateText.
        showButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dateView.getText().toString().equals("")) {
                    Toast.makeText(LoanRepaymentGroupWise.this, "Please Select Date.... ", Toast.LENGTH_SHORT).show();
                } else {
                    loadEmiDetails();
                }
            }
        });


        // Runs last so every view, list and adapter its reply touches is already in place.
        loadGroups();
    }

    /**
     * Starts the lookups for the ticked EMIs, then opens the admin dashboard and finishes this
     * screen straight after the loop; each lookup and submission reports its outcome only through
     * its own toast.
     */
    public void processSelectedEmis() {
        int count;
        // Index count walks the ticked entries in order. For loanIds [L1, L1, L2], the indexOf
        // test is true at count 0 and 2 only, so L1 and L2 each get one lookup.
        for (count = 0; count < SelectedEmiStore.loanIds.size(); count++) {
            System.out.println("Count");
            System.out.println("CountValue > " + SelectedEmiStore.loanIds.get(count));
            // loadLastEmi reads this field while building its URL, so it must be assigned before
            // the call below.
            loanId = SelectedEmiStore.loanIds.get(count);


            // An exception while starting a lookup is printed, and the loop moves on to the next
            // ticked entry.
            try {
                System.out.println("CountValue in Dealy Funtion > ");
                // one lookup a loan, however many of its EMIs are ticked
                if (SelectedEmiStore.loanIds.indexOf(loanId) == count) loadLastEmi();

            } catch (Exception e) {
                e.printStackTrace();
            }


            System.out.println("EMINoString > " + emiNo);
            Toast.makeText(LoanRepaymentGroupWise.this, "EMI No String ---> " + emiNo, Toast.LENGTH_SHORT).show();


        }
        Intent i1 = new Intent(LoanRepaymentGroupWise.this, DashBoardOfAdmin.class);
        startActivity(i1);
        finish();
        Toast.makeText(LoanRepaymentGroupWise.this, "Complete !! ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the spinner first so stale groups are not shown while waiting. On Error_Code 0, each
     * AllGroup entry becomes a LoanSummary holding its GCode and GName. A parse error stops at
     * that row and keeps the rows already added.
     */
    public void loadGroups() {
        groupList.clear();
        groupAdapter.notifyDataSetChanged();

        Uri builtUri = Uri.parse("https://loanservice.example/Service.asmx/GetAllGroup").buildUpon()
                .build();
        String url = builtUri.toString();

        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(LoanRepaymentGroupWise.this)) {

            JsonRequestTask gettask = new JsonRequestTask(LoanRepaymentGroupWise.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonRootObject = new JSONObject(response.toString());
                        int errorCode = jsonRootObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray jsonArray = jsonRootObject.getJSONArray("AllGroup");
                            System.out.println("AllGroup  >>>>>--- " + jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                groupItem = new LoanSummary();
                                System.out.println("GName >>>>>--- " + jsonObject.getString("GName"));
                                System.out.println("GCode >>>>>--- " + jsonObject.getString("GCode"));
                                groupItem.setGroupCode(jsonObject.getString("GCode"));
                                groupItem.setGroupName(jsonObject.getString("GName"));

                                groupList.add(groupItem);
                                // The adapter is attached inside the loop, so an empty AllGroup
                                // array leaves the spinner without it and groupCode unset.
                                groupSpinner.setAdapter(groupAdapter);

                                groupAdapter.notifyDataSetChanged();

                            }
                        } else {
                            Toast.makeText(LoanRepaymentGroupWise.this, "No Group Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
            gettask.execute();

        } else {
            // Without a connection the request is never sent, and the group list stays empty.
            Toast.makeText(LoanRepaymentGroupWise.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the branch code from a preferences file and key both named GLOBECODE; it returns an
     * empty string when nothing was stored, and that empty value is what gets sent as BCode and
     * UserBCode.
     */
    public String getBranchCode() {

        SharedPreferences preferences = getSharedPreferences("GLOBECODE", MODE_PRIVATE);

        System.out.println("GLOBECODE----for login Time--->>> " + preferences.getString("GLOBECODE", ""));
        return preferences.getString("GLOBECODE", "");
    }

    /**
     * Called each time Saving A/c is chosen. It fetches the balances for the member code from
     * getUserCode and fills the account spinner with one AccountBalance per Acc_Bal entry; the
     * spinner's own listener then sets savingAcNo.
     */
    public void loadAccounts() {

        accountList.clear();
        accountAdapter.notifyDataSetChanged();


        final Uri builtUri = Uri.parse("https://loanservice.example/Service.asmx/GetACBalanceByMemberCode").buildUpon()
                .appendQueryParameter("MemberCode", getUserCode())


                .build();
        String url = builtUri.toString();

        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(LoanRepaymentGroupWise.this)) {

            JsonRequestTask gettask = new JsonRequestTask(LoanRepaymentGroupWise.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonRootObject = new JSONObject(response.toString());
                        int errorCode = jsonRootObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray jsonArray = jsonRootObject.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                accountItem = new AccountBalance();
                                System.out.println("AccountNo >>>>>--- " + jsonObject.getString("AccountNo"));
                                accountItem.setAccountNo(jsonObject.getString("AccountNo"));
                                accountItem.setBalance(jsonObject.getString("Balance"));

                                accountList.add(accountItem);
                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();

                            }

                        } else {
                            Toast.makeText(LoanRepaymentGroupWise.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
            gettask.execute();

        } else {
            Toast.makeText(LoanRepaymentGroupWise.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Switches on the view id so only the payment-mode spinner is handled, and each mode sets both
     * payBy and which input rows are visible.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spnr_mode_of_payment_renewal:
                // On selecting a spinner item
                if (parent.getItemAtPosition(position).toString() == "Cash") {
                    // Cash hides the account, cheque-bank, net-bank and date rows and reuses the
                    // chequeNoView row under the heading Amount.
                    payBy = "Cash";
                    accountTypeLayout.setVisibility(View.GONE);
                    accountLayout.setVisibility(View.GONE);
                    chequeNoView.setVisibility(View.VISIBLE);
                    typeHeadText.setText("Amount");
                    dateLayout.setVisibility(View.GONE);
                    netBankLayout.setVisibility(View.GONE);
                    chequeBankLayout.setVisibility(View.GONE);
                    selectedSavingAcNo = "";
                } else if (parent.getItemAtPosition(position).toString() == "Saving A/c") {
                    // Saving A/c shows the account rows and refetches the member's accounts on
                    // every selection of this mode.
                    payBy = "Saving A/c";
                    accountTypeLayout.setVisibility(View.VISIBLE);
                    accountLayout.setVisibility(View.VISIBLE);
                    netBankLayout.setVisibility(View.GONE);
                    chequeNoView.setVisibility(View.GONE);
                    chequeBankLayout.setVisibility(View.GONE);
                    dateLayout.setVisibility(View.GONE);
                    loadAccounts();
                    typeHeadText.setText("Select Account No");
                    selectedSavingAcNo = selectedSavingAcNo;
                }


                break;
        }

    }

    public void onNothingSelected(AdapterView<?> arg0) {
    }

    /**
     * Builds its URL from the loanId field at call time. The reply then decides which ticked EMIs
     * of that loan are submitted, one submitRepayment call per match.
     */
    public void loadLastEmi() {

        final Uri builtUri = Uri.parse("https://loanservice.example/Service.asmx/GetLastLoanDetails").buildUpon()
                .appendQueryParameter("LoanID", loanId)


                .build();
        String url = builtUri.toString();

        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(LoanRepaymentGroupWise.this)) {

            JsonRequestTask gettask = new JsonRequestTask(LoanRepaymentGroupWise.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonRootObject = new JSONObject(response.toString());
                        int errorCode = jsonRootObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray jsonArray = jsonRootObject.getJSONArray("GetLastLoanDetails");
                            System.out.println("GetLastLoanDetails  >>>>>--- " + jsonArray);
                            // Each entry overwrites loanId and lastEmiNo, so the last entry wins;
                            // an empty array leaves both with their earlier values.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Taking the id from the reply, rather than from the field that
                                // processSelectedEmis keeps overwriting, ties the submissions to
                                // the loan this reply describes.
                                loanId = jsonObject.getString("LOANID");
                                lastEmiNo = jsonObject.getString("EMINo");
                                System.out.println("LastEmiNo  >>>>>--- " + lastEmiNo);
                                System.out.println("EMINoString  >>>>>--- " + emiNo);
                                Toast.makeText(LoanRepaymentGroupWise.this, "Last Emi No > - : " + lastEmiNo, Toast.LENGTH_SHORT).show();

                            }


                            // Walks every tick by index across four parallel lists, which must all
                            // have the same length. Example: loanIds [L1, L1, L2], emiNos
                            // ["3","4","7"] and a reply for L1 with EMINo "4" submit only index 1.
                            for (int i = 0; i < SelectedEmiStore.emiNos.size(); i++) {


                                System.out.println("EmiNoStaticString" + "   EMINoString  " + SelectedEmiStore.emiNos.get(i));
                                // The shared fields are set before the checks because
                                // submitRepayment reads these fields, not arguments; lateFine is
                                // always "0".
                                emiNo = SelectedEmiStore.emiNos.get(i);
                                emiBranchCode = SelectedEmiStore.branchCodes.get(i);
                                emiAmount = SelectedEmiStore.emiAmounts.get(i);
                                lateFine = "0";

                                if ((SelectedEmiStore.loanIds.get(i)).equals(loanId)) {
                                    System.out.println("Chotto Kore Print" + SelectedEmiStore.emiNos.get(i));
                                    // String equality, so "4" and "04" do not match and nothing is
                                    // submitted for that tick.
                                    if (emiNo.equals(lastEmiNo)) {
                                        System.out.println("Check My Value Correct Or Not > - : ");
                                        Toast.makeText(LoanRepaymentGroupWise.this, "Check My Value Correct Or Not Right> - : ", Toast.LENGTH_SHORT).show();

                                        System.out.println("Chotto Kore Print" + "  EMINoString > " + SelectedEmiStore.emiNos.get(i));
                                        System.out.println("Chotto Kore Print" + "  BCodeString > " + SelectedEmiStore.branchCodes.get(i));
                                        System.out.println("Chotto Kore Print" + "  EMIAmountString > " + SelectedEmiStore.emiAmounts.get(i));
                                        System.out.println("Chotto Kore Print" + "  EmiNoStaticString > " + SelectedEmiStore.emiNos.get(i));
                                        submitRepayment();

                                    }
                                }


                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
            gettask.execute();

        } else {
            Toast.makeText(LoanRepaymentGroupWise.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the EMIs of the selected group for the branch up to the picked date. Clearing the
     * list and the ticks first means a reload never keeps selections from rows that are no longer
     * shown.
     */
    public void loadEmiDetails() {
        emiList.clear();
        emiAdapter.notifyDataSetChanged();
        // the ticks go with the rows they were made on
        SelectedEmiStore.terms.clear();
        SelectedEmiStore.loanIds.clear();
        SelectedEmiStore.emiNos.clear();
        SelectedEmiStore.branchCodes.clear();
        SelectedEmiStore.emiAmounts.clear();

        Uri builtUri = Uri.parse("https://loanservice.example/Service.asmx/GetGroupWishLoanEMIDetails").buildUpon()
                .appendQueryParameter("GCode", groupCode)
                .appendQueryParameter("BCode", getBranchCode())
                .appendQueryParameter("ToDate", dateString)


                .build();
        String url = builtUri.toString();

        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(LoanRepaymentGroupWise.this)) {

            JsonRequestTask gettask = new JsonRequestTask(LoanRepaymentGroupWise.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject jsonRootObject = new JSONObject(response.toString());
                        int errorCode = jsonRootObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray jsonArray = jsonRootObject.getJSONArray("GetGroupWishLoanEMIDetails");
                            System.out.println("GetGroupWishLoanEMIDetails  >>>>>--- " + jsonArray);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                // Each row copies seven JSON keys into a LoanDetail; org.json's
                                // getString throws on a missing key, which ends the loop while
                                // keeping the rows added before it.
                                emiItem = new LoanDetail();
                                System.out.println("LoanID >>>>>--- " + jsonObject.getString("LoanID"));
                                System.out.println("LoanName >>>>>--- " + jsonObject.getString("LoanName"));
                                emiItem.setLoanId(jsonObject.getString("LoanID"));
                                emiItem.setApplicantName(jsonObject.getString("ApplicantName"));
                                emiItem.setEmiNo(jsonObject.getString("EMINo"));
                                emiItem.setDueDate(jsonObject.getString("DUEDATE"));
                                emiItem.setTerm(jsonObject.getString("Term"));
                                emiItem.setEmiAmount(jsonObject.getString("EMIAmount"));
                                emiItem.setBranchCode(jsonObject.getString("BCode"));

                                emiList.add(emiItem);
                                emiListView.setAdapter(emiAdapter);
                                emiAdapter.notifyDataSetChanged();

                            }
                        } else {
                            // Any non-zero Error_Code shows this message and leaves the list
                            // empty, since it was cleared before the request.
                            Toast.makeText(LoanRepaymentGroupWise.this, "No Group Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }


            });
            gettask.execute();

        } else {
            Toast.makeText(LoanRepaymentGroupWise.this, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends one payment entry per call, built entirely from shared fields: BulkMRNo is the same
     * for the whole visit, ChequeNo is empty, ChequeDate and ActDATE repeat payDate, CODE repeats
     * loanId, and UserID is the user code in upper case.
     */
    public void submitRepayment() {
        Uri builtUri = Uri.parse("https://loanservice.example/Service.asmx/INSERT_Bulk_LoanEMIPayment_Entry_GroupWise").buildUpon()


                .appendQueryParameter("BulkMRNo", bulkMrNo)
                .appendQueryParameter("LoanID", loanId)
                .appendQueryParameter("EMINo", emiNo)
                .appendQueryParameter("PayDate", payDate)
                .appendQueryParameter("BCode", emiBranchCode)
                .appendQueryParameter("EMIAmount", emiAmount)
                .appendQueryParameter("LateFine", lateFine)
                .appendQueryParameter("SavingACNo", savingAcNo)
                .appendQueryParameter("PayBy", payBy)
                .appendQueryParameter("ChequeNo", "")
                .appendQueryParameter("ChequeDate", payDate)
                .appendQueryParameter("BankName", bankNameEdit.getText().toString())
                .appendQueryParameter("ToCode", "1001")
                .appendQueryParameter("UserID", getUserCode().toUpperCase())
                .appendQueryParameter("UserBCode", getBranchCode())
                .appendQueryParameter("ActDATE", payDate)
                .appendQueryParameter("ActSECTION", "LoanRepayment")
                .appendQueryParameter("CODE", loanId)
                .appendQueryParameter("ACTION", "Insert")

                .build();
        String url = builtUri.toString();

        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(LoanRepaymentGroupWise.this)) {

            JsonRequestTask gettask = new JsonRequestTask(LoanRepaymentGroupWise.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonRootObject = new JSONObject(response.toString());
                        int errorCode = jsonRootObject.getInt("Error_Code");

                        // Error_Code 0 means the entry was accepted; any other code, or a reply
                        // that cannot be parsed, only shows a toast, and the same EMI is not
                        // retried.
                        if (errorCode == 0) {
                            Toast.makeText(LoanRepaymentGroupWise.this, "Successfully.... ", Toast.LENGTH_SHORT).show();
                        } else {

                            Toast.makeText(LoanRepaymentGroupWise.this, "Not Insert.... ", Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            gettask.execute();

        } else {
            Toast.makeText(LoanRepaymentGroupWise.this, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the user code from a preferences file and key both named UCODE, returning an empty
     * string when absent; it is sent unchanged as MemberCode and in upper case as UserID.
     */
    public String getUserCode() {

        SharedPreferences preferences = getSharedPreferences("UCODE", MODE_PRIVATE);

        System.out.println("user-----UCODE----for login Time--->>> " + preferences.getString("UCODE", ""));
        return preferences.getString("UCODE", "");
    }

    /**
     * Builds an eight-character code from 36 symbols. nextFloat is below 1.0, so the index runs
     * from 0 to 35; for example 0.5 × 36 gives 18, which picks 'S'.
     */
    protected String generateMrNo() {

        StringBuilder builder = new StringBuilder();
        Random rnd = new Random();
        while (builder.length() < 8) {

            int index = (int) (rnd.nextFloat() * "ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".length());
            builder.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ1234567890".charAt(index));

        }
        return builder.toString();

    }
}
