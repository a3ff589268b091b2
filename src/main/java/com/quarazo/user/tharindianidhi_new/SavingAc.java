/*
 * Lets a member record a deposit into, or a withdrawal from, one of their savings accounts through
 * a web service. onCreate wires the views and fetches the member's accounts. Spinner callbacks
 * store the chosen account, branch and pay mode in fields that later requests read. The go button
 * shows the balance and date, then loads the member profile (which in turn loads the branches) and
 * the account's transaction history. The save button checks the form and sends every value as
 * query parameters, and a zero Error_Code returns to DashBoard. Each request checks connectivity
 * first, then runs a JsonRequestTask whose callback parses the JSON reply.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.TransactionAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.AccountTransaction;
import com.quarazo.user.tharindianidhi_new.models.Branch;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class SavingAc extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    ImageView backButton;
    ListView transactionList;
    Spinner payModeSpinner;
    Spinner accountSpinner;
    Spinner branchSpinner;
    RadioButton depositRadio, withdrawRadio;
    Button goButton, saveButton;
    String accountNo, payMode;
    String selectedAccountNo;
    /**
     * This order is the order shown in the pay mode spinner. The chosen label itself becomes
     * payMode, and the save check compares it with "Cheque" exactly, so that entry's text decides
     * when the cheque fields are required.
     */
    String[] payModes = {"Cash", "Cheque", "Net Banking", "Saving A/c", "Online Payment"};
    EditText amountInput, chequeNoInput, chequeBankInput, bankBranchInput, remarkInput;
    String today, branchCode, branchName;
    String memberName;
    /**
     * Starts as "Deposit", so a save made without touching the radio buttons records a deposit.
     * The radio handlers switch it between "Deposit" and "Withdrawl", and it is sent unchanged as
     * the Type parameter.
     */
    String balance, transactionType = "Deposit";
    private AccountBalance accountBalance;
    private ArrayList<AccountBalance> accounts;
    private AccountAdapter accountAdapter;
    private Branch branch;
    private ArrayList<Branch> branches;
    private BranchAdapter branchAdapter;
    private AccountTransaction transaction;
    private ArrayList<AccountTransaction> transactions;
    private TransactionAdapter transactionAdapter;

    TextView dateView, balanceView, holderNameView;

    /**
     * Fixes today once per instance as a yyyyMMdd string; for example, the eighth of March gives
     * the four year digits followed by "0308". saveEntry sends it as Tdate, ChqDate and UDATE, so
     * the date stays the same for as long as this activity instance lives.
     */
    public SavingAc() {
        Calendar.getInstance();
        SimpleDateFormat tdateformate = new SimpleDateFormat("yyyyMMdd");
        Date cdate = new Date();
        today = tdateformate.format(cdate);
    }

    /**
     * Replaces the branch list with the server's entry branches. The list is emptied and the
     * adapter notified before the request, so the spinner never shows old branches while waiting.
     * Each Branch_List element then becomes a Branch holding BName and BCode.
     */
    public void loadBranches() {
        branches.clear();
        branchAdapter.notifyDataSetChanged();

        String url = (Uri.parse("https://service.example/Service.asmx/LoadEntryBranch").toString());

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int errorCode = object.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray array = object.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                branch = new Branch();
                                System.out.println("BName >>>>>--- " + jsonObject.getString("BName"));
                                System.out.println("BCode >>>>>--- " + jsonObject.getString("BCode"));
                                branch.setBranchName(jsonObject.getString("BName"));

                                branch.setBranchCode(jsonObject.getString("BCode"));
                                branches.add(branch);
                                // The adapter is attached inside the loop, so an empty Branch_List
                                // leaves the spinner without one. Once it is attached, the spinner
                                // reports its first item to the selection listener, which sets
                                // branchCode and branchName.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(SavingAc.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any JSON error, including a missing key, is printed and ends parsing;
                        // branches already added stay in the list.
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the filled form as query parameters of a single URL. The values come from several
     * places: selectedAccountNo and branchCode from the spinner callbacks, memberName and the
     * holder name from loadMemberProfile, payMode from the pay mode spinner, and the user code
     * from shared preferences. PayType and PayBy both carry payMode.
     */
    public void saveEntry() {
        // A Date is an instant, so the zone passed to Calendar here has no effect on it; only the
        // formatter's zone, set below, decides the hour that is written.
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00")).getTime();
        // HH is the 24-hour hour while "a" adds an AM/PM marker, so 13:05 UTC formats as "14:05
        // PM" in the GMT+1 zone.
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm a");
        parseFormat.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));
        String time = parseFormat.format(date);

        System.out.println("branchcode Two" + branchSpinner);

        // appendQueryParameter percent-encodes each value, so spaces or symbols typed into the
        // remark or bank fields do not break the URL.
        String url = Uri.parse("https://service.example/Service.asmx/InsertSavingsDepOrWithDrawlEntry").buildUpon()
                .appendQueryParameter("AccountNo", selectedAccountNo)
                .appendQueryParameter("AccountHolder", holderNameView.getText().toString())
                .appendQueryParameter("Type", transactionType)
                .appendQueryParameter("Tdate", today)
                .appendQueryParameter("BCode", branchCode)
                .appendQueryParameter("Remarks", remarkInput.getText().toString())
                .appendQueryParameter("PayType", payMode)
                .appendQueryParameter("ChqNo", chequeNoInput.getText().toString())
                .appendQueryParameter("ChqDate", today)
                .appendQueryParameter("Amount", amountInput.getText().toString())
                .appendQueryParameter("ChqBank", chequeBankInput.getText().toString())
                .appendQueryParameter("ChqBranch", bankBranchInput.getText().toString())
                .appendQueryParameter("UDATE", today)
                .appendQueryParameter("UTIME", time)
                .appendQueryParameter("PayBy", payMode)
                .appendQueryParameter("USERBCODE", getUserCode())
                .appendQueryParameter("USERNAME", memberName).toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int errorCode = object.getInt("Error_Code");

                        // On success the activity opens DashBoard and finishes itself, so pressing
                        // back does not return to the submitted form. Any other code shows a toast
                        // and leaves the form as it is.
                        if (errorCode == 0) {
                            Toast.makeText(SavingAc.this, "Successfully Save", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(SavingAc.this, DashBoard.class);
                            startActivity(i);
                            finish();

                        } else {
                            Toast.makeText(SavingAc.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the logged-in member's accounts and balances. The list is cleared first, and each
     * Acc_Bal element becomes an AccountBalance. The accountNo field is overwritten for each
     * element, so after the loop it holds the last account number parsed. The account the user
     * picks is tracked separately in selectedAccountNo by the spinner listener.
     */
    public void loadAccounts() {
        accounts.clear();
        accountAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/GetACBalanceByMemberCode").buildUpon()
                .appendQueryParameter("MemberCode", getUserCode()).toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int errorCode = object.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray array = object.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                accountBalance = new AccountBalance();
                                System.out.println("AccountNo >>>>>--- " + jsonObject.getString("AccountNo"));
                                accountNo = jsonObject.getString("AccountNo");

                                accountBalance.setAccountNo(jsonObject.getString("AccountNo"));
                                accountBalance.setBalance(jsonObject.getString("Balance"));

                                accounts.add(accountBalance);
                                // As with branches, attaching the adapter lets the spinner select
                                // the first account, and the selection listener then stores that
                                // account's number and balance.
                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(SavingAc.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the member profile and shows the member name. For each Member_ProfileView element,
     * the name goes to the holder name view and to memberName, and loadBranches runs. So branches
     * are requested once per element, each call clearing the previous result, and not at all when
     * the array is empty. The save check relies on a non-empty holder name to know this load has
     * succeeded.
     */
    public void loadMemberProfile() {
        String url = Uri.parse("https://service.example/Service.asmx/Member_ProfileView").buildUpon()
                .appendQueryParameter("MemberCode", getUserCode()).toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int errorCode = object.getInt("Error_Code");

                        if (errorCode ==0) {
                            JSONArray array = object.getJSONArray("Member_ProfileView");
                            System.out.println("Member_ProfileView>>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                holderNameView.setText(jsonObject.getString("MemberName"));
                                memberName = jsonObject.getString("MemberName");
                                loadBranches();
                            }
                        } else {
                            Toast.makeText(SavingAc.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds views and listeners, then fetches accounts. The lists and adapters are created before
     * loadAccounts runs at the end, because loadAccounts clears the account list and notifies its
     * adapter straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saving);
        depositRadio = findViewById(R.id.radio_deposit);
        withdrawRadio = findViewById(R.id.radio_withdraw);
        payModeSpinner = findViewById(R.id.spnr_paymode_saving);
        chequeNoInput = findViewById(R.id.chq_no);
        chequeBankInput = findViewById(R.id.et_bank);
        dateView = findViewById(R.id.tv_date_entry);
        branchSpinner = findViewById(R.id.spnr_brnch_name);
        balanceView = findViewById(R.id.et_balance_saving);
        holderNameView = findViewById(R.id.tv_holdername);
        remarkInput = findViewById(R.id.et_remark_saving);
        saveButton = findViewById(R.id.btn_save_saving);
        accountSpinner = findViewById(R.id.spnr_acnt_no);
        transactionList = findViewById(R.id.lv_transaction_details);
        amountInput = findViewById(R.id.et_amnt_saving);
        bankBranchInput = findViewById(R.id.et_bank_branch);
        chequeBankInput = findViewById(R.id.et_chq_bnk);
        goButton = findViewById(R.id.gobtn_save);
        backButton = findViewById(R.id.iv_back_btn_sving);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(SavingAc.this, DashBoard.class);
                startActivity(i);
                finish();
            }
        });
        transactionList.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing scrolling parent from taking over the gesture, so the
                // transaction list can scroll inside it. Returning false lets the ListView still
                // handle the touch itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        accounts = new ArrayList<>();
        accountAdapter = new AccountAdapter(this, accounts);
        branches = new ArrayList<>();
        branchAdapter = new BranchAdapter(this, branches);
        transactions = new ArrayList<>();
        transactionAdapter = new TransactionAdapter(this, transactions);
        // Stores the chosen account's number and balance. The go button reads balance, and
        // loadTransactions and saveEntry read selectedAccountNo, so both stay null until a
        // selection is reported.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.e("You select that plntbl ", "=====> " + accounts.get(position).getAccountNo());
                balance = accounts.get(position).getBalance();
                selectedAccountNo = accounts.get(position).getAccountNo();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Keeps the code and name of the chosen branch; saveEntry sends branchCode as BCode.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Log.e("You select that plntbl ", "=====> " + branches.get(position).getBranchName());
                branchCode = branches.get(position).getBranchCode();
                branchName = branches.get(position).getBranchName();

                System.out.println("branchcode one" + branchSpinner);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The activity itself listens to the pay mode spinner, and its onItemSelected checks the
        // view id before setting payMode.
        payModeSpinner.setOnItemSelectedListener(this);
        // creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(SavingAc.this, android.R.layout.simple_spinner_item, payModes);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payModeSpinner.setAdapter(dataAdapter);
        // Each handler checks one button and unchecks the other by hand, so exactly one stays
        // checked whichever is clicked, and transactionType follows it.
        depositRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositRadio.setChecked(true);
                withdrawRadio.setChecked(false);

                transactionType = "Deposit";
                System.out.println("deposit value >>>>-- " + transactionType);

            }
        });
        withdrawRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                depositRadio.setChecked(false);
                withdrawRadio.setChecked(true);
                transactionType = "Withdrawl";
                System.out.println("withdraw value >>>>-- " + transactionType);
            }
        });

        // Shows the stored balance and today's date as yyyy/MM/dd, a display format that differs
        // from the yyyyMMdd string sent to the server. Both loads then start without waiting for
        // each other, and loadTransactions uses whichever account is selected at this moment.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balanceView.setText(balance);
                String sdate = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                dateView.setText(sdate);
                loadMemberProfile();
                loadTransactions();
            }
        });
        // The checks run in order, and only the first failure is reported. Cheque number and bank
        // branch are required only when payMode is "Cheque". An empty holder name means the go
        // button has not yet loaded the profile.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holderNameView.getText().toString().trim().equals("")) {
                    Toast.makeText(SavingAc.this, "Invalid input or please enter go button", Toast.LENGTH_SHORT).show();

                } else if (remarkInput.getText().toString().equals("")) {
                    Toast.makeText(SavingAc.this, "please enter Remark", Toast.LENGTH_SHORT).show();
                } else if ("Cheque".equals(payMode) && chequeNoInput.getText().toString().equals("")) {
                    Toast.makeText(SavingAc.this, "please Enter Chqno", Toast.LENGTH_SHORT).show();
                } else if (amountInput.getText().toString().equals("")) {
                    Toast.makeText(SavingAc.this, "please enter Amount", Toast.LENGTH_SHORT).show();
                } else if ("Cheque".equals(payMode) && bankBranchInput.getText().toString().equals("")) {
                    Toast.makeText(SavingAc.this, "please enter BankBranch", Toast.LENGTH_SHORT).show();

                } else {
                    saveEntry();
                }
            }
        });
        // Runs last, once the adapters exist; this call is what first fills the account spinner.
        loadAccounts();
    }

    /**
     * Only the pay mode spinner is bound to this listener, and the id test keeps any other view
     * from changing payMode. When the spinner first reports its default item, payMode becomes
     * "Cash", the first label.
     */
    @Override
    public void onItemSelected(AdapterView<?> view, View selectedItemView, int position, long id) {
        int id1 = view.getId();

        if (id1 == R.id.spnr_paymode_saving) {
            payMode = view.getItemAtPosition(position).toString();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing, just another required interface callback
    }

    /**
     * Loads the transaction history of selectedAccountNo into the list. This reply also uses an
     * Acc_Bal array, and each element gives the deposit, date, transaction number and withdrawal
     * for one AccountTransaction.
     */
    public void loadTransactions() {
        transactions.clear();
        transactionAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/GetSBAccountDetails").buildUpon()
                .appendQueryParameter("AccountNo", selectedAccountNo).toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int errorCode = object.getInt("Error_Code");

                        if (errorCode ==0) {
                            JSONArray array = object.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                transaction = new AccountTransaction();
                                // getString throws when a key is absent, so an element without
                                // AccountNo ends parsing at that point; rows already added stay
                                // shown.
                                System.out.println("AccountNo >>>>>--- " + jsonObject.getString("AccountNo"));

                                transaction.setDeposit(jsonObject.getString("Deposit"));
                                transaction.setTransactionDate(jsonObject.getString("TDATE"));
                                transaction.setTransactionNo(jsonObject.getString("TRNNO"));
                                transaction.setWithdrawal(jsonObject.getString("Withdrawal"));

                                transactions.add(transaction);
                                transactionList.setAdapter(transactionAdapter);
                                transactionAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(SavingAc.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the user code saved under the key UCODE in the private preferences file of the same
     * name, returning an empty string if nothing was stored. It serves as MemberCode for the
     * account and profile lookups and as USERBCODE on save.
     */
    public String getUserCode() {
        SharedPreferences sharedPref = getSharedPreferences("UCODE", Context.MODE_PRIVATE);

        System.out.println("user-----UCODE----for login Time--->>> " + sharedPref.getString("UCODE", ""));

        return sharedPref.getString("UCODE", "");

    }
}
