/*
 * Lets an agent look up a policy by number, pick a branch and a payment mode, enter an amount that
 * must be a whole multiple of the premium, and post one renewal to a web service. The Go button
 * starts loadBranches and loadLastRenewal together. A successful branch reply calls
 * loadPolicyDetails, and its reply then calls loadReferalName and loadAccountBalances, because
 * those two need the referral code and member code it fills in. Each request is sent only if
 * NetworkChecker reports a connection, and its reply counts as success only when Error_Code is 0.
 * The replies and the spinner listeners leave their results in shared fields (policyNo,
 * memberCode, premiumAmount, dueDateKey, branchCode, accountNo, paymentType, chequeOrCardNo,
 * bankName), and submitRenewal reads all of them, so Go and then Enter on the amount must both
 * come before Add.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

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

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for one policy renewal; the activity is also the item-selected listener for the
 * payment-mode spinner, which onItemSelected tells apart by view id.
 */
public class RenewalOfAgent extends AppCompatActivity implements  AdapterView.OnItemSelectedListener {

    ImageView backImage;

    TextView renewalDateView;
    /**
     * Filled from the GetPolicy_Details reply. paymentMode shows the policy's own mode, which is
     * separate from the payment method chosen in paymentModeSpinner.
     */
    TextView policyHolderName, planCode, planTable, paymentMode, policyAmount;
    TextView referalCodeView, associateNameView, typeHeadView, dateAmountView, accountBalanceView;
    /**
     * installmentNoView holds the instalment number from the last-renewal reply, which is sent as
     * instno. installmentCountView holds the count worked out from the amount and is sent as
     * NoInst. lateFineView is sent as latefine.
     */
    TextView dueDateView, installmentNoView, installmentCountView, lateFineView, numberInput;

    /**
     * premiumAmount stays null until a policy reply arrives, and both the amount key listener and
     * the Add button refuse to go on while it is null. memberCode comes from the same reply and is
     * the key for the account-balance lookup.
     */
    String amountStatus, premiumAmount, policyNo, memberCode, accountNo, chequeOrCardNo, bankName;
    EditText amountInput, remarkInput, policyNoInput,netBankTrnIdInput, chequeBankInput;

    Button goButton, addButton;
    Spinner accountSpinner, branchSpinner, paymentModeSpinner;
    LinearLayout accountLayout, typeHideLayout, dueDateLayout, netBankLayout;
    LinearLayout chequeBankLayout;

    /**
     * These labels are also the strings that onItemSelected and submitRenewal compare against, so
     * renaming one means changing those comparisons too.
     */
    String[] paymentModes = {"Cash", "Cheque", "Net Banking", "Saving A/c",
            "Online Payment"};
    /**
     * paymentType is set by onItemSelected. branchName and branchCode are set by the branch
     * spinner's listener, and submitRenewal sends whatever branchCode it last stored.
     */
    String paymentType, branchName, branchCode;


    private ArrayList<PlanItem> planItems;
    /**
     * Due date of the last renewal, rebuilt by loadLastRenewal into year, month and day digits
     * with no separators, and sent as DueDate.
     */
    String dueDateKey;


    private BranchAdapter branchAdapter;
    private ArrayList<Branch> branches;
    /**
     * Holds the branch being parsed. A new instance is made for each row before it is added, so
     * the list entries never share one object.
     */
    private Branch currentBranch;

    private AccountAdapter accountAdapter;

    /**
     * Premium as a whole number, set on each Enter in the amount field and used as the divisor for
     * the instalment count.
     */
    Long amountLong;
    private ArrayList<AccountBalance> accountItems;
    /**
     * Holds the account being parsed; like currentBranch, each row gets its own instance.
     */
    private AccountBalance currentAccount;

    /**
     * Looks up the associate name for the referral code now shown in referalCodeView, so it is
     * only useful after loadPolicyDetails has filled that view.
     */
    public void loadReferalName() {
        String url = "https://service.example/Service.asmx/AgentDetails";
        // Uri.Builder percent-encodes the code, so spaces or symbols in it do not break the query
        // string.
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("AgentCode", referalCodeView.getText().toString())
                .toString();
        NetworkChecker nc = new NetworkChecker();
        // When offline, only a toast is shown and no request is sent.
        if (nc.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject json_resp = new JSONObject(response);

                        int error_code = json_resp.getInt("Error_Code");
                        if(error_code==0)
                        {
                            JSONArray data = json_resp.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails>>>>>--- " + data);
                            // Each row overwrites the name, so with several rows the last one is
                            // the one shown.
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                associateNameView.setText(obj.getString("ArrangerName"));
                            }


                        }
                        else
                        {
                            Toast.makeText(RenewalOfAgent.this, "No Referal Name please Enter Valid Referal No", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // A bad body or a missing key is only printed; no toast appears and the
                        // views keep their earlier text.
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the branch list and, once it arrives, chains into loadPolicyDetails, so a policy is
     * always looked up after its branch list is in place.
     */
    public void loadBranches()
    {
        // Clearing before the request means a second Go replaces the list instead of appending
        // duplicates.
        branches.clear();
        branchAdapter.notifyDataSetChanged();
        String url = "https://service.example/Service.asmx/LoadEntryBranch";
        url = Uri.parse(url)
                .toString();
        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject json_resp = new JSONObject(response);

                        int error_code = json_resp.getInt("Error_Code");
                        if(error_code==0)
                        {
                            JSONArray data = json_resp.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + data);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);

                                currentBranch = new Branch();

                                System.out.println("BName >>>>>--- " + obj.getString("BName"));
                                System.out.println("BCode >>>>>--- " + obj.getString("BCode"));

                                currentBranch.setBranchName(obj.getString("BName"));
                                currentBranch.setBranchCode(obj.getString("BCode"));
                                branches.add(currentBranch);


                                // The adapter is set again and notified on every row, so after the
                                // last row the spinner shows the full list. The spinner's
                                // selection listener then fills branchCode from the selected row.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }

                            // This test compares references rather than contents. The Go button
                            // has already refused an empty policy number before this method can
                            // run.
                            if(policyNo!="")
                            {
                                loadPolicyDetails();
                            }
                            else
                            {
                                Toast.makeText(RenewalOfAgent.this, "No Policy Details Found in that policy No ", Toast.LENGTH_SHORT).show();
                            }

                        }
                        else
                        {
                            Toast.makeText(RenewalOfAgent.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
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
     * Fills the account spinner with the member's accounts and balances. It runs after each policy
     * reply and again each time "Saving A/c" is chosen, using whatever memberCode holds at that
     * moment.
     */
    public void loadAccountBalances()
    {
        // Emptying and notifying first keeps the spinner from offering accounts of an earlier
        // member while the new reply is pending.
        accountItems.clear();
        accountAdapter.notifyDataSetChanged();
        String url = "https://service.example/Service.asmx/GetACBalanceByMemberCode";
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("MemberCode", memberCode)
                .toString();
        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject json_resp = new JSONObject(response);

                        int error_code = json_resp.getInt("Error_Code");
                        if(error_code==0)
                        {
                            JSONArray data = json_resp.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + data);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);

                                // A fresh object per row, for the same reason as in loadBranches.
                                currentAccount = new AccountBalance();

                                System.out.println("AccountNo >>>>>--- " + obj.getString("AccountNo"));

                                currentAccount.setAccountNo(obj.getString("AccountNo"));
                                currentAccount.setBalance(obj.getString("Balance"));
                                accountItems.add(currentAccount);


                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();
                            }


                        }
                        else
                        {
                            Toast.makeText(RenewalOfAgent.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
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
     * Fetches the policy row for policyNo, shows its fields, stores memberCode and premiumAmount,
     * and then starts the two lookups that depend on them.
     */
    public void loadPolicyDetails()
    {
        String url = "https://service.example/Service.asmx/GetPolicy_Details";
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("PolicyNo", policyNo)
                .toString();
        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject json_resp = new JSONObject(response);

                        int error_code = json_resp.getInt("Error_Code");
                        if(error_code==0)
                        {
                            JSONArray data = json_resp.getJSONArray("GetPolicy_Details");
                            System.out.println("GetPolicy_Details  >>>>>--- " + data);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);

                                policyHolderName.setText(obj.getString("ApplicantName"));
                                planCode.setText(obj.getString("PlanCode"));
                                planTable.setText(obj.getString("PTable"));
                                paymentMode.setText(obj.getString("MODE"));
                                policyAmount.setText(obj.getString("Amount"));

                                // The referral code must be in this view before loadReferalName
                                // runs below, because that method reads the code from the view
                                // rather than from a field.
                                referalCodeView.setText(obj.getString("RC"));
                                memberCode = obj.getString("MemberCode");
                                // Kept as the raw string and parsed with BigDecimal later, so a
                                // value such as "1000.00" is accepted as long as it has no
                                // non-zero fraction.
                                premiumAmount = obj.getString("Amount");

                            }
                            // Both calls run only on success and only after the loop, so they see
                            // the member and referral code from the last row.
                            loadReferalName();
                            loadAccountBalances();
                        }
                        else
                        {
                            Toast.makeText(RenewalOfAgent.this, "No Policy Details Found.... ", Toast.LENGTH_SHORT).show();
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, wires the listeners, shows today's date, and sets up the empty lists
        // the loaders fill later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_of_agent);

        backImage = (ImageView) findViewById(R.id.img_renewal_agnt);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to the dashboard and finishes, so this screen is not left on the back
                // stack.
                Intent intent = new Intent(RenewalOfAgent.this, DashBoardOfAgent.class);
                startActivity(intent);
                finish();
            }
        });

        policyNoInput = (EditText) findViewById(R.id.et_policy_no);
        netBankTrnIdInput = (EditText) findViewById(R.id.et_netbank_trn_id_re);
        netBankLayout = (LinearLayout) findViewById(R.id.ll_net_bank_tran_id_re);
        goButton = (Button) findViewById(R.id.btn_go_renewal);
        dueDateLayout = (LinearLayout) findViewById(R.id.ll_date_shw);
        chequeBankLayout = (LinearLayout) findViewById(R.id.ll_chq_bank_name_re);
        accountBalanceView = (TextView) findViewById(R.id.tv_acntbalance_re);
        chequeBankInput = (EditText) findViewById(R.id.et_chq_bnk_nme_re);
        dueDateView = (TextView) findViewById(R.id.tv_date_policy_rene);
        installmentNoView = (TextView) findViewById(R.id.et_int_no);
        installmentCountView = (TextView) findViewById(R.id.inst_no_to);
        lateFineView = (TextView) findViewById(R.id.et_late_count);
        numberInput = (EditText) findViewById(R.id.et_acnt_no_chq_no);
        // This second lookup replaces the earlier one, so the late fine that is sent comes from
        // et_latefine.
        lateFineView = (TextView) findViewById(R.id.et_latefine);

        renewalDateView = (TextView) findViewById(R.id.tv_renewal);
        policyHolderName = (TextView) findViewById(R.id.et_policy_dtls_name);
        planCode = (TextView) findViewById(R.id.et_plan_code);
        planTable = (TextView) findViewById(R.id.et_plan_table);
        paymentMode = (TextView) findViewById(R.id.et_mode);
        policyAmount = (TextView) findViewById(R.id.et_policy_amnt);

        amountInput = (EditText) findViewById(R.id.et_policy_amnt_put);
        referalCodeView = (TextView) findViewById(R.id.et_referal_code);
        associateNameView = (TextView) findViewById(R.id.et_associate_name);
        paymentModeSpinner = (Spinner) findViewById(R.id.spnr_mode_of_payment_renewal);
        accountLayout = (LinearLayout) findViewById(R.id.ll_acnt_no);
        accountSpinner = (Spinner) findViewById(R.id.spnr_acnt_no);
        typeHeadView = (TextView) findViewById(R.id.tv_type_head);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        addButton = (Button) findViewById(R.id.btn_add_renewal);
        branchSpinner = (Spinner) findViewById(R.id.spnr_operator_name);

        typeHideLayout = (LinearLayout) findViewById(R.id.acnt_type_hide_ll_renewal);

        // This lookup replaces the spinner found above, so the account adapter and account
        // listener attach to snpr_acnt_no.
        accountSpinner = (Spinner) findViewById(R.id.snpr_acnt_no);

        dateAmountView = (TextView) findViewById(R.id.date_amnt_renewal);

        // Dates shown on screen use slashes; submitRenewal formats its own dates as yyyyMMdd.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy/MM/dd");
        renewalDateView.setText(sdf1.format(new Date()));

        // Each adapter wraps the list object itself, so the loaders change the list in place and
        // then call notifyDataSetChanged.
        accountItems = new ArrayList<AccountBalance>();
        accountAdapter = new AccountAdapter(this, accountItems);

        branches = new ArrayList<>();
        branchAdapter = new BranchAdapter(this, branches);

        planItems = new ArrayList<PlanItem>();
        new AgentListLoader(this, planItems);


        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select ", "=====> " + branches.get(position).getBranchName());
                // position indexes into branches, the same list the adapter displays, so it
                // matches the visible row.
                branchCode = branches.get(position).getBranchCode();
                branchName = branches.get(position).getBranchName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + accountItems.get(position).getAccountNo());
                // This is the only place a real account number is stored; the "Saving A/c" branch
                // of onItemSelected leaves it as set here.
                accountNo = accountItems.get(position).getAccountNo();
                accountBalanceView.setText(accountItems.get(position).getBalance());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Item-selected events from this spinner go to onItemSelected below.
        paymentModeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,paymentModes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        paymentModeSpinner.setAdapter(aa);

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an amount, then a remark, then an instalment count from the
                // Enter check, then a loaded premium. Only when all four pass is the renewal sent.
                if(amountInput.getText().toString().trim().equals(""))
                {
                    Toast.makeText(RenewalOfAgent.this, "please Enter Amount", Toast.LENGTH_SHORT).show();
                }
                else if(!(remarkInput.getText().toString().equals("")))
                {
                    // An empty count means Enter has not yet accepted the current amount, either
                    // because it was never pressed or because the text was edited afterwards.
                    if(!(installmentCountView.getText().toString().equals("")))
                    {
                        // Also covers an amount and count typed before any policy was loaded.
                        if(premiumAmount!=null)
                        {
                            submitRenewal();
                        }
                        else
                        {
                            Toast.makeText(RenewalOfAgent.this, "please Enter Go Button And Get All Details After Put Again The Amount", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        Toast.makeText(RenewalOfAgent.this, "Enter Amount Please Enter Go Button From Keyboard Or Please Enter Go Button", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(RenewalOfAgent.this, "please enter Remark", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Stores the policy number that every later request and the submission use, then starts
        // the lookups.
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                policyNo=policyNoInput.getText().toString();
                if(policyNo.equals(""))
                {
                    Toast.makeText(RenewalOfAgent.this, "Please Enter Policy No", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Both requests start at once without waiting for each other. dueDateKey and
                    // the instalment number come only from loadLastRenewal's reply.
                    loadBranches();
                    loadLastRenewal();
                }
            }
        });




        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        dateAmountView.setText(sdf.format(new Date()));

        // Works out the instalment count when Enter is pressed in the amount field.
        amountInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Before a policy is loaded, each key event shows this toast. Returning false lets
                // the key through, so typing still works.
                if(premiumAmount==null)
                {
                    Toast.makeText(RenewalOfAgent.this, "please Enter Go Button And Get All Details After Put Again The Amount", Toast.LENGTH_SHORT).show();
                    return false;
                }
                else
                {
                    // Only the Enter key-down event triggers the check; every other key passes
                    // through unhandled.
                    if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                            (keyCode == KeyEvent.KEYCODE_ENTER))
                    {
                        System.out.println("Done BUtton Working");
                        String amountString=amountInput.getText().toString();
                        Long enteredAmount, installmentCount;
                        try
                        {
                            // the premium may come as "1000.00"; one in paise or of 0 fits no whole number of instalments
                            amountLong = new BigDecimal(premiumAmount).longValueExact();
                            enteredAmount=Long.parseLong(amountString);
                            // Integer division, for example a premium of 1000 and an entered 3000
                            // give 3. A non-numeric entry, a premium with a fraction such as
                            // "1000.50", or a premium of 0 lands in the catch below.
                            installmentCount=((enteredAmount/amountLong));
                        }
                        catch (NumberFormatException | ArithmeticException e)
                        {
                            installmentCountView.setText("");
                            amountStatus="false";
                            Toast.makeText(RenewalOfAgent.this, "Please Enter Valid Amount ", Toast.LENGTH_SHORT).show();
                            return true;
                        }
                        String d=Long.toString(installmentCount);
                        // For example, an entered 2500 against a premium of 1000 leaves 500, so it
                        // is rejected below. An entered 3000 leaves 0, so 3 is shown.
                        Long remainder=enteredAmount%amountLong;
                        // remainder is a Long compared with an int, so it is unboxed and the
                        // values are compared, not the references.
                        if(remainder==0)
                        {
                            try
                            {
                                installmentCountView.setText(d);
                                amountStatus="ok";
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            installmentCountView.setText("");
                            amountStatus="false";
                            Toast.makeText(RenewalOfAgent.this, "Please Enter Valid Amount ", Toast.LENGTH_SHORT).show();
                        }
                        // Returning true consumes Enter whether the amount was accepted or not.
                        return true;
                    }
                    return false;
                }


            }
        });

        // a changed amount needs its instalments counted again (Enter) before it is added
        amountInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit empties the count, and the Add button checks for an empty count, so an
                // amount typed after Enter cannot be sent with a stale count.
                installmentCountView.setText("");
            }
            public void afterTextChanged(Editable s) { }
        });

    }
    /**
     * Shows and hides the input rows for the chosen payment mode, and sets paymentType along with
     * the cheque or card number, bank and account fields that submitRenewal sends.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {


        // The activity is registered only on the payment-mode spinner, and this id check keeps any
        // other spinner's events out.
        if(((Spinner) parent).getId() == R.id.spnr_mode_of_payment_renewal)
        {

            // The comparison is by reference. It matches only because the adapter returns the same
            // literal strings held in paymentModes.
            if (parent.getItemAtPosition(position).toString() == "Cash")
            {

                paymentType = "Cash";
                typeHideLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.GONE);
                numberInput.setVisibility(View.VISIBLE);
                typeHeadView.setText("Amount");
                dueDateLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);

                // The number read here is overwritten, so Cash always leaves the number, bank and
                // account empty.
                chequeOrCardNo=numberInput.getText().toString();
                chequeOrCardNo = "";
                bankName = "";
                accountNo = "";
            }
            else if(parent.getItemAtPosition(position).toString() == "Cheque")
            {
                paymentType = "Cheque";
                typeHideLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                numberInput.setVisibility(View.VISIBLE);
                typeHeadView.setText("Cheque");
                dueDateLayout.setVisibility(View.VISIBLE);
                // These values are read when the mode is picked. submitRenewal reads them again
                // before sending, so text typed later is still sent.
                bankName = chequeBankInput.getText().toString();
                chequeBankLayout.setVisibility(View.VISIBLE);
                netBankLayout.setVisibility(View.GONE);
                chequeOrCardNo = numberInput.getText().toString();

                accountNo = "";

            }
            else if(parent.getItemAtPosition(position).toString() == "Net Banking")
            {
                paymentType = "Net Banking";
                typeHideLayout.setVisibility(View.GONE);
                accountLayout.setVisibility(View.GONE);
                numberInput.setVisibility(View.VISIBLE);
                typeHeadView.setText("Number");
                dueDateLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.VISIBLE);
                chequeBankLayout.setVisibility(View.GONE);

                bankName = "";
                // Net Banking takes its number from the transaction-id field, not from
                // numberInput.
                chequeOrCardNo = netBankTrnIdInput.getText().toString();
                accountNo = "";
            }
            else if(parent.getItemAtPosition(position).toString() == "Saving A/c")
            {
                paymentType = "Saving A/c";
                typeHideLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.VISIBLE);
                netBankLayout.setVisibility(View.GONE);
                numberInput.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                // Reloads the accounts for the current memberCode, which comes from the last
                // policy reply.
                loadAccountBalances();

                bankName = "";
                chequeOrCardNo = "";
                typeHeadView.setText("Select Account No");
                chequeOrCardNo = "";
                // Leaves accountNo as the account spinner last set it.
                accountNo = accountNo;

            }
            else if(parent.getItemAtPosition(position).toString() == "Online Payment")
            {
                paymentType="Online Payment";
                netBankLayout.setVisibility(View.GONE);
                typeHideLayout.setVisibility(View.VISIBLE);
                accountLayout.setVisibility(View.GONE);
                numberInput.setVisibility(View.VISIBLE);
                chequeBankLayout.setVisibility(View.GONE);
                dueDateLayout.setVisibility(View.GONE);
                typeHeadView.setText("Card No");
                bankName = "";
                // Online Payment starts with an empty card number; submitRenewal fills it from
                // numberInput when it sends.
                chequeOrCardNo = "";
                accountNo = "";
            }

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    /**
     * Fetches the policy's last renewal, shows its due date and instalment number, and derives
     * dueDateKey from the due date.
     */
    public void loadLastRenewal() {
        String url = "https://service.example/Service.asmx/GetPolicyRenewalLast";
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("PolicyNo", policyNo)
                .toString();
        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject json_resp = new JSONObject(response);

                        int error_code = json_resp.getInt("Error_Code");
                        if(error_code==0)
                        {
                            JSONArray data = json_resp.getJSONArray("PolicyRewalDetails");
                            System.out.println("PolicyRewalDetails Last  >>>>>--- " + data);
                            for (int i = 0; i < data.length(); i++) {
                                JSONObject obj = data.getJSONObject(i);
                                dueDateView.setText(obj.getString("DueDate"));
                                installmentNoView.setText(obj.getString("InstallmentNo"));
                                // Rebuild the due date with its "/"-separated parts in reverse order
                                StringBuilder str1 = new StringBuilder(obj.getString("DueDate"));
                                // For example, "05/03/2024" reversed becomes "4202/30/50".
                                String str2 = str1.reverse().toString();
                                System.out.println("rversedate >>>>--- " + str2);
                                int start=0;
                                // The reversed string split on "/" gives year, month and day in
                                // that order, each still reversed, for example "4202", "30", "50".
                                String arr[] = str2.split("/");
                                // Each pass computes the same key from parts 0 to 2. A date with
                                // fewer than three parts throws, is caught by the outer catch, and
                                // leaves dueDateKey unchanged.
                                for (; start < arr.length; start++)
                                {
                                    System.out.println("arr["+start+"] = "+arr[start].trim());
                                    String yr=arr[0].trim();
                                    String mnth=arr[1].trim();
                                    String dy=arr[2].trim();

                                    StringBuilder str11 = new StringBuilder(yr);
                                    String y = str11.reverse().toString();

                                    StringBuilder str22 = new StringBuilder(mnth);
                                    String m = str22.reverse().toString();

                                    StringBuilder str33 = new StringBuilder(dy);
                                    String d = str33.reverse().toString();

                                    System.out.println("yrr"+y);
                                    System.out.println("mnth" + m);
                                    System.out.println("dy" + d);
                                    // Reversing each part back and joining them turns "05/03/2024"
                                    // into "20240305".
                                    dueDateKey=y+m+d;
                                    System.out.println("total date "+dueDateKey);

                                }
                            }
                        }
                        else
                        {
                            Toast.makeText(RenewalOfAgent.this, "No Policy Details Found.... ", Toast.LENGTH_SHORT).show();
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
     * Sends the renewal as one GET request built from the screen and the shared fields, and
     * returns to the dashboard on success.
     */
    public void submitRenewal() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
        // Today's date in yyyyMMdd form is sent both as the entry date and as the cheque date.
        final String today = sdf1.format(new Date());
        // the cheque, card or transaction number and the bank as typed by now, not when the mode was picked
        if ("Cheque".equals(paymentType) || "Online Payment".equals(paymentType)) chequeOrCardNo = numberInput.getText().toString();
        if ("Net Banking".equals(paymentType)) chequeOrCardNo = netBankTrnIdInput.getText().toString();
        if ("Cheque".equals(paymentType)) bankName = chequeBankInput.getText().toString();

        String url = "https://service.example/Service.asmx/InsertOrUpdateRenewal";
        // Any field that has not been filled yet, such as dueDateKey before its reply arrives, is
        // sent as whatever it holds. Uri.Builder encodes each value.
        url = Uri.parse(url).buildUpon()
                .appendQueryParameter("policyno", policyNo)
                .appendQueryParameter("instno", installmentNoView.getText().toString())
                .appendQueryParameter("DueDate", dueDateKey)
                .appendQueryParameter("dateofent", today)
                .appendQueryParameter("BCode", branchCode)
                .appendQueryParameter("latefine", lateFineView.getText().toString())
                .appendQueryParameter("PayType", paymentType)
                .appendQueryParameter("chkNo", chequeOrCardNo)
                .appendQueryParameter("chkDate", today)
                .appendQueryParameter("bankName", bankName)
                .appendQueryParameter("remarks", remarkInput.getText().toString())
                .appendQueryParameter("SBAccountNo", accountNo)
                .appendQueryParameter("Amount", amountInput.getText().toString())
                .appendQueryParameter("NoInst", installmentCountView.getText().toString())
                .toString();
        NetworkChecker nc = new NetworkChecker();
        if (nc.isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                public void onResponse(String response) {
                    try {
                        JSONObject json_resp = new JSONObject(response);

                        int error_code = json_resp.getInt("Error_Code");
                        if(error_code==0)
                        {
                            System.out.println("Done  Insert");
                            // On success the screen moves to the dashboard and finishes, so the
                            // same renewal cannot be added again from here.
                            Toast.makeText(RenewalOfAgent.this, "Successfully Insert ", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(RenewalOfAgent.this, DashBoardOfAgent.class);
                            startActivity(intent);
                            finish();

                        }
                        else
                        {
                            // Any non-zero Error_Code shows this same message, whatever the
                            // service's reason was.
                            Toast.makeText(RenewalOfAgent.this, "Please Enter All Field.... ", Toast.LENGTH_SHORT).show();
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
}
