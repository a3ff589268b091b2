/*
 * Lets an admin record a deposit or withdrawal against a member's savings account. Pressing Go
 * stamps the entry date and calls loadAccounts with the typed member number. Its response fills
 * the account spinner and then chains to loadMemberProfile, which shows the holder name and in
 * turn calls loadBranches. Choosing an account shows its balance and loads its past transactions.
 * The branch spinner, the pay-mode spinner and the two radio buttons set fields that saveEntry
 * sends as query parameters. Every request goes through JsonRequestTask, and each response handler
 * treats an Error_Code of 0 as success.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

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

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.TransactionAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.AccountTransaction;
import com.quarazo.user.tharindianidhi_new.models.Branch;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the item-selected listener only for the pay-mode spinner; the account and branch
 * spinners get their own anonymous listeners in onCreate.
 */
public class SavingAcInAdmin extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    RadioButton depositRadio, withdrawRadio;
    Spinner payModeSpinner, branchSpinner,  accountSpinner;
    Button goButton, saveButton;

    EditText remarksEdit, chequeNoEdit, bankBranchEdit, chequeBankEdit;
    EditText amountEdit, memberNoEdit;

    ImageView backButton;
    TextView holderNameView, balanceView, entryDateView;
    ListView transactionList;

    /**
     * Holds the account currently being parsed in loadAccounts; a new object is made for each JSON
     * entry before it is added to the list.
     */
    private AccountBalance accountBalance;
    /**
     * Backing list of the account spinner, refilled by loadAccounts. The account listener reads it
     * by spinner position, so its indexes must match the spinner's items.
     */
    private ArrayList<AccountBalance> accountBalances;
    private AccountAdapter accountAdapter;

    private Branch branch;
    /**
     * Backing list of the branch spinner, refilled by loadBranches and read by position in the
     * branch listener.
     */
    private ArrayList<Branch> branchList;
    private BranchAdapter branchAdapter;

    private AccountTransaction transaction;
    /**
     * Backing list of the transaction ListView, refilled by loadTransactions each time an account
     * is selected.
     */
    private ArrayList<AccountTransaction> transactions;
    private TransactionAdapter transactionAdapter;

    /**
     * memberName comes from the profile response and is sent as USERNAME. payType holds the chosen
     * pay-mode label and is sent as both PayType and PayBy.
     */
    String memberName, balanceText, accountNo, payType;
    /**
     * selectedAccountNo is set by the account listener and used by both loadTransactions and
     * saveEntry. branchCode is set by the branch listener and sent as BCode; it stays null until a
     * branch is chosen.
     */
    String selectedAccountNo, branchName, branchCode;
    /**
     * Starts as Deposit and is changed only by the two radio click handlers.
     */
    String transactionType = "Deposit";
    /**
     * The chosen label's text becomes payType, so the "Cheque" entry must stay spelled as the save
     * handler's cheque checks expect.
     */
    String[] payModes = new String[]{"Cash", "Cheque", "Net Banking", "Saving A/c", "Online Payment"};

    {
        Calendar.getInstance();
    }

    /**
     * Fixed once, when the activity object is created, as eight digits in year, month, day order.
     * It is not recomputed per save and is reused for Tdate, ChqDate and UDATE.
     */
    String today = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /**
     * Clears the branch list and refreshes the spinner before the request, so old branches are not
     * shown while waiting. On success, each BName/BCode pair becomes one Branch.
     */
    public void loadBranches() {
        branchList.clear();
        branchAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://api.example/Service.asmx/LoadEntryBranch").toString();

        NetworkChecker networkChecker = new NetworkChecker();
        // Without a connection only a toast is shown and no request is made, so the branch list
        // stays empty.
        if (networkChecker.isConnected(SavingAcInAdmin.this)) {

            JsonRequestTask networkTask = new JsonRequestTask(
                    SavingAcInAdmin.this,
                    url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int errorCode = jsonObject.getInt("Error_Code");
                                // A non-zero Error_Code leaves the list empty and shows a toast.
                                if (errorCode == 0) {
                                    JSONArray jArray = jsonObject.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + jArray);
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject object = jArray.getJSONObject(i);

                                        branch = new Branch();

                                        System.out.println("BName >>>>>--- " + object.getString("BName"));
                                        System.out.println("BCode >>>>>--- " + object.getString("BCode"));

                                        branch.setBranchName(object.getString("BName"));
                                        branch.setBranchCode(object.getString("BCode"));

                                        branchList.add(branch);
                                        // The adapter wraps branchList itself, so notifying after
                                        // each add is enough to show the new entry.
                                        branchSpinner.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    Toast.makeText(SavingAcInAdmin.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

            // start networkTask
            networkTask.execute();


        } else {
            Toast.makeText(SavingAcInAdmin.this,"No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends every form field to the insert service in one request. It relies on the save button's
     * checks having passed, and on Go having filled the account, member name and branch fields.
     */
    public void saveEntry() {
        // The update time uses a fixed GMT+1 zone, not the device zone. With pattern HH:mm a,
        // 14:05 in that zone becomes "14:05 PM" in an English locale.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        Date currentLocalTime = c.getTime();
        DateFormat date = new SimpleDateFormat("HH:mm a");
        // you can get seconds by adding  "...:ss" to it
        date.setTimeZone(TimeZone.getTimeZone("GMT+1:00"));

        String localTime = date.format(currentLocalTime);

        System.out.println("branchcode Two" + branchSpinner);

        // appendQueryParameter percent-encodes each value, so spaces or symbols in remarks or
        // names reach the server intact. Cheque fields are sent whatever the pay mode.
        String url = Uri.parse("https://api.example/Service.asmx/InsertSavingsDepOrWithDrawlEntry").buildUpon()
                .appendQueryParameter("AccountNo", selectedAccountNo)
                .appendQueryParameter("AccountHolder", holderNameView.getText().toString())
                .appendQueryParameter("Type", transactionType)
                .appendQueryParameter("Tdate",today)
                .appendQueryParameter("BCode", branchCode)
                .appendQueryParameter("Remarks", remarksEdit.getText().toString())
                .appendQueryParameter("PayType",payType)
                .appendQueryParameter("ChqNo", chequeNoEdit.getText().toString())
                .appendQueryParameter("ChqDate",today)
                .appendQueryParameter("Amount",amountEdit.getText().toString())
                .appendQueryParameter("ChqBank", chequeBankEdit.getText().toString())
                .appendQueryParameter("ChqBranch",bankBranchEdit.getText().toString())
                .appendQueryParameter("UDATE",today)
                .appendQueryParameter("UTIME", localTime)
                .appendQueryParameter("PayBy", payType)
                .appendQueryParameter("USERBCODE",getGlobeCode())
                .appendQueryParameter("USERNAME",memberName)
                .toString();

        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(SavingAcInAdmin.this)) {

            JsonRequestTask networkTask = new JsonRequestTask(
                    SavingAcInAdmin.this,
                    url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int errorCode = jsonObject.getInt("Error_Code");
                                // On success the admin dashboard is opened and this screen is
                                // finished, so Back does not return to the filled-in form.
                                if (errorCode == 0) {
                                    Toast.makeText(SavingAcInAdmin.this, "Successfully Save", Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(SavingAcInAdmin.this,DashBoardOfAdmin.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(SavingAcInAdmin.this, "Something Wrong.... ", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

            // start networkTask
            networkTask.execute();


        } else {
            Toast.makeText(SavingAcInAdmin.this,"No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Clears the account list, then fetches the accounts for the member number typed into the
     * field.
     */
    public void loadAccounts() {
        accountBalances.clear();
        accountAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://api.example/Service.asmx/GetACBalanceByMemberCode").buildUpon()
                .appendQueryParameter("MemberCode", memberNoEdit.getText().toString())
                .toString();

        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(SavingAcInAdmin.this)) {

            JsonRequestTask networkTask = new JsonRequestTask(
                    SavingAcInAdmin.this,
                    url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int errorCode = jsonObject.getInt("Error_Code");
                                if (errorCode == 0) {
                                    // Each Acc_Bal entry gives one AccountBalance with its number
                                    // and balance string.
                                    JSONArray jArray = jsonObject.getJSONArray("Acc_Bal");
                                    System.out.println("Acc_Bal  >>>>>--- " + jArray);
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject object = jArray.getJSONObject(i);

                                        accountBalance = new AccountBalance();

                                        System.out.println("AccountNo >>>>>--- " + object.getString("AccountNo"));

                                        // accountNo is overwritten for each entry, so after the
                                        // loop it holds the last account's number.
                                        accountNo = object.getString("AccountNo");
                                        accountBalance.setAccountNo(object.getString("AccountNo"));
                                        accountBalance.setBalance(object.getString("Balance"));

                                        accountBalances.add(accountBalance);
                                        // Once the spinner has data it reports its selected item,
                                        // which runs the account listener and so loads that
                                        // account's balance and transactions.
                                        accountSpinner.setAdapter(accountAdapter);
                                        accountAdapter.notifyDataSetChanged();
                                    }

                                    // Runs only after a successful account response, so the holder
                                    // name and branch list load only for members with accounts.
                                    loadMemberProfile();

                                } else {
                                    Toast.makeText(SavingAcInAdmin.this, "No Acount Found From This Member.. ", Toast.LENGTH_LONG).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

            // start networkTask
            networkTask.execute();


        } else {
            Toast.makeText(SavingAcInAdmin.this,"No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Fetches the profile for the same member number. Each entry in the Member_ProfileView array
     * sets the holder name and memberName and starts a branch load.
     */
    public void loadMemberProfile() {
        String url = Uri.parse("https://api.example/Service.asmx/Member_ProfileView").buildUpon()
                .appendQueryParameter("MemberCode", memberNoEdit.getText().toString())
                .toString();

        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(SavingAcInAdmin.this)) {

            JsonRequestTask networkTask = new JsonRequestTask(
                    SavingAcInAdmin.this,
                    url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                int errorCode = jsonObject.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray jArray = jsonObject.getJSONArray("Member_ProfileView");

                                    System.out.println("Member_ProfileView>>>>>--- " + jArray);

                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject object = jArray.getJSONObject(i);
                                        // The holder name text filled in here is what the save
                                        // button checks to decide whether Go has completed.
                                        holderNameView.setText(object.getString("MemberName"));
                                        memberName = object.getString("MemberName");
                                        // Called once per profile entry, and each call clears the
                                        // branch list before its own request.
                                        loadBranches();
                                    }

                                } else {
                                    Toast.makeText(SavingAcInAdmin.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

            // start networkTask
            networkTask.execute();


        } else {
            Toast.makeText(SavingAcInAdmin.this,"No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Views are looked up first. Then the three lists and adapters are created before any click or
     * selection can trigger a load method, since those methods clear these lists at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_savinginadmin);

        depositRadio = findViewById(R.id.radio_deposit);
        withdrawRadio = findViewById(R.id.radio_withdraw);

        payModeSpinner = findViewById(R.id.spnr_paymode_saving);

        chequeNoEdit = findViewById(R.id.chq_no);

        chequeBankEdit = findViewById(R.id.et_bank);

        entryDateView = findViewById(R.id.tv_date_entry);

        branchSpinner = findViewById(R.id.spnr_brnch_name);

        balanceView = findViewById(R.id.et_balance_saving);
        holderNameView = findViewById(R.id.tv_holdername);

        remarksEdit = findViewById(R.id.et_remark_saving);
        saveButton = findViewById(R.id.btn_save_saving);
        accountSpinner = findViewById(R.id.spnr_acnt_no);
        transactionList = findViewById(R.id.lv_transaction_details);

        amountEdit = findViewById(R.id.et_amnt_saving);
       bankBranchEdit = findViewById(R.id.et_bank_branch);
        chequeBankEdit  = findViewById(R.id.et_chq_bnk);


        goButton = findViewById(R.id.gobtn_save);

        backButton = findViewById(R.id.iv_back_btn_sving);
        memberNoEdit = findViewById(R.id.et_member_no_get_details);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Asks the parent views not to take over touch events, so the transaction list can scroll
        // inside its container. Returning false lets the list still handle the event itself.
        transactionList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        accountBalances = new ArrayList<AccountBalance>();
        accountAdapter = new AccountAdapter(SavingAcInAdmin.this, accountBalances);

        branchList = new ArrayList<Branch>();
        branchAdapter = new BranchAdapter(SavingAcInAdmin.this, branchList);

        transactions = new ArrayList<AccountTransaction>();
        transactionAdapter = new TransactionAdapter(SavingAcInAdmin.this, transactions);

        // Position indexes accountBalances directly. The handler shows the chosen account's
        // balance, records its number and reloads its transactions.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + accountBalances.get(position).getAccountNo());
                balanceText = accountBalances.get(position).getBalance();
                selectedAccountNo = accountBalances.get(position).getAccountNo();
                balanceView.setText(balanceText);
                loadTransactions();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Records the chosen branch code and name; the code is what saveEntry sends as BCode.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View v, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + branchList.get(position).getBranchName());
                branchCode = branchList.get(position).getBranchCode();
                branchName = branchList.get(position).getBranchName();
                System.out.println("branchcode one" + branchSpinner);

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        // Routes pay-mode selections to this activity's onItemSelected, which stores the chosen
        // label in payType.
        payModeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter<String> payAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, payModes);
        payAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        payModeSpinner.setAdapter(payAdapter);

        // Both radio buttons are set by hand on each click, so exactly one stays checked and
        // transactionType matches it.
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
                // Sent as the Type parameter exactly as spelled here.
                transactionType = "Withdrawl";
                System.out.println("withdraw value >>>>-- " + transactionType);
            }
        });

        // The displayed entry date uses slashes and is set separately from the today field sent on
        // save. loadAccounts then starts the chain of requests.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
                entryDateView.setText(sdf.format(new Date()));
                loadAccounts();
            }
        });

        // Checks run in order and only the first failure is reported. Cheque number and bank
        // branch are required only when payType is "Cheque". Writing the comparison as
        // "Cheque".equals(payType) avoids a NullPointerException before any pay mode has been
        // reported.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank holder name means the profile has not loaded, usually because Go was not
                // pressed.
                if ((holderNameView.getText().toString().trim()).equals("")) {
                    Toast.makeText(SavingAcInAdmin.this, "Invalid input or please enter go button", Toast.LENGTH_SHORT).show();
                } else if (remarksEdit.getText().toString().equals("")) {
                    Toast.makeText(SavingAcInAdmin.this, "please enter Remark", Toast.LENGTH_SHORT).show();
                }else if ("Cheque".equals(payType) && chequeNoEdit.getText().toString().equals("")) {
                    Toast.makeText(SavingAcInAdmin.this, "please Enter Chqno", Toast.LENGTH_SHORT).show();
                }else if (amountEdit.getText().toString().equals("")) {
                    Toast.makeText(SavingAcInAdmin.this, "please enter Amount", Toast.LENGTH_SHORT).show();
                }else if ("Cheque".equals(payType) && bankBranchEdit.getText().toString().equals("")) {
                    Toast.makeText(SavingAcInAdmin.this, "please enter BankBranch", Toast.LENGTH_SHORT).show();
                } else {
                    saveEntry();
                }
            }
        });
    }

    /**
     * Switches on the view id because this listener could serve several spinners; only the
     * pay-mode spinner is registered with it.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.spnr_paymode_saving:
                payType = parent.getItemAtPosition(position).toString();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Clears the transaction list, then fetches the selected account's details. Each entry in the
     * response's Acc_Bal array becomes an AccountTransaction with its deposit, date, number and
     * withdrawal.
     */
    public void loadTransactions() {
        transactions.clear();
        transactionAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://api.example/Service.asmx/GetSBAccountDetails").buildUpon()
                .appendQueryParameter("AccountNo", selectedAccountNo)
                .toString();

        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(SavingAcInAdmin.this)) {

            JsonRequestTask networkTask = new JsonRequestTask(
                    SavingAcInAdmin.this,
                    url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int errorCode = jsonObject.getInt("Error_Code");
                                if (errorCode == 0) {
                                    // This service returns its rows under the same Acc_Bal key as
                                    // the balance service, but with transaction fields.
                                    JSONArray jArray = jsonObject.getJSONArray("Acc_Bal");
                                    System.out.println("Acc_Bal  >>>>>--- " + jArray);
                                    for (int i = 0; i < jArray.length(); i++) {

                                        JSONObject object = jArray.getJSONObject(i);

                                        transaction = new AccountTransaction();

                                        System.out.println("AccountNo >>>>>--- " + object.getString("AccountNo"));

                                        transaction.setDeposit(object.getString("Deposit"));
                                        transaction.setTransactionDate(object.getString("TDATE"));
                                        transaction.setTransactionNo(object.getString("TRNNO"));
                                        transaction.setWithdrawal(object.getString("Withdrawal"));

                                        transactions.add(transaction);
                                        // Setting the adapter again on each row and then notifying
                                        // shows the list as it grows.
                                        transactionList.setAdapter(transactionAdapter);
                                        transactionAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A non-zero Error_Code leaves the list empty and shows a
                                    // toast.
                                    Toast.makeText(SavingAcInAdmin.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
            );

            // start networkTask
            networkTask.execute();


        } else {
            Toast.makeText(SavingAcInAdmin.this,"No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the code stored under GLOBECODE in the private preferences file of the same name. It
     * returns an empty string when nothing is stored, and saveEntry sends the result as USERBCODE.
     */
    public String getGlobeCode() {
        SharedPreferences pref = getSharedPreferences("GLOBECODE", MODE_PRIVATE);

        // Getting stored Data

        System.out.println("user-----GLOBECODE----for login Time--->>> " + pref.getString("GLOBECODE", ""));

        return pref.getString("GLOBECODE", "");
    }

}
