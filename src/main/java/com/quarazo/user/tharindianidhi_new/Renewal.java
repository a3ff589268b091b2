/*
 * Runs a policy renewal screen: it lists the signed-in member's policies, fetches the chosen
 * policy's details and last renewal from the server, checks the entered amount against the
 * installment amount, and posts the renewal. Control moves through server calls whose listeners
 * write into shared fields (policyNo, installmentAmount, branchCode, totalDate, accountNo,
 * paymentMode, chequeNo) that submitRenewal later reads. The intended order is: pick a policy,
 * press Go, type an amount and press Enter, choose a payment mode, then press Add. The Add button
 * and the amount field both refuse to go on while installmentAmount is still null, which is what
 * forces Go to come first.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.AgentListLoader;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.Branch;
import com.quarazo.user.tharindianidhi_new.models.PlanItem;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the payment-mode spinner only; the branch, policy and account
 * spinners get their own anonymous listeners in onCreate.
 */
public class Renewal extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Button addButton;
    Button goButton;
    TextView lateFine;
    ImageView backButton;
    /**
     * The spinner shows these labels, and onItemSelected compares the picked item against the same
     * texts, so a label changed here must also be changed there.
     */
    String[] paymentModes = {"Saving A/c", "Online Payment"};
    private ArrayList<Branch> branchList;
    private Branch branch;
    private BranchAdapter branchAdapter;
    private ArrayList<AccountBalance> accountList;
    private AccountBalance account;
    private AccountAdapter accountAdapter;
    private ArrayList<PlanItem> policyList;
    private PlanItem policy;
    private AgentListLoader policyAdapter;
    TextView renewalDateView, dateAmountView;
    TextView applicantName, planCode, planTable, mode, policyAmountView, associateName;
    EditText amountInput;
    TextView referralCode;
    Spinner paymentModeSpinner;
    Spinner branchSpinner;
    Spinner accountSpinner;
    LinearLayout accountNoLayout, transactionIdLayout, dateLayout, bankNameLayout, accountTypeLayout;
    TextView accountBalanceView;
    Spinner policySpinner;
    TextView accountNoField;
    TextView typeHeadLabel;
    EditText remark;
    TextView dueDateView, installmentCountView, installmentNoView;
    String bankName, chequeNo, paymentMode, accountNo;
    /**
     * policyNo is written only by the policy spinner listener and read by every request that sends
     * a PolicyNo. branchCode and branchName come from the branch spinner. installmentAmount holds
     * the per-installment Amount from the policy details and stays null until Go has loaded them.
     */
    String policyNo, branchCode, branchName, installmentAmount;
    /**
     * The last renewal's due date with its three parts in reverse order and no separators, built
     * in loadLastRenewal and sent as DueDate by submitRenewal.
     */
    String totalDate;
    /**
     * Parsed again from installmentAmount each time Enter is pressed in the amount field.
     */
    Long installmentAmountValue;
    /**
     * Result of the most recent Enter check: ok when the amount split into whole installments,
     * false otherwise.
     */
    String amountStatus;

    public Renewal()
    {
        Calendar c = Calendar.getInstance();
    }

    /**
     * Last link of the Go chain (loadBranches, then loadPolicyDetails, then this). It sends
     * whatever code is in the referral field, which loadPolicyDetails has just filled from the
     * policy record, and shows the returned ArrangerName.
     */
    public void loadArrangerName()
    {
        // appendQueryParameter encodes the referral text, so spaces or symbols typed there do not
        // break the URL.
        String url = Uri.parse("https://api.example/Service.asmx/AgentDetails").buildUpon().appendQueryParameter("AgentCode", referralCode.getText().toString()).toString();

        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            //If error code is 0 it will perform this block.
                            //Creating a json array.
                            JSONArray array = mainJson.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails>>>>>--- " + array);
                            // If the server returns several rows, each one overwrites the name, so
                            // the last row's ArrangerName is the one left on screen.
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object at this index.
                                JSONObject obj = array.getJSONObject(i);
                                associateName.setText(obj.getString("ArrangerName"));
                            }
                        } else {
                            // A nonzero Error_Code leaves associateName with whatever it showed
                            // before; only the toast signals the failure.
                            Toast.makeText(Renewal.this, "No Referal Name please " +
                                            "Enter Valid Referal No",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing key lands here, and the screen is left
                        // unchanged apart from the printed stack trace.
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * First step of the chain started by Go. It reloads the branch list and, when a policy has
     * been chosen, goes on to loadPolicyDetails.
     */
    public void loadBranches() {
        // Clearing and notifying before the request means branches from an earlier Go press are
        // not shown alongside the new ones.
        branchList.clear();
        branchAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://api.example/Service.asmx/LoadEntryBranch").toString();
        ;
        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            //If error code is 0 it will perform this block.
                            //Creating a json array.
                            JSONArray array = mainJson.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- "+array);
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object at this index.
                                JSONObject obj = array.getJSONObject(i);
                                // A fresh Branch per row; the branch field ends up pointing at the
                                // last row added.
                                branch = new Branch();
                                System.out.println("BName "+">>>>>--- "+obj.getString("BName"));
                                System.out.println("BCode "+">>>>>--- "+obj.getString("BCode"));
                                branch.setBranchName(obj.getString("BName"));
                                branch.setBranchCode(obj.getString("BCode"));
                                branchList.add(branch);
                                // Once the spinner has rows, its selection reaches the branch
                                // listener set in onCreate. That listener copies the code and name
                                // into branchCode and branchName, which submitRenewal sends as
                                // BCode.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }
                            // policyNo is only set through the policy spinner, so null or empty
                            // means no policy was ever selected. In that case the chain stops here
                            // with a toast and the policy detail fields stay blank.
                            if(policyNo != null && !policyNo.isEmpty())
                            {
                                loadPolicyDetails();
                            }
                            else
                            {
                                Toast.makeText(Renewal.this, "No Policy Details Found in that policy No ", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any nonzero Error_Code skips loadPolicyDetails as well, so without
                            // branches the policy details and arranger name are not fetched
                            // either.
                            Toast.makeText(Renewal.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Called each time Saving A/c is chosen as the payment mode. It lists the member's accounts
     * and balances for the account spinner.
     */
    public void loadAccountBalances() {
        accountList.clear();
        accountAdapter.notifyDataSetChanged();
        // The member code comes from getUserCode and is an empty string when nothing was stored at
        // login.
        String url = Uri.parse("https://api.example/Service.asmx/GetACBalanceByMemberCode").buildUpon().appendQueryParameter("MemberCode", getUserCode()).toString();

        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            //If error code is 0 it will perform this block.
                            //Creating a json array.
                            JSONArray array = mainJson.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- "+array);
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object at this index.
                                JSONObject obj = array.getJSONObject(i);
                                account = new AccountBalance();
                                System.out.println("AccountNo "+">>>>>--- "+obj.getString("AccountNo"));
                                // Number and balance are kept as the server's strings; the balance
                                // is shown unchanged in accountBalanceView when its account is
                                // selected.
                                account.setAccountNo(obj.getString("AccountNo"));
                                account.setBalance(obj.getString("Balance"));
                                accountList.add(account);
                                // Attaching the adapter once rows exist lets the spinner select an
                                // account. The account listener then fills accountNo and the
                                // balance view without the user touching the spinner.
                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(Renewal.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Second step of the Go chain. It fills the policy detail views and installmentAmount, then
     * hands over to loadArrangerName.
     */
    public void loadPolicyDetails() {


        String url = Uri.parse("https://api.example/Service.asmx/GetPolicy_Details").buildUpon().appendQueryParameter("PolicyNo", policyNo).toString();

        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            //If error code is 0 it will perform this block.
                            //Creating a json array.
                            JSONArray array = mainJson.getJSONArray("GetPolicy_Details");
                            System.out.println("GetPolicy_Details  >>>>>--- "+array);
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object at this index.
                                JSONObject obj = array.getJSONObject(i);
                                applicantName.setText(obj.getString("ApplicantName"));
                                planCode.setText(obj.getString("PlanCode"));
                                planTable.setText(obj.getString("PTable"));
                                mode.setText(obj.getString("MODE"));
                                policyAmountView.setText(obj.getString("Amount"));
                                // RC goes into the referral field because loadArrangerName reads
                                // its lookup code from that view.
                                referralCode.setText(obj.getString("RC"));
                                // Setting installmentAmount here is what unlocks the amount
                                // field's Enter check and the Add button, since both refuse while
                                // it is null. It holds the same Amount text shown in
                                // policyAmountView.
                                installmentAmount = obj.getString("Amount");
                            }
                            // Called after the loop so the referral field already holds the RC
                            // value from the response.
                            loadArrangerName();
                        } else {
                            // With a nonzero Error_Code, installmentAmount keeps its previous
                            // value, which is null if Go has never succeeded.
                            Toast.makeText(Renewal.this, "No Policy Details Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Wires up every view and listener, then starts loading the member's policies. Nothing else is
     * fetched until Go is pressed or a payment mode is selected.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal);
        transactionIdLayout = findViewById(R.id.ll_net_bank_tran_id_re);
        EditText transactionIdInput = findViewById(R.id.et_netbank_trn_id_re);
        goButton = findViewById(R.id.btn_go_renewal);
        policySpinner = findViewById(R.id.spnr_policy_no);
        bankNameLayout = findViewById(R.id.ll_chq_bank_name_re);
        dateLayout = findViewById(R.id.ll_date_shw);
        accountBalanceView = findViewById(R.id.tv_acntbalance_re);
        EditText BankNameInput = findViewById(R.id.et_chq_bnk_nme_re);
        dueDateView = findViewById(R.id.tv_date_policy_rene);
        installmentNoView= findViewById(R.id.et_int_no);
        installmentCountView= findViewById(R.id.inst_no_to);
        TextView lateCountView = findViewById(R.id.et_late_count);
        accountNoField = findViewById(R.id.et_acnt_no_chq_no);
        lateFine = findViewById(R.id.et_latefine);
        renewalDateView = findViewById(R.id.tv_renewal);
        applicantName = findViewById(R.id.et_policy_dtls_name);
        planCode = findViewById(R.id.et_plan_code);
        planTable = findViewById(R.id.et_plan_table);
        mode = findViewById(R.id.et_mode);
        policyAmountView = findViewById(R.id.et_policy_amnt);
        amountInput = findViewById(R.id.et_policy_amnt_put);
        referralCode = findViewById(R.id.et_referal_code);
        associateName = findViewById(R.id.et_associate_name);
        paymentModeSpinner = findViewById(R.id.spnr_mode_of_payment_renewal);
        accountNoLayout = findViewById(R.id.ll_acnt_no);
        Spinner accountNoSpinner = findViewById(R.id.spnr_acnt_no);
        typeHeadLabel = findViewById(R.id.tv_type_head);
        remark = findViewById(R.id.et_remark);
        addButton = findViewById(R.id.btn_add_renewal);
        branchSpinner = findViewById(R.id.spnr_operator_name);
        backButton = findViewById(R.id.iv_back_btn_renewal);
        accountTypeLayout = findViewById(R.id.acnt_type_hide_ll_renewal);
        accountSpinner = findViewById(R.id.snpr_acnt_no);
        dateAmountView = findViewById(R.id.date_amnt_renewal);
        // Today's date in year/month/day form, for display only; submitRenewal formats its own
        // date without separators.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String currentDateTimeString = sdf.format(new Date());
        renewalDateView.setText(currentDateTimeString);
        // Each list and adapter must exist before any load method runs, because those methods
        // clear the list and notify the adapter before they send a request.
        accountList = new ArrayList<>();
        accountAdapter = new AccountAdapter(this, accountList);
        // Returns to DashBoard and finishes this activity, so pressing back on the dashboard does
        // not come back to a half-filled renewal.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Renewal.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        });
        branchList = new ArrayList<>();
        branchAdapter = new BranchAdapter(this, branchList);
        policyList = new ArrayList<>();
        // The policy spinner uses AgentListLoader as its adapter over PlanItem rows.
        policyAdapter = new AgentListLoader(this, policyList);


        // Keeps branchCode and branchName in step with the spinner; pos indexes branchList, the
        // list the adapter shows.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e("You select ", "=====> " + branchList.get(pos).getBranchName());
                branchCode = branchList.get(pos).getBranchCode();
                branchName = branchList.get(pos).getBranchName();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picking a policy only records policyNo. Its details, branches and last renewal are
        // fetched when Go is pressed, not at selection time.
        policySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                                                        Log.e("You select that plicy ", "=====> " + policyList.get(pos).getPolicyNo());

                                                        policyNo = policyList.get(pos).getPolicyNo();
                                                    }

                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                                    }
                                                });

        // Stores the picked account number, sent later as SBAccountNo, and shows that account's
        // balance next to the spinner.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                Log.e("You select that plntbl ", "=====> " + accountList.get(pos).getAccountNo());
                accountNo = accountList.get(pos).getAccountNo();
                accountBalanceView.setText(accountList.get(pos).getBalance());

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Setting the adapter selects the first mode, Saving A/c, so onItemSelected runs at
        // start-up and loads the account balances straight away.
        paymentModeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, paymentModes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(aa);


        // The checks run in order and stop at the first failure: amount text, remark, installment
        // count (filled only by a valid Enter), then installmentAmount from Go. Only when all pass
        // is submitRenewal called.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (amountInput.getText().toString().trim().equals("")) {
                    Toast.makeText(Renewal.this, "please Enter Amount", Toast.LENGTH_SHORT).show();
                } else if (remark.getText().toString().equals("")) {
                    Toast.makeText(Renewal.this, "please enter Remark", Toast.LENGTH_SHORT).show();
                } else if(installmentCountView.getText().toString().equals("")){
                    Toast.makeText(Renewal.this, "Enter Amount Please Enter Go Button From " +
                            "Keyboard Or Please Enter Go Button", Toast.LENGTH_SHORT).show();
                } else {
                    // Guards the case where the count was filled earlier but the policy details
                    // have not arrived, for example because Go was pressed without a network
                    // connection.
                    if (installmentAmount != null) {
                        submitRenewal();

                    } else {
                        Toast.makeText(Renewal.this, "please Enter Go Button And Get All" +
                                " Details After Put Again The Amount", Toast.LENGTH_SHORT).show();
                    }
                }
            }


        });
        // Starts two independent request chains for the selected policy. One runs branches, then
        // policy details, then arranger name; the other fetches the last renewal's due date and
        // installment number.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBranches();
                loadLastRenewal();
            }
        });
        // Shows the same current date on the amount line; the value is only displayed, never read
        // back.
        String currentDateString = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        dateAmountView.setText(currentDateString);
        // Runs for every key event on the amount field. Only an Enter key-down is checked and
        // consumed (returns true); every other key returns false so ordinary typing still reaches
        // the field.
        amountInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Until Go has loaded the installment amount, every key press shows this toast,
                // but the key is not consumed, so the user can still type.
                if (installmentAmount == null) {
                    Toast.makeText(Renewal.this, "please Enter Go Button " +
                            "And Get All Details After Put Again The Amount", Toast.LENGTH_SHORT).show();
                } else {
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                        System.out.println("Done BUtton Working");
                        String current_Amount = amountInput.getText().toString();
                        // installmentAmount is reparsed on each Enter, so a Go press that loads a
                        // different policy takes effect at the next check.
                        installmentAmountValue = Long.parseLong(installmentAmount);
                        Long amountLong;
                        try {
                            // Empty or non-numeric text becomes 0, which then fails the amountLong
                            // > 0 test below instead of throwing.
                            amountLong = Long.parseLong(current_Amount);
                        } catch (NumberFormatException e) {
                            amountLong = 0L;   // empty or not a whole amount: not valid
                        }
                        // Whole-number division gives the count of installments. For example, with
                        // an installment of 500, an amount of 1500 gives 3 with remainder 0 and is
                        // accepted, while 1200 gives remainder 200 and is rejected.
                        Long dvalue = (amountLong / installmentAmountValue);
                        String val_string = Long.toString(dvalue);
                        Long modvalue = (amountLong % installmentAmountValue);
                        // Both conditions are needed: an amount of 0 also leaves remainder 0 and
                        // would otherwise show a count of 0.
                        if (modvalue == 0 && amountLong > 0) {
                            try {
                                installmentCountView.setText(val_string);
                                amountStatus="ok";

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Clearing the count makes the Add button's installment check fail
                            // until a valid amount is entered and Enter is pressed.
                            installmentCountView.setText("");
                            amountStatus="false";
                            Toast.makeText(Renewal.this, "Please Enter Valid Amount ", Toast.LENGTH_SHORT).show();
                        }
                        // Consuming Enter keeps the key from reaching the field, so the text does
                        // not change and the watcher below does not clear the count that was just
                        // set.
                        return true;
                    }
                }
                return false;
            }


        });
        // an amount changed after Enter must be checked again before it is added
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // This writes to installmentCountView, not amountInput, so it does not start the
                // watcher again; it runs after every edit, paste or deletion.
                installmentCountView.setText("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });


        // Runs last, once policyList and policyAdapter exist, because loadPolicies clears that
        // list and notifies its adapter.
        loadPolicies();
    }

    /**
     * Switches the form between the two payment modes. It shows the matching input (account
     * spinner or card-number field) and resets the bank and cheque fields that submitRenewal
     * sends.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

        // Only the payment-mode spinner uses the activity as its listener, but the id is checked
        // so other spinners could not trigger the layout changes.
        if (parent.getId() == R.id.spnr_mode_of_payment_renewal) {
            if (parent.getItemAtPosition(position).toString() == "Saving A/c") {
                // Saving A/c shows the account spinner, hides the card-number field and reloads
                // the account list each time it is chosen. chequeNo is reset to empty, so chkNo
                // goes out blank for this mode.
                paymentMode = "Saving A/c";
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.VISIBLE);
                transactionIdLayout.setVisibility(View.GONE);
                accountNoField.setVisibility(View.GONE);
                bankNameLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                loadAccountBalances();
                bankName = "";
                chequeNo = "";
                typeHeadLabel.setText("Select Account No");
                accountNo = accountNo;
            } else if (parent.getItemAtPosition(position).toString() == "Online Payment") {
                // Online Payment hides the account spinner, shows the card-number field and clears
                // accountNo. submitRenewal later copies the card number from accountNoField into
                // chequeNo.
                paymentMode = "Online Payment";
                transactionIdLayout.setVisibility(View.GONE);
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.GONE);
                accountNoField.setVisibility(View.VISIBLE);
                bankNameLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);
                typeHeadLabel.setText("Card No");
                bankName = "";
                chequeNo = "";
                accountNo = "";
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Fetches the selected policy's last renewal. It fills the due date and installment number
     * views and builds totalDate for submitRenewal.
     */
    public void loadLastRenewal() {


        String url = Uri.parse("https://api.example/Service.asmx/GetPolicyRenewalLast").buildUpon().appendQueryParameter("PolicyNo", policyNo).toString();

        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            //If error code is 0 it will perform this block.
                            //Creating a json array.
                            JSONArray array = mainJson.getJSONArray("PolicyRewalDetails");
                            System.out.println("PolicyRewalDetails Last  >>>>>--- "+array);
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object at this index.
                                JSONObject obj = array.getJSONObject(i);

                                // The due date is shown exactly as the server sends it; only
                                // totalDate gets the rearranged form.
                                dueDateView.setText(obj.getString("DueDate"));
                                installmentNoView.setText(obj.getString("InstallmentNo"));

                                // Turns the due date into year, month and day joined together
                                // by reversing the whole string and then each part again.
                                String arr[], fd, sd, td;
                                // For a value in dd/MM/yyyy form, reversing the whole string gives
                                // the parts in year, month, day order but with each part's digits
                                // backwards. Splitting on the slash and reversing each part again
                                // restores the digits, so totalDate becomes yyyyMMdd.
                                String reverse = new StringBuilder(obj.getString("DueDate")).reverse().toString();
                                System.out.println("rversedate"+" >>>>--- "+reverse);
                                arr = reverse.split("/");

                                // The parts are always read from positions 0 to 2. A due date with
                                // fewer than three slash-separated parts throws here, and the
                                // catch below leaves totalDate at its earlier value.
                                for (int j = 0; j < arr.length; j++) {

                                    System.out.println("arr[" + j + "] = " + arr[j].trim());

                                    fd=arr[0].trim();
                                    sd= arr[1].trim();
                                    td= arr[2].trim();

                                    String yrr = new StringBuilder(fd).reverse().toString();
                                    String mnth = new StringBuilder(sd).reverse().toString();
                                    String dy = new StringBuilder(td).reverse().toString();
                                    System.out.println("yrr" + yrr);
                                    System.out.println("mnth" + mnth);
                                    System.out.println("dy" + dy);
                                    // Joined with no separator, matching the yyyyMMdd format
                                    // submitRenewal uses for its own dates.
                                    totalDate=yrr+mnth+dy;
                                    System.out.println("total date"+" "+totalDate);
                                }
                            }
                        } else {
                            // On failure, dueDateView and installmentNoView keep whatever the
                            // previous Go press showed.
                            Toast.makeText(Renewal.this, "No Policy Details Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the policy spinner with the member's policy numbers when the screen opens. The member
     * code comes from getUserCode and is sent as MemberNo.
     */
    public void loadPolicies() {
        policyList.clear();
        policyAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://api.example/Service.asmx/Get_MemberPolicyList").buildUpon().appendQueryParameter("MemberNo", getUserCode()).toString();

        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            //If error code is 0 it will perform this block.
                            //Creating a json array.
                            JSONArray array = mainJson.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- "+array);
                            for (int i = 0; i < array.length(); i++) {
                                //Getting the json object at this index.
                                JSONObject obj = array.getJSONObject(i);
                                policy = new PlanItem();
                                System.out.println("PolicyNo "+">>>>>--- "+obj.getString("PolicyNo"));
                                policy.setPolicyNo(obj.getString("PolicyNo"));
                                policyList.add(policy);
                                // Once the spinner has rows it selects one, and the policy
                                // listener sets policyNo. That lets Go work even if the user never
                                // opens the policy spinner.
                                policySpinner.setAdapter(policyAdapter);
                                policyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(Renewal.this, "No Policy Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends the whole renewal as query parameters on a single request URL. On success it returns
     * to the dashboard; on any error code it keeps the form so the user can correct it.
     */
    public void submitRenewal() {

        // Today's date as yyyyMMdd, sent both as the entry date and as the cheque date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String currentDate = dateFormat.format(new Date());
        // For Online Payment the typed card number travels in chkNo. For Saving A/c, chequeNo
        // keeps the empty string set in onItemSelected and the account goes in SBAccountNo
        // instead.
        if ("Online Payment".equals(paymentMode)) chequeNo = accountNoField.getText().toString();   // the card number


        // Values come from fields set by earlier steps: policyNo from the policy spinner,
        // totalDate and the installment number from loadLastRenewal, and branchCode from the
        // branch spinner. The installment count comes from the Enter check, and each value is
        // encoded by appendQueryParameter.
        String url = Uri.parse("https://api.example/Service.asmx/InsertOrUpdateRenewal").buildUpon().
                appendQueryParameter("policyno", policyNo).
                appendQueryParameter("instno", installmentNoView.getText().toString()).
                appendQueryParameter("DueDate", totalDate).
                appendQueryParameter("dateofent", currentDate).
                appendQueryParameter("BCode", branchCode).
                appendQueryParameter("latefine", lateFine.getText().toString()).
                appendQueryParameter("PayType", paymentMode).
                appendQueryParameter("chkNo", chequeNo).
                appendQueryParameter("chkDate", currentDate).
                appendQueryParameter("bankName", bankName).
                appendQueryParameter("remarks", remark.getText().toString()).
                appendQueryParameter("SBAccountNo", accountNo).
                appendQueryParameter("Amount", amountInput.getText().toString()).
                appendQueryParameter("NoInst", installmentCountView.getText().toString()).
                toString();

        //Checking Internet Connection.
        if (new NetworkChecker().isConnected(this)) {
            //Creating a json request task to send the request to server.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        //Creating a json object.
                        JSONObject mainJson = new JSONObject(response);
                        //Getting error code from json.
                        int recievedError_Code = mainJson.getInt("Error_Code");
                        //Checking error code.
                        if (recievedError_Code == 0) {
                            System.out.println("Done  Insert");

                            // Success shows a toast, then opens DashBoard and finishes this screen
                            // so it cannot be returned to with back.
                            Toast.makeText(Renewal.this, "Successfully Insert ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Renewal.this, DashBoard.class);
                            startActivity(intent);
                            finish();
                        } else {
                            //If error code is other than 0 i.e. any number.
                            Toast.makeText(Renewal.this, "Please Enter All Field.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // A reply that is not valid JSON or lacks Error_Code ends here with no
                        // toast, so the user stays on the filled form.
                        e.printStackTrace();
                    }

                }
            }).execute();
        } else {
            //Displaying a toast if there is no internet connection.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the member code saved under the UCODE key in the UCODE preferences file. It returns an
     * empty string when nothing is stored, and that empty value is then sent as MemberCode or
     * MemberNo.
     */
    public String getUserCode() {
        SharedPreferences sharedPreferences = getSharedPreferences("UCODE", Context.MODE_PRIVATE);
        // Reads the same key twice, once for the log line and once for the return value; both
        // reads give the same stored string.
        System.out.println("user"+"-----"+"UCODE"+"----for login Time"+"--->>> "+sharedPreferences.getString("UCODE", ""));
        return sharedPreferences.getString("UCODE", "");
    }
}
