/*
 * Runs an admin screen that records a policy renewal payment: the admin enters a policy number,
 * the screen pulls branch, policy, referral-agent, savings-account and last-renewal data from web
 * service endpoints, checks the entered amount against the premium, and then posts the renewal.
 * Pressing Go starts loadBranches and loadLastRenewal. A successful branch list triggers
 * loadPolicyDetails, which in turn calls loadAssociateName and loadAccountBalance, so later
 * requests depend on values that earlier responses wrote, such as memberCode and the referral code
 * text. The amount field's Enter handler turns the amount into an installment count using
 * premiumText, and the Add button submits only after that count, the remark and the policy data
 * are present. Activity fields are shared by the listeners, the network callbacks and
 * submitRenewal, which reads branchCode, paymentMode, accountNo, chequeNo, bankName and totalDate
 * when it builds its query.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

import android.content.Intent;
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

import com.quarazo.user.tharindianidhi_new.R;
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
 * The activity itself is the selection listener for the payment mode spinner only; the branch and
 * account spinners get their own anonymous listeners in onCreate.
 */
public class RenewalOfAdmin extends AppCompatActivity implements AdapterView. OnItemSelectedListener {
    Button addButton, goButton;
    EditText policyNoField, remarkField, amountField;
    ImageView backImage;
    Spinner branchSpinner, accountSpinner, paymentModeSpinner;
    /**
     * Backing list for branchAdapter; loadBranches clears it and refills it from the server, and
     * the branch spinner listener reads it by position.
     */
    private ArrayList<Branch> branchList;
    private BranchAdapter branchAdapter;
    private Branch branch;
    private ArrayList<PlanItem> planList;
    /**
     * Backing list for accountAdapter, refilled by loadAccountBalance; the account spinner
     * listener indexes into it to fill accountNo and the balance text.
     */
    private ArrayList<AccountBalance> accountList;
    private AccountAdapter accountAdapter;
    private AccountBalance ab;
    LinearLayout netBankLayout, accountNoLayout, chequeBankLayout, accountTypeLayout, dateLayout;
    TextView lateFineView, accountBalanceView, dueDateView, renewalDate, planCodeView, planTableView, modeView,
            amountView, referalCodeView, associateNameView, typeHeadView, instNoTo, dateAmountView;
    TextView installmentNoView, policyNameView, cardNoField;
    /**
     * Request values gathered from responses and selections; policyNo comes from the Go button,
     * memberCode and premiumText from loadPolicyDetails, totalDate from loadLastRenewal, and they
     * stay null until those steps have run.
     */
    String paymentMode, bankName, chequeNo, branchName, branchCode, memberCode, amountStatus, totalDate,accountNo,policyNo,premiumText;
    /**
     * Parsed copy of premiumText, reassigned on each Enter press in the amount field before the
     * amount is divided by it.
     */
    Long premium;
    /**
     * These labels feed the payment mode spinner, and onItemSelected matches the selected item
     * against the same two strings to pick the layout.
     */
    String[] paymentModes = {"Saving A/c", "Online Payment"};


    /**
     * Fills the associate name from the referral code currently shown in referalCodeView, so it
     * must run after loadPolicyDetails has written the "RC" value there.
     */
    public void loadAssociateName() {
        Uri builduri = Uri.parse("https://api.example/Service.asmx/AgentDetails")
                .buildUpon()
                .appendQueryParameter("AgentCode", referalCodeView.getText().toString())
                .build();
        String url = builduri.toString();
        NetworkChecker nw = new NetworkChecker();
        // Each request method checks connectivity first and only shows a toast when offline,
        // leaving the screen's fields as they were.
        if (nw.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        int errorCode = jsonObject.getInt("Error_Code");

                        // An Error_Code of 0 is the only case treated as success; any other code
                        // shows the toast below, and a malformed response is only printed by the
                        // catch block.
                        if (errorCode == 0) {
                            JSONArray agentDetails = jsonObject.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails>>>>>--- " + agentDetails);
                            // Every row overwrites the same text view, so with several rows the
                            // last ArrangerName is the one displayed.
                            for (int i = 0; i < agentDetails.length(); i++) {
                                JSONObject innerObject = agentDetails.getJSONObject(i);
                                associateNameView.setText(innerObject.getString("ArrangerName"));
                            }
                        } else {
                            Toast.makeText(RenewalOfAdmin.this, "No Referal Name please Enter Valid Referal No", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(RenewalOfAdmin.this, "No Internet Connection", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * First network step after Go: reloads the branch list and, once it arrives, chains into
     * loadPolicyDetails, which means policy data never loads if the branch request fails or
     * returns a non-zero code.
     */
    public void loadBranches() {
        // Clearing and notifying before the request keeps a second Go press from appending a new
        // branch list onto the old one.
        branchList.clear();
        branchAdapter.notifyDataSetChanged();
        Uri builduri = Uri.parse("https://api.example/Service.asmx/LoadEntryBranch")
                .buildUpon()
                .build();
        String url = builduri.toString();
        NetworkChecker nw = new NetworkChecker();
        if (nw.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray branches = jsonObject.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + branches);
                            for (int i = 0; i < branches.length(); i++) {
                                JSONObject innerObject = branches.getJSONObject(i);
                                branch = new Branch();
                                System.out.println("BName >>>>>--- " + innerObject.getString("BName"));
                                System.out.println("BCode >>>>>--- " + innerObject.getString("BCode"));
                                branch.setBranchName(innerObject.getString("BName"));
                                branch.setBranchCode(innerObject.getString("BCode"));
                                branchList.add(branch);
                                // The adapter is set and notified inside the loop, so the spinner
                                // shows the rows added so far on each pass; the final pass leaves
                                // the full list attached.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }
                            // policyNo was set by the Go button, which already rejected an empty
                            // field before calling here.
                            if (policyNo!="") {
                            loadPolicyDetails();
                            }else{
                                Toast.makeText(RenewalOfAdmin.this, "No Policy Details Found in that policy No ", Toast.LENGTH_SHORT).show();

                            }
                        }else {
                            Toast.makeText(RenewalOfAdmin.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(RenewalOfAdmin.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the savings accounts for memberCode, the member code written by loadPolicyDetails; it
     * is also called whenever "Saving A/c" is chosen as payment mode, which can happen before
     * memberCode has a value.
     */
    public void loadAccountBalance() {
        // The list is emptied first so each call replaces the spinner contents instead of adding
        // to them.
        accountList.clear();
        accountAdapter.notifyDataSetChanged();
        Uri builduri = Uri.parse("https://api.example/Service.asmx/GetACBalanceByMemberCode")
                .buildUpon()
                .appendQueryParameter("MemberCode", memberCode)
                .build();
        String url = builduri.toString();
        NetworkChecker nw = new NetworkChecker();
        if (nw.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray accounts = jsonObject.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + accounts);
                            // Each row becomes an AccountBalance with its number and balance text;
                            // the account spinner listener later copies the selected row into
                            // accountNo and accountBalanceView.
                            for (int i = 0; i < accounts.length(); i++) {
                                JSONObject innerObject = accounts.getJSONObject(i);
                                ab = new AccountBalance();
                                System.out.println("AccountNo >>>>>--- " + innerObject.getString("AccountNo"));
                                ab.setAccountNo(innerObject.getString("AccountNo"));
                                ab.setBalance(innerObject.getString("Balance"));
                                accountList.add(ab);
                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();
                            }
                        }else {
                            Toast.makeText(RenewalOfAdmin.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(RenewalOfAdmin.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fills the policy section from the policy number and stores memberCode and premiumText, which
     * the account lookup, the Add checks and the amount check all read.
     */
    public void loadPolicyDetails() {

        Uri builduri = Uri.parse("https://api.example/Service.asmx/GetPolicy_Details")
                .buildUpon()
                .appendQueryParameter("PolicyNo", policyNo)
                .build();
        String url = builduri.toString();
        NetworkChecker nw = new NetworkChecker();
        if (nw.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray policyDetails = jsonObject.getJSONArray("GetPolicy_Details");
                            System.out.println("GetPolicy_Details  >>>>>--- " + policyDetails);
                            // With several rows, each one overwrites the views and fields, so the
                            // last row decides the values shown and stored.
                            for (int i = 0; i < policyDetails.length(); i++) {
                                JSONObject innerObject = policyDetails.getJSONObject(i);
                                policyNameView.setText(innerObject.getString("ApplicantName"));
                                planCodeView.setText(innerObject.getString("PlanCode"));
                                planTableView.setText(innerObject.getString("PTable"));
                                modeView.setText(innerObject.getString("MODE"));
                                amountView.setText(innerObject.getString("Amount"));
                                referalCodeView.setText(innerObject.getString("RC"));
                                memberCode = innerObject.getString("MemberCode");
                                // premiumText holds the same Amount string shown in amountView;
                                // the Enter handler parses it as a whole number, so a decimal
                                // value here makes every entered amount invalid.
                                premiumText=innerObject.getString("Amount");
                            }
                            // Both follow-up requests are started only after a successful policy
                            // response, because they read referalCodeView and memberCode set in
                            // the loop above.
                            loadAssociateName();
                            loadAccountBalance();
                        }else {
                            Toast.makeText(RenewalOfAdmin.this, "No Policy Details Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(RenewalOfAdmin.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_of_admin);
        backImage = (ImageView) findViewById(R.id.img_renewal_agnt);
        // The back arrow opens the admin dashboard and finishes this activity, so the form is not
        // kept on the back stack.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(RenewalOfAdmin.this, DashBoardOfAdmin.class);
                startActivity(i);
                finish();
            }
        });
        Calendar calendar = Calendar.getInstance();
        policyNoField = (EditText) findViewById(R.id.et_policy_no);
        EditText netBankTransactionField = (EditText) findViewById(R.id.et_netbank_trn_id_re);
        netBankLayout=(LinearLayout)findViewById(R.id.ll_net_bank_tran_id_re);
        goButton = (Button) findViewById(R.id.btn_go_renewal);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date_shw);
        chequeBankLayout = (LinearLayout) findViewById(R.id.ll_chq_bank_name_re);
        accountBalanceView = (TextView) findViewById(R.id.tv_acntbalance_re);
        EditText chequeBankNameField = (EditText) findViewById(R.id.et_chq_bnk_nme_re);
        dueDateView = (TextView) findViewById(R.id.tv_date_policy_rene);
        installmentNoView = (TextView) findViewById(R.id.et_int_no);
        instNoTo=(TextView) findViewById(R.id.inst_no_to);

        TextView lateCountView = (TextView) findViewById(R.id.et_late_count);
        cardNoField = (EditText) findViewById(R.id.et_acnt_no_chq_no);
        lateFineView = (TextView) findViewById(R.id.et_latefine);
        renewalDate = (TextView) findViewById(R.id.tv_renewal);
        policyNameView = (TextView) findViewById(R.id.et_policy_dtls_name);
        planCodeView = (TextView) findViewById(R.id.et_plan_code);
        planTableView = (TextView) findViewById(R.id.et_plan_table);
        modeView = (TextView) findViewById(R.id.et_mode);
        amountView = (TextView) findViewById(R.id.et_policy_amnt);
        amountField=(EditText)findViewById(R.id.et_policy_amnt_put);
        referalCodeView = (TextView) findViewById(R.id.et_referal_code);
        associateNameView = (TextView) findViewById(R.id.et_associate_name);
        paymentModeSpinner = (Spinner) findViewById(R.id.spnr_mode_of_payment_renewal);
        accountNoLayout = (LinearLayout) findViewById(R.id.ll_acnt_no);
        Spinner accountNoSpinner = (Spinner) findViewById(R.id.spnr_acnt_no);
        typeHeadView = (TextView) findViewById(R.id.tv_type_head);
        remarkField=(EditText)findViewById(R.id.et_remark);
        addButton=(Button)findViewById(R.id.btn_add_renewal);
        branchSpinner = (Spinner) findViewById(R.id.spnr_operator_name);
        accountTypeLayout = (LinearLayout) findViewById(R.id.acnt_type_hide_ll_renewal);
        accountSpinner = (Spinner) findViewById(R.id.snpr_acnt_no);
        dateAmountView = (TextView) findViewById(R.id.date_amnt_renewal);

///date Work
        SimpleDateFormat sm=new SimpleDateFormat("yyyy/MM/dd");
        // The renewal date label shows the device date as year/month/day, for example 2024/03/05;
        // submitRenewal formats its own date separately.
        renewalDate.setText(sm.format(new Date()));
        accountList = new ArrayList<AccountBalance>();
        // Adapters are created over the empty lists here so that loadBranches and
        // loadAccountBalance can clear and refill the same list objects later.
        accountAdapter = new AccountAdapter(this, accountList);
        branchList = new ArrayList<Branch>();
        branchAdapter = new BranchAdapter(this, branchList);
        planList = new ArrayList<PlanItem>();
        AgentListLoader policyAdapter = new AgentListLoader(this, planList);
        // The selected branch supplies branchCode for the submit query; until a selection event
        // fires, branchCode stays null.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select ", "=====> " + branchList.get(position).getBranchName());
                branchCode = branchList.get(position).getBranchCode();
                branchName = branchList.get(position).getBranchName();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        // Picking an account stores its number for the SBAccountNo parameter and shows that
        // account's balance text.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + accountList.get(position).getAccountNo());
                accountNo = accountList.get(position).getAccountNo();
                accountBalanceView.setText(accountList.get(position).getBalance());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // The activity's own onItemSelected handles this spinner, switching the visible layouts
        // between the account selector and the card number field.
        paymentModeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, paymentModes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(aa);
        // Checks run in order and stop at the first failure, so only one toast is shown per press;
        // the remark check does not trim, so a remark of only spaces passes.
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (amountField.getText().toString().trim().equals("")) {
                    Toast.makeText(RenewalOfAdmin.this, "please Enter Amount", Toast.LENGTH_SHORT).show();
                }  else if (remarkField.getText().toString().equals("")) {
                    Toast.makeText(RenewalOfAdmin.this, "please enter Remark", Toast.LENGTH_SHORT).show();
                }else if(instNoTo.getText().toString().equals("")){
                    Toast.makeText(RenewalOfAdmin.this, "Enter Amount And Please Enter Go Button From Keyboard Or Please Enter Go Button", Toast.LENGTH_SHORT).show();
                }else if(premiumText==null){
                    Toast.makeText(RenewalOfAdmin.this, "please Enter Go Button And Get All Details After Put Again The Amount", Toast.LENGTH_SHORT).show();
                } else {
                    submitRenewal();
                }
            }
        });
        // Reads the policy number at press time and starts both the branch chain and the
        // last-renewal lookup; the two requests are independent and their responses may arrive in
        // either order.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyNo=policyNoField.getText().toString();
                if(policyNo.equals("")){
                    Toast.makeText(RenewalOfAdmin.this, "Please Enter Policy No", Toast.LENGTH_SHORT).show();
                }else {
                    loadBranches();
                    loadLastRenewal();
                }
            }
        });
        SimpleDateFormat sm1=new SimpleDateFormat("yyyy/MM/dd");
        dateAmountView.setText(sm1.format(new Date()));
        // a changed amount is checked again on Enter before it can be added
        amountField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the installment count forces a new Enter check after any change, which
                // the Add button relies on through its instNoTo test.
                instNoTo.setText("");
            }
        });
        // On Enter, the amount must be a whole multiple of the premium; the quotient is the number of installments
        amountField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Until policy data has loaded, every key press in the field shows this toast and
                // returns false, so the key is still handled normally by the field.
                if(premiumText==null){
                    Toast.makeText(RenewalOfAdmin.this, "please Enter Go Button And Get All Details After Put Again The Amount", Toast.LENGTH_SHORT).show();
                }else if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER))
                {
                    System.out.println("Done BUtton Working");
                    String amountpl=amountField.getText().toString();
                    // remainder starts at 1 so that a parse failure or a zero premium, caught
                    // below, falls into the invalid branch instead of the accepted one.
                    Long installments=0L, remainder=1L;
                    try {
                      premium=Long.parseLong(premiumText);
                        Long amnt=Long.parseLong(amountpl);
                    // Example: premium 500 and amount 1500 give installments 3 and remainder 0, so
                    // "3" is shown; amount 1200 gives remainder 200 and is rejected.
                    installments=(amnt/premium);
                    remainder=(amnt%premium);
                    } catch (NumberFormatException | ArithmeticException e) {
                        e.printStackTrace();   // no whole amount or premium, or a zero premium: not a valid amount
                    }
                    String valueret=Long.toString(installments);
                  // Accepted only when the amount divides evenly by the premium; an amount of 0
                  // also divides evenly and yields an installment count of 0.
                  if((remainder==0)){
                    try{
                        instNoTo.setText(valueret);
                        amountStatus="ok";
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                  }else{
                    instNoTo.setText("");
                      amountStatus="false";
                      Toast.makeText(RenewalOfAdmin.this, "Please Enter Valid Amount ", Toast.LENGTH_SHORT).show();
                  }
                    // Returning true consumes the Enter press, so it does not reach the field's
                    // default handling.
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The id check limits this handler to the payment mode spinner, even though the class is a
        // general selection listener.
        if (parent.getId() == R.id.spnr_mode_of_payment_renewal) {
                    if (parent.getItemAtPosition(position).toString() == "Saving A/c") {
                        paymentMode = "Saving A/c";
                        accountTypeLayout.setVisibility(View.VISIBLE);
                        accountNoLayout.setVisibility(View.VISIBLE);
                        netBankLayout.setVisibility(View.GONE);
                        cardNoField.setVisibility(View.GONE);
                        chequeBankLayout.setVisibility(View.GONE);
                        dateLayout.setVisibility(View.GONE);
                        // Choosing the savings account mode reloads the account list, and bankName
                        // and chequeNo are set to empty strings so the submit query sends blank
                        // values for them.
                        loadAccountBalance();
                        bankName="";
                        chequeNo="";
                        typeHeadView.setText("Select Account No");
                        accountNo=accountNo;
                    } else if (parent.getItemAtPosition(position).toString() == "Online Payment") {
                        paymentMode = "Online Payment";
                        netBankLayout.setVisibility(View.GONE);
                        accountTypeLayout.setVisibility(View.VISIBLE);
                        accountNoLayout.setVisibility(View.GONE);
                        cardNoField.setVisibility(View.VISIBLE);
                        chequeBankLayout.setVisibility(View.GONE);
                        dateLayout.setVisibility(View.GONE);
                        typeHeadView.setText("Card No");
                        bankName="";
                        chequeNo="";
                        accountNo="";
                    }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Reads the latest renewal row for policyNo, showing its due date and installment number and
     * building totalDate, which submitRenewal sends as DueDate.
     */
    public void loadLastRenewal() {
        Uri builduri = Uri.parse("https://api.example/Service.asmx/GetPolicyRenewalLast")
                .buildUpon()
                .appendQueryParameter("PolicyNo", policyNo)
                .build();
        String url = builduri.toString();
        NetworkChecker nw = new NetworkChecker();
        if (nw.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray renewals = jsonObject.getJSONArray("PolicyRewalDetails");
                            System.out.println("PolicyRewalDetails Last  >>>>>--- " + renewals);
                            // With several rows, the last one decides the shown due date, the
                            // installment number and totalDate.
                            for (int i = 0; i < renewals.length(); i++) {
                                JSONObject innerObject = renewals.getJSONObject(i);
                                dueDateView.setText(innerObject.getString("DueDate"));
                                installmentNoView.setText(innerObject.getString("InstallmentNo"));
                               String duedt=innerObject.getString("DueDate");
                                // Rebuilds the due date as year, month, day by reversing the string and then each part
                                StringBuilder builder=new StringBuilder(duedt);
                               String rversedate= String.valueOf(builder.reverse());
                                System.out.println("rversedate >>>>--- " +rversedate);
                                String delimiter = "/";
                                // Example: a due date of 05/03/2021 reversed is 1202/30/50, which
                                // splits into 1202, 30 and 50, and reversing each part gives 2021,
                                // 03 and 05.
                                String[] arr = rversedate.split(delimiter);
                                for(int m=0; m < arr.length; m++) {
                                    System.out.println("arr["+m+"] = " +arr[m].trim());
                                    // The first three parts are read by index on every pass, so
                                    // each pass computes the same result; a due date with fewer
                                    // than three slash-separated parts throws here and is
                                    // swallowed by the outer catch.
                                    String yrr=arr[0].trim();
                                    String  mnth= arr[1].trim();
                                    String dy= arr[2].trim();

                                    StringBuilder builder1=new StringBuilder(yrr);
                                    yrr= String.valueOf(builder1.reverse());
                                    StringBuilder builder2=new StringBuilder(mnth);
                                    mnth= String.valueOf(builder2.reverse());
                                    StringBuilder builder3=new StringBuilder(dy);
                                    dy= String.valueOf(builder3.reverse());
                                    System.out.println("yrr"+yrr);
                                    System.out.println("mnth"+mnth);
                                    System.out.println("dy"+dy);
                                    // Joining without separators turns the example into 20210305,
                                    // the same yyyyMMdd shape submitRenewal uses for dateofent.
                                    totalDate=yrr+""+mnth+""+dy;
                                    System.out.println("total date "+totalDate);
                                }
                            }
                        }else {
                            Toast.makeText(RenewalOfAdmin.this, "No Policy Details Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(RenewalOfAdmin.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds one insert-or-update request from the shared fields and current form text; on a zero
     * Error_Code it returns to the dashboard and finishes, otherwise it stays on the form with a
     * toast.
     */
    public void submitRenewal(){
        // Today's date in yyyyMMdd, for example 20240305, is sent as both the entry date and the
        // cheque date.
        SimpleDateFormat sm6=new SimpleDateFormat("yyyyMMdd");
         String strcrdt=sm6.format(new Date());
        // Only the online mode takes the card number; for the savings mode chequeNo keeps the
        // empty string set when that mode was chosen.
        if ("Online Payment".equals(paymentMode)) chequeNo = cardNoField.getText().toString();
        // Each value is added as a query parameter on the request URL, and any field still null at
        // this point is passed to appendQueryParameter as null.
        Uri builduri = Uri.parse("https://api.example/Service.asmx/InsertOrUpdateRenewal")
                .buildUpon()
                .appendQueryParameter("policyno", policyNo)
                .appendQueryParameter("instno", installmentNoView.getText().toString())
                .appendQueryParameter("DueDate", totalDate)
                .appendQueryParameter("dateofent", strcrdt)
                .appendQueryParameter("BCode", branchCode)
                .appendQueryParameter("latefine", lateFineView.getText().toString())
                .appendQueryParameter("PayType", paymentMode)
                .appendQueryParameter("chkNo", chequeNo)
                .appendQueryParameter("chkDate", strcrdt)
                .appendQueryParameter("bankName", bankName)
                .appendQueryParameter("remarks", remarkField.getText().toString())
                .appendQueryParameter("SBAccountNo", accountNo)
                .appendQueryParameter("Amount", amountField.getText().toString())
                 .appendQueryParameter("NoInst", instNoTo.getText().toString())
                .build();
        String url = builduri.toString();
        NetworkChecker nw = new NetworkChecker();
        if (nw.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String results) {
                    try {
                        JSONObject jsonObject = new JSONObject(results);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            System.out.println("Done  Insert");
                            Toast.makeText(RenewalOfAdmin.this, "Successfully Insert ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RenewalOfAdmin.this, DashBoardOfAdmin.class);
                            startActivity(intent);
                            finish();
                        }else {
                            // Any non-zero Error_Code from the insert leaves the user on the form
                            // with their entries intact so they can correct them and press Add
                            // again.
                            Toast.makeText(RenewalOfAdmin.this, "Please Enter All Field.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(RenewalOfAdmin.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
}
