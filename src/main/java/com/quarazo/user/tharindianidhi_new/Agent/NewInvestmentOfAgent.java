/*
 * Runs an agent's form for opening a new investment policy. The agent types a member code and taps
 * Show, which fetches the member's profile, the branch list and the plan list from a web service.
 * Each later pick starts the next lookup: a plan code loads its plan tables, a plan table loads
 * its modes and term, and Enter in the amount field loads the deposit and maturity amounts. Every
 * lookup builds a GET URL with query parameters and sends it through JsonRequestTask only when
 * NetworkChecker reports a connection; its listener reads Error_Code, where zero means success.
 * The picks are kept in shared fields (planCode, planTableName, mode, term, branchCode, payType
 * and the payment numbers), and submitPolicy reads them to post the policy. The payment-mode
 * spinner decides which input rows show and which payment values are sent.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.PlanAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.PlanTableAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.ModeAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.Branch;
import com.quarazo.user.tharindianidhi_new.models.Mode;
import com.quarazo.user.tharindianidhi_new.models.MonthItem;
import com.quarazo.user.tharindianidhi_new.models.PlanTable;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnItemSelectedListener itself only for the payment-mode spinner. Every other spinner
 * gets its own anonymous listener in onCreate, so the shared onItemSelected below checks the
 * spinner id before acting.
 */
public class NewInvestmentOfAgent extends AppCompatActivity implements AdapterView.OnItemSelectedListener
{
    /**
     * The typed member code is sent as MemberCode by the profile and account-balance lookups. It
     * is also sent as both MemberCode and UserID when the policy is posted.
     */
    EditText memberCodeField;
    TextView memberNameView;
    TextView ageView;
    TextView mobileView;
    TextView genderView;
    Spinner planTableSpinner;
    TextView dateView;
    TextView termView;
    LinearLayout accountNoLayout, accountTypeLayout;
    /**
     * accountOrChequeField holds the cash amount, cheque number or card number, depending on the
     * payment mode. netBankIdField holds the net banking transaction id, and chequeBankField holds
     * the cheque's bank name.
     */
    EditText accountOrChequeField, referalCodeField, chequeBankField, netBankIdField;
    Button saveButton;
    Spinner paymentModeSpinner;
    /**
     * Spinner positions follow this order, and onItemSelected matches these exact strings.
     * Renaming an entry here means changing the matching branch there and the payType checks in
     * submitPolicy.
     */
    String[] paymentModes = {"Cash", "Cheque", "Net Banking", "Saving A/c","Online Payment"};

    Spinner planCodeSpinner, modeSpinner, branchSpinner, accountSpinner;
    EditText amountField, formNoField;
    TextView depositView, maturityView, balanceView, policyDateView;
    TextView referalNameView;
    /**
     * Picks kept between callbacks. Each is set by a spinner listener or a response handler and
     * read when later URLs are built, so each stays null until its source first fires.
     */
    String mode, planTableName, planCode, term, branchName, bankName;
    /**
     * branchCode is the only branch value that is posted. payType holds the chosen paymentModes
     * text and is sent as PayType.
     */
    String branchCode, payType;
    /**
     * savedAccountNo remembers the last account picked in accountSpinner. accountNo is what gets
     * posted: the saved account for Saving A/c, the free-text field for Cash, and empty for the
     * other modes.
     */
    String chequeNo, savedAccountNo,accountNo;
    /**
     * Eight digits in year, month, day order, fixed when the activity is constructed. It is posted
     * as both PolicyDate and chqdate.
     */
    String policyDate;
    ImageView backImage;
    /**
     * plan is the item most recently parsed by loadPlans. planList feeds the plan code spinner,
     * and that spinner's listener indexes it by selected position.
     */
    private MonthItem plan;
    private ArrayList<MonthItem> planList;
    private PlanAdapter planAdapter;

    /**
     * planTableList feeds the plan table spinner and is refilled by loadPlanTables each time a
     * plan code is picked.
     */
    private PlanTable planTable;
    private ArrayList<PlanTable> planTableList;
    private PlanTableAdapter planTableAdapter;

    /**
     * modeList feeds the mode spinner and is refilled by loadModes each time a plan table is
     * picked.
     */
    private Mode modeItem;
    private ArrayList<Mode> modeList;
    private ModeAdapter modeAdapter;

    /**
     * branchList feeds the branch spinner and is filled by loadBranches when Show is tapped.
     */
    private Branch branch;
    private ArrayList<Branch> branchList;
    private BranchAdapter branchAdapter;

    /**
     * accountList feeds the account spinner and is filled by loadAccountBalance when Saving A/c is
     * chosen as the payment mode.
     */
    private AccountBalance account;
    private ArrayList<AccountBalance> accountList;
    private AccountAdapter accountAdapter;
    TextView typeHeadView;
    LinearLayout chequeBankLayout,netBankLayout, dateLayout;

    Button showButton;
    /**
     * Starts at the current time. The date listener in onCreate changes it, and formatDate reads
     * it.
     */
    Calendar calendar = Calendar.getInstance();

    /**
     * Fills policyDate with today's date in the default locale. No other shown code assigns
     * policyDate, so every policy from this screen carries the date the activity was created.
     */
    public NewInvestmentOfAgent() {
        policyDate = new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * Looks up the agent for the referral code and shows the ArrangerName; Enter in the referral
     * field triggers it. If several rows come back, each one overwrites the name view and the last
     * row's name stays. A non-zero Error_Code only shows a toast and leaves any earlier name on
     * screen.
     */
    public void loadAgentName(){

        String url = Uri.parse("https://service.example/Service.asmx/AgentDetails")
                .buildUpon()

                .appendQueryParameter("AgentCode",referalCodeField.getText().toString())
                .toString();

        // With no connection no request is made and only a toast is shown. The same guard wraps
        // every lookup and the submit in this class.
        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            // The agent rows arrive under the PlanTableDetails key, which is the
                            // same key loadTerm reads from a different service.
                            JSONArray array = jsonResponse.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails" + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                referalNameView.setText(jsonObject.getString("ArrangerName"));
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Referal Name please Enter Valid Referal No", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Refills the branch spinner from the service. The list is emptied and the adapter notified
     * before the request, so old branches disappear even if the reply fails. Each parsed row adds
     * one Branch with its name and code.
     */
    public void loadBranches(){

        branchList.clear();
        branchAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/LoadEntryBranch")
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("Branch_List");
                            System.out.println("Branch_List  " + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                branch = new Branch();
                                System.out.println("BName " + ">>>>>--- " + jsonObject.getString("BName"));
                                System.out.println("BCode " + ">>>>>--- " + jsonObject.getString("BCode"));
                                branch.setBranchName(jsonObject.getString("BName"));
                                branch.setBranchCode(jsonObject.getString("BCode"));
                                branchList.add(branch);

                                // The adapter is attached inside the loop, so it runs only when at
                                // least one branch row was parsed. With an empty array this line
                                // never runs.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the date in calendar as year, month and day digits with no separators. The US locale
     * keeps the digits ASCII whatever the device language is.
     */
    public String formatDate() {
        SimpleDateFormat requiredFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        requiredFormat.format(calendar.getTime());

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

        return requiredFormat.format(calendar.getTime());
    }

    /**
     * Fetches the saving accounts for the typed member code and fills accountSpinner with each
     * account number and its balance. Picking Saving A/c as the payment mode calls it. Picking an
     * account afterwards fills balanceView and accountNo.
     */
    public void loadAccountBalance(){

        accountList.clear();
        accountAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/GetACBalanceByMemberCode")
                .buildUpon()

                .appendQueryParameter("MemberCode",memberCodeField.getText().toString())
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        // Only Error_Code zero fills the list. Any other code leaves it empty
                        // after the clear above and shows a toast.
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  " + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                account = new AccountBalance();
                                System.out.println("AccountNo " + ">>>>>--- " + jsonObject.getString("AccountNo"));
                                account.setAccountNo(jsonObject.getString("AccountNo"));
                                account.setBalance(jsonObject.getString("Balance"));
                                accountList.add(account);

                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Binds every view, shows today's date in both date views, creates the empty lists and
     * adapters, and then wires the listeners. The lists and adapters must exist before any
     * listener can start a load, because each load clears its list and notifies its adapter first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_investment_of_agent);

        backImage = (ImageView)findViewById(R.id.img_new_investment);
        showButton = (Button)findViewById(R.id.bt_show_show_invstmnt);

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dashboard and finishes this activity, so the half-filled form is
                // dropped from the back stack.
                NewInvestmentOfAgent.this.startActivity(new Intent(NewInvestmentOfAgent.this,DashBoardOfAgent.class));
                finish();
            }
        });

        chequeBankLayout = (LinearLayout) findViewById(R.id.ll_chq_bank_name);
        chequeBankField = (EditText) findViewById(R.id.et_chq_bnk_nme);

        netBankLayout = (LinearLayout) findViewById(R.id.ll_net_bank_tran_id);
        netBankIdField = (EditText) findViewById(R.id.et_netbank_trn_id);

        dateLayout = (LinearLayout) findViewById(R.id.ll_date_only);

        accountSpinner = (Spinner) findViewById(R.id.snpr_acnt_no);

        balanceView = (TextView) findViewById(R.id.tv_acntbalance_re);

        policyDateView = (TextView) findViewById(R.id.tv_date_policy);
        memberCodeField = (EditText) findViewById(R.id.tv_membership_no);
        formNoField = (EditText) findViewById(R.id.tv_application_no);
        branchSpinner = (Spinner) findViewById(R.id.tv_operator_name);
        memberNameView = (TextView) findViewById(R.id.tv_applicant_name);
        ageView = (TextView) findViewById(R.id.tv_age);
        mobileView = (TextView) findViewById(R.id.tv_mobile_no);
        genderView = (TextView) findViewById(R.id.tv_gender);
        planTableSpinner = (Spinner) findViewById(R.id.spnr_plan_table);
        dateView = (TextView) findViewById(R.id.tv_date_acnt_type);
        termView = (TextView) findViewById(R.id.tv_termmm);
        accountNoLayout = (LinearLayout) findViewById(R.id.ll_acnt_no);
        accountTypeLayout = (LinearLayout) findViewById(R.id.acnt_type_hide_ll);
        accountOrChequeField = (EditText) findViewById(R.id.et_acnt_no_chq_no);
        saveButton = (Button) findViewById(R.id.btnSaveInv);

        paymentModeSpinner = (Spinner) findViewById(R.id.spnr_mode_of_payment);
        referalCodeField = (EditText) findViewById(R.id.et_referal_code);
        depositView = (TextView) findViewById(R.id.tv_deposit_amnt);
        referalNameView = (TextView) findViewById(R.id.et_referal_name);
        maturityView = (TextView) findViewById(R.id.tv_maturity_amnt);
        planCodeSpinner = (Spinner) findViewById(R.id.spnr_plan_code);
        modeSpinner = (Spinner) findViewById(R.id.spnr_mode_plan);
        amountField = (EditText) findViewById(R.id.et_md_amnt);
        typeHeadView = (TextView) findViewById(R.id.tv_type_head);

        ImageView backButton = (ImageView) findViewById(R.id.iv_back_btn_investmnt);


        // Both date views show today as yyyy/MM/dd. The save button only checks that they are not
        // empty; the posted date comes from policyDate.
        SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd");
        String format = s.format(new Date());
        dateView.setText(format);
        policyDateView.setText(format);

        // Each list is handed to its adapter here. The load methods later clear and add to these
        // same list fields and then call notifyDataSetChanged.
        planList = new ArrayList<>();
        planAdapter = new PlanAdapter(this, planList);

        branchList = new ArrayList<>();
        branchAdapter = new BranchAdapter(this, branchList);

        planTableList = new ArrayList<>();
        planTableAdapter = new PlanTableAdapter(this, planTableList);

        modeList = new ArrayList<>();
        modeAdapter = new ModeAdapter(this, modeList);

        accountList = new ArrayList<>();
        accountAdapter = new AccountAdapter(this, accountList);

        // Stores the picked branch's name and code by spinner position. Only branchCode is sent by
        // submitPolicy.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Log.e("You select ", "=====> " + branchList.get(position).getBranchName());
                branchName = branchList.get(position).getBranchName();
                System.out.println("branchnameeee " + branchName);
                branchCode = branchList.get(position).getBranchCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a plan code stores its name as planCode and starts the plan-table lookup for it.
        // That lookup clears the plan-table spinner first.
        planCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Log.e("You select that plan ", "=====> " + planList.get(position).getName());
                planCode = planList.get(position).getName();
                loadPlanTables();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picking a plan table stores its name. Both the mode list and the term are then fetched
        // for that table.
        planTableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + planTableList.get(position).getName());
                planTableName = planTableList.get(position).getName();
                loadModes();
                loadTerm();   // the picked table's term is at hand when the policy is saved
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the picked mode value. loadMaturityDetails sends it as Mode, and submitPolicy
        // sends it as MODE.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + modeList.get(position).getValue());
                mode = modeList.get(position).getValue();
                depositView.setText("");   // worked out again for the new mode on Enter in the amount
                maturityView.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The activity itself handles this spinner; see onItemSelected below.
        paymentModeSpinner.setOnItemSelectedListener(this);

        // The adapter is built over paymentModes, so a position selects the string at that index.
        // For example, position 2 gives Net Banking.
        ArrayAdapter aa = new ArrayAdapter(this, android.R.layout.simple_spinner_item, paymentModes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        paymentModeSpinner.setAdapter(aa);

        // Writes the chosen year, month and day into calendar, where formatDate reads them.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                formatDate();
            }

        };

        // Show starts three lookups for the typed member code: branches, plans and the profile.
        // Each fills only its own views, so none of them waits on another.
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadBranches();
                loadPlans();
                loadMemberProfile();
            }
        });

        // Enter in the amount field fetches deposit and maturity for the current plan table,
        // amount and mode, and refreshes the term. Returning true consumes the key so the field
        // does not get it.
        amountField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled. One press of Enter therefore sends one
                // request rather than one each for down and up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    System.out.println("Done BUtton Working");
                    loadMaturityDetails();
                    loadTerm();
                    return true;
                }
                return false;
            }
        });

        // a changed amount needs its deposit and maturity worked out again (Enter); till then none is sent
        amountField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                depositView.setText("");
                maturityView.setText("");
            }
            public void afterTextChanged(Editable s) { }
        });

        // Enter in the referral field looks up and shows the agent's name. Other keys return false
        // and reach the field as usual.
        referalCodeField.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {

                    System.out.println("Done Agent Details BUtton Working");
                    loadAgentName();
                    return true;
                }
                return false;
            }
        });

        // Stores the picked account in both savedAccountNo and accountNo, so a save made without
        // re-picking Saving A/c still posts it. The account's balance is shown next to it.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + accountList.get(position).getAccountNo());
                savedAccountNo = accountList.get(position).getAccountNo();
                accountNo = savedAccountNo;

                balanceView.setText(accountList.get(position).getBalance());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Checks the policy date view, the amount, the date view and the referral code in that
        // order, and stops with a toast at the first empty one. Only the policy date text is
        // trimmed: spaces alone fail there, but an amount of only spaces passes on to
        // submitPolicy.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!policyDateView.getText().toString().trim().equals("")){

                    if(!amountField.getText().toString().equals(""))
                    {
                        if(!dateView.getText().toString().equals("")){

                            if(!referalCodeField.getText().toString().equals("")){
                                submitPolicy();
                            }else{
                                Toast.makeText(NewInvestmentOfAgent.this,"please enter Referral Code",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(NewInvestmentOfAgent.this,"please select Date",Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(NewInvestmentOfAgent.this,"please enter Amount",Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(NewInvestmentOfAgent.this,"please select Date",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // Shows the input fields that fit the chosen payment mode; submitPolicy reads what is typed in them.
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The parent is cast to Spinner to read its id, and only the payment-mode spinner is acted
        // on.
        Spinner s = (Spinner) parent;
        if (s.getId() == R.id.spnr_mode_of_payment) {
            // Recorded before the branches, so every mode, matched or not, updates payType.
            payType = parent.getItemAtPosition(position).toString();
            // Cash hides the account and bank rows and labels the shared field Amount. accountNo
            // takes the field's text at this moment, and submitPolicy does not read it again, so
            // an amount typed after this pick is not sent as accountNo.
            if (parent.getItemAtPosition(position).toString() == "Cash") {
                accountTypeLayout.setVisibility(View.GONE);
                accountNoLayout.setVisibility(View.GONE);
                accountOrChequeField.setVisibility(View.VISIBLE);
                typeHeadView.setText("Amount");

                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);
                dateLayout.setVisibility(View.GONE);

                bankName = "";
                chequeNo = "";
                accountNo = accountOrChequeField.getText().toString();

            } else if(parent.getItemAtPosition(position).toString() == "Cheque") {

                // Cheque shows the bank-name and date rows and labels the shared field Cheque.
                // submitPolicy reads chequeNo and bankName again, so text typed after this pick is
                // still sent.
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.GONE);
                accountOrChequeField.setVisibility(View.VISIBLE);

                chequeBankLayout.setVisibility(View.VISIBLE);
                typeHeadView.setText( "Cheque");
                bankName = chequeBankField.getText().toString();

                dateLayout.setVisibility(View.VISIBLE);
                netBankLayout.setVisibility(View.GONE);

                accountNo = "";
                chequeNo = accountOrChequeField.getText().toString();

            } else if (parent.getItemAtPosition(position).toString() == "Net Banking") {
                // Net Banking shows only the transaction-id row and labels the shared field
                // Number. submitPolicy reads chequeNo again from the transaction-id field at save
                // time.
                accountTypeLayout.setVisibility(View.GONE);
                accountNoLayout.setVisibility(View.GONE);
                accountOrChequeField.setVisibility(View.VISIBLE);

                typeHeadView.setText( "Number");
                bankName = "";

                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);

                accountNo = "";
                chequeNo = netBankIdField.getText().toString();

            } else if (parent.getItemAtPosition(position).toString() == "Saving A/c") {

                // Saving A/c hides the free-text field, shows the account spinner and reloads the
                // member's accounts. accountNo starts as the last account picked, which is null if
                // no account has been picked yet.
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.VISIBLE);

                accountOrChequeField.setVisibility(View.GONE);
                loadAccountBalance();
                bankName = "";
                typeHeadView.setText("Select Account No");

                dateLayout.setVisibility(View.GONE);

                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);

                accountNo = savedAccountNo;
                chequeNo = "";

            } else if (parent.getItemAtPosition(position).toString() == "Online Payment") {
                // Online Payment labels the shared field Card No and clears accountNo and chequeNo
                // here. submitPolicy fills chequeNo from the field at save time.
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.GONE);
                accountOrChequeField.setVisibility(View.VISIBLE);

                typeHeadView.setText("Card No");
                bankName = "";


                dateLayout.setVisibility(View.GONE);

                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);

                accountNo = "";
                chequeNo = "";

            }
        }
    }

    /**
     * Nothing to do when the selection clears; every payment field keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Asks the service for the deposit and maturity amounts of the chosen plan table, the typed
     * amount and the chosen mode. It writes them into the two views that submitPolicy posts. If
     * several rows return, the last row's amounts stay.
     */
    public void loadMaturityDetails() {

        String url = Uri.parse("https://service.example/Service.asmx/GetMatDetailsByTable")
                .buildUpon()
                .appendQueryParameter("PlanTable", planTableName)
                .appendQueryParameter("Amount", amountField.getText().toString())
                .appendQueryParameter("Mode", mode)
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("Maturity_Details");
                            System.out.println("Maturity_Details  " + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                               depositView.setText(jsonObject.getString("DepositAmount"));
                               maturityView.setText(jsonObject.getString("MaturityAmount"));

                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Posts the policy as one GET request built from the shared fields and the current view texts.
     * RegAmt and MISpayment are always sent as zero, and the member code doubles as UserID. On
     * Error_Code zero it shows a toast, opens the dashboard and finishes; otherwise it shows a
     * toast and leaves the form open for another try.
     */
    public void submitPolicy() {

        // loadTerm stores its reply in term from its own response handler. The URL below reads
        // term as it holds when the URL is built.
        loadTerm();
        // the cheque, card or transaction number and the bank as typed by now, not when the mode was picked
        if ("Cheque".equals(payType) || "Online Payment".equals(payType)) chequeNo = accountOrChequeField.getText().toString();
        if ("Net Banking".equals(payType)) chequeNo = netBankIdField.getText().toString();
        if ("Cheque".equals(payType)) bankName = chequeBankField.getText().toString();

        // Deposit and maturity are read from their views, so both are empty unless Enter was
        // pressed in the amount field after the last amount or mode change.
        String url = Uri.parse("https://service.example/Service.asmx/PolicyInsert")
                .buildUpon()

                .appendQueryParameter("MemberCode", memberCodeField.getText().toString())
                .appendQueryParameter("AgentCode", referalCodeField.getText().toString())
                .appendQueryParameter("BranchCode", branchCode)
                .appendQueryParameter("PolicyDate", policyDate)
                .appendQueryParameter("PlanCode", planCode)
                .appendQueryParameter("PlanTable", planTableName)
                .appendQueryParameter("MODE", mode)
                .appendQueryParameter("term", term)
                .appendQueryParameter("PolicyAmount", amountField.getText().toString())
                .appendQueryParameter("RegAmt", "0")
                .appendQueryParameter("DepositeAmount", depositView.getText().toString())
                .appendQueryParameter("MaturityAmount", maturityView.getText().toString())
                .appendQueryParameter("MISpayment", "0")
                .appendQueryParameter("PayType", payType)
                .appendQueryParameter("UserID", memberCodeField.getText().toString())
                .appendQueryParameter("FORMNO", formNoField.getText().toString())
                .appendQueryParameter("AccountNo", accountNo)
                .appendQueryParameter("chqdate", policyDate)
                .appendQueryParameter("chqno", chequeNo)
                .appendQueryParameter("Bankname", bankName)
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            System.out.println("Done Policy Insert");
                            Toast.makeText(NewInvestmentOfAgent.this,"Successfully Insert The policy",Toast.LENGTH_SHORT).show();
                            NewInvestmentOfAgent.this.startActivity(new Intent(NewInvestmentOfAgent.this,DashBoardOfAgent.class));
                            // The dashboard opens and this activity finishes only after a
                            // successful insert.
                            finish();


                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reloads the modes allowed for planTableName. Each row's Value becomes one Mode, and the mode
     * spinner's listener then sets mode from the picked position.
     */
    public void loadModes() {

        modeList.clear();
        modeAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/GetModeByPlanTable")
                .buildUpon()
                .appendQueryParameter("PlanTable", planTableName)
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("Mode_List");
                            System.out.println("Mode_List  " + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                modeItem = new Mode();
                                System.out.println("Mode Value " + ">>>>>--- " + jsonObject.getString("Value"));
                                modeItem.setValue(jsonObject.getString("Value"));
                                modeList.add(modeItem);

                                modeSpinner.setAdapter(modeAdapter);
                                modeAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads every plan code. Each row's Sname becomes the name of a MonthItem in planList, and the
     * plan code listener reads that name back as planCode.
     */
    public void loadPlans() {

        planList.clear();
        planAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/GetPlanCodeLisAll")
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("PlanCode_List");
                            System.out.println("plancodelist  " + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                plan = new MonthItem();
                                System.out.println("Sname " + ">>>>>--- " + jsonObject.getString("Sname"));
                                plan.setName(jsonObject.getString("Sname"));
                                planList.add(plan);

                                planCodeSpinner.setAdapter(planAdapter);
                                planAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Plan Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads the plan tables for planCode from the PlanTale_List rows. Each row's Stable becomes a
     * PlanTable name, which the plan table listener stores as planTableName.
     */
    public void loadPlanTables() {

        planTableList.clear();
        planTableAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://service.example/Service.asmx/LoadPTableByPlanCode")
                .buildUpon()
                .appendQueryParameter("PlanCode", planCode)
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("PlanTale_List");
                            System.out.println("plancodelist  " + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                planTable = new PlanTable();
                                System.out.println("Stable " + ">>>>>--- " + jsonObject.getString("Stable"));
                                planTable.setName(jsonObject.getString("Stable"));
                                planTableList.add(planTable);

                                planTableSpinner.setAdapter(planTableAdapter);
                                planTableAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Plan Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the name, age, gender and phone views from the member profile for the typed code. If
     * several rows return, the last row wins. These views are for display only and are not posted.
     */
    public void loadMemberProfile(){

        String url = Uri.parse("https://service.example/Service.asmx/Member_ProfileView")
                .buildUpon()

                .appendQueryParameter("MemberCode",memberCodeField.getText().toString())
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("Member_ProfileView");
                            System.out.println("Member_ProfileView" + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                memberNameView.setText(jsonObject.getString("MemberName"));
                                ageView.setText(jsonObject.getString("AGE"));
                                genderView.setText(jsonObject.getString("SEX"));
                                mobileView.setText(jsonObject.getString("Phone"));
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Information Found From This Member", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the plan table's details and stores MTerm in both termView and term, and
     * submitPolicy posts term. It is called on a plan table pick, on Enter in the amount field and
     * at submit, so term holds the latest reply.
     */
    public void loadTerm(){

        String url = Uri.parse("https://service.example/Service.asmx/GetPlanDetailsByTable")
                .buildUpon()
                .appendQueryParameter("PlanTable", planTableName)
                .toString();

        if(new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int status = jsonResponse.getInt("Error_Code");
                        if (status == 0) {

                            JSONArray array = jsonResponse.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails" + ">>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);

                                termView.setText(jsonObject.getString("MTerm"));
                                term = jsonObject.getString("MTerm");
                            }
                        } else {
                            Toast.makeText(NewInvestmentOfAgent.this, "No Information Found From This Member", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception E) {
                        E.printStackTrace();
                    }
                }
            }).execute();

        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

}
