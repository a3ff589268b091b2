/*
 * Collects an admin's entry of a new investment policy for a member and sends it to the remote
 * service as one request whose fields are query parameters. Control runs as a chain of lookups.
 * Show Details fetches the member profile (and then the member's accounts), the branches and the
 * plan codes. Choosing a plan code fetches its plan tables, and choosing a plan table fetches its
 * payment modes and term. Enter in the amount field fetches the deposit and maturity figures, and
 * Enter in the referral field fetches the agent name. Each spinner listener copies its choice into
 * a String field, and the lookups and submitPolicy read those fields, so every request uses the
 * last selection; each lookup checks connectivity, reads a named JSON array when Error_Code is 0
 * and otherwise shows a toast.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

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
import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.ModeAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.PlanAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.PlanTableAdapter;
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
 * The activity is itself the selection listener for the payment-mode spinner only. The other
 * spinners get their own anonymous listeners in onCreate, so onItemSelected below must filter by
 * view id.
 */
public class InvestmentInAdmin extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * These are sections that onItemSelected shows or hides as the payment mode changes, between
     * the account spinner and the free-text card/cheque number field.
     */
    LinearLayout accountNoLayout, accountTypeLayout,chequeBankLayout,dateLayout,netBankLayout;

    Spinner modeSpinner, paymentModeSpinner, planCodeSpinner,branchSpinner,planTableSpinner,accountSpinner;

    Button saveButton,showDetailsButton;
    ImageView backButton;

    /**
     * chequeNoInput is shown only for "Online Payment", and its text is read into chequeNo only at
     * submit time.
     */
    EditText memberCodeInput,formNoInput,agentCodeInput,amountInput,chequeNoInput;
    TextView depositAmountView,maturityAmountView,dateLabel,policyDateView,ageView,genderView,agentNameView,mobileView,applicantNameView,typeHeadingView,termView,balanceView;

    /**
     * These are the values shared between listeners and requests. The branch, plan code, plan
     * table, mode and account spinners fill branchCode, planCode, planTable, mode and accountNo;
     * payment-mode selection sets payType, bankName and chequeNo; loadPlanTerm sets policyTerm.
     * Any of them is still null until its spinner or reply has set it.
     */
    String bankName,branchName,planCode,policyTerm,planTable,mode,payType,accountNo,branchCode,chequeNo,defaultAccountNo;

    /**
     * Each spinner has three parts: a backing list, a scratch item that the loader reuses while
     * parsing rows, and an adapter built over that same list. Clearing or adding to the list and
     * then calling notifyDataSetChanged is how the spinner is refreshed.
     */
    private ArrayList<MonthItem> planCodeList;
    private MonthItem planCodeItem;
    private PlanAdapter planCodeAdapter;

    private ArrayList<Branch> branchList;
    private Branch branch;
    private BranchAdapter branchAdapter;

    private ArrayList<PlanTable> planTableList;
    private PlanTable planTableItem;
    private PlanTableAdapter planTableAdapter;

    private ArrayList<Mode> modeList;
    private Mode modeItem;
    private ModeAdapter modeAdapter;

    private ArrayList<AccountBalance> accountList;
    private AccountBalance accountItem;
    private AccountAdapter accountAdapter;

    /**
     * The item strings here are the same literals that onItemSelected compares with == and that
     * submitPolicy compares with equals. The == tests hold only because the spinner returns these
     * very String objects, so a label changed here must be changed there too.
     */
    String[] paymentModes = {"Saving A/c", "Online Payment"};
    /**
     * This calendar starts at the current time. It is changed only by the date-set listener in
     * onCreate, and it is the one getFormattedDate formats.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * This is captured once, when the activity is created, in the default locale. submitPolicy
     * sends it as both PolicyDate and chqdate, apart from the yyyy/MM/dd text shown on screen.
     */
    String policyDateDefault = new SimpleDateFormat("yyyyMMdd").format(new Date());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investmentadmin);

        // The bank-name and net-bank inputs are looked up only as locals. The layouts that hold
        // them are kept so onItemSelected can hide them.
        chequeBankLayout = (LinearLayout) findViewById(R.id.ll_chq_bank_name);
        EditText bankNameInput = (EditText) findViewById(R.id.et_chq_bnk_nme);
        netBankLayout = (LinearLayout) findViewById(R.id.ll_net_bank_tran_id);
        EditText netBankInput = (EditText) findViewById(R.id.et_netbank_trn_id);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date_only);
        accountSpinner = (Spinner)findViewById(R.id.snpr_acnt_no);
        balanceView = (TextView) findViewById(R.id.tv_acntbalance);
        policyDateView = (TextView) findViewById(R.id.tv_date_policy);

        memberCodeInput = (EditText) findViewById(R.id.tv_membership_no);
        formNoInput = (EditText) findViewById(R.id.tv_application_no);
        branchSpinner = (Spinner) findViewById(R.id.tv_operator_name);
        applicantNameView = (TextView) findViewById(R.id.tv_applicant_name);
        ageView = (TextView) findViewById(R.id.tv_age);
        mobileView = (TextView) findViewById(R.id.tv_mobile_no);
        genderView = (TextView) findViewById(R.id.tv_gender);
        planTableSpinner = (Spinner)findViewById(R.id.spnr_plan_table);
        dateLabel = (TextView) findViewById(R.id.tv_date_acnt_type);
        termView = (TextView) findViewById(R.id.tv_termmm);
        accountNoLayout = (LinearLayout) findViewById(R.id.ll_acnt_no);
        accountTypeLayout = (LinearLayout) findViewById(R.id.acnt_type_hide_ll);
        chequeNoInput = (EditText)findViewById(R.id.et_acnt_no_chq_no);
        saveButton = (Button) findViewById(R.id.btnSaveInv);
        paymentModeSpinner = (Spinner) findViewById(R.id.spnr_mode_of_payment);

        agentCodeInput = (EditText) findViewById(R.id.et_referal_code);
        depositAmountView = (TextView) findViewById(R.id.tv_deposit_amnt);
        agentNameView = (TextView) findViewById(R.id.et_referal_name);
        maturityAmountView = (TextView) findViewById(R.id.tv_maturity_amnt);
        planCodeSpinner = (Spinner) findViewById(R.id.spnr_plan_code);
        modeSpinner = (Spinner) findViewById(R.id.spnr_mode_plan);
        amountInput = (EditText) findViewById(R.id.et_md_amnt);
        typeHeadingView = (TextView) findViewById(R.id.tv_type_head);
        backButton = (ImageView) findViewById(R.id.iv_back_btn_investmnt);
        showDetailsButton = (Button) findViewById(R.id.show_details);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Both date labels start at today in yyyy/MM/dd form. The save checks only need them to be
        // non-empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String currentDate = sdf.format(new Date());
        dateLabel.setText(currentDate);
        policyDateView.setText(currentDate);

        // The adapters are built over empty lists now, but each is attached to its spinner only
        // inside the matching loader, once a reply row arrives.
        planCodeList = new ArrayList<>();
        planCodeAdapter = new PlanAdapter(this, planCodeList);

        branchList = new ArrayList<>();
        branchAdapter = new BranchAdapter(this, branchList);

        planTableList = new ArrayList<>();
        planTableAdapter = new PlanTableAdapter(this, planTableList);

        modeList = new ArrayList<>();
        modeAdapter = new ModeAdapter(this, modeList);

        accountList = new ArrayList<>();
        accountAdapter = new AccountAdapter(this, accountList);

        // Branch name and code come from the same list row. Only branchCode is sent by
        // submitPolicy.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select ", "=====> " + branchList.get(position).getBranchName());
                branchName = branchList.get(position).getBranchName();
                System.out.println("branchnameeee "+ branchName );
                branchCode = branchList.get(position).getBranchCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A new plan code invalidates the plan tables, so loadPlanTables reloads them for it. That
        // reply in turn drives the plan-table listener below.
        planCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plan ", "=====> " + planCodeList.get(position).getName());
                planCode = planCodeList.get(position).getName();
                loadPlanTables();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // load mode of Payments
        planTableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // A plan table selection drives two independent requests: one refills the mode
            // spinner, and one updates termView and policyTerm.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + planTableList.get(position).getName());
                planTable = planTableList.get(position).getName();
                loadPaymentModes();
                loadPlanTerm();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The selected mode value is sent with the amount to loadMaturityDetails and is passed on
        // as MODE in submitPolicy.
        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + modeList.get(position).getValue());
                mode = modeList.get(position).getValue();
                depositAmountView.setText("");      // worked out again on Enter in the amount field
                maturityAmountView.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Passing this routes payment-mode changes to the activity's own onItemSelected. There the
        // spinner id is checked before acting.
        paymentModeSpinner.setOnItemSelectedListener(this);

        // The raw ArrayAdapter shows the two paymentModes strings. getItemAtPosition then returns
        // those same array elements.
        ArrayAdapter mAdapter = new ArrayAdapter<Object>(this,
                android.R.layout.simple_spinner_item, paymentModes);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(mAdapter);

        // The listener only updates the shared calendar and calls getFormattedDate. The returned
        // string is not stored or shown here.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            // this listener will be check when the date has been changed
            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                getFormattedDate();
            }
        };

        showDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty member code is rejected; any other text is sent as typed.
                if (memberCodeInput.getText().toString().equals("")){
                    Toast.makeText(InvestmentInAdmin.this,"Please Enter MemberCode",Toast.LENGTH_SHORT).show();
                }else{
                    // The three requests start one after another, and nothing orders their
                    // replies. The account list is fetched only from inside the profile reply, so
                    // it depends on the member being found.
                    loadMemberProfile();
                    loadBranches();
                    loadPlanCodes();

                }
            }
        });

        // on Enter in the amount field, fetch maturity details and the plan term
        amountInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Filtering on ACTION_DOWN makes one Enter press (down and up) fire the requests
                // once. Returning true consumes that down event, while the up event falls through
                // and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            System.out.println("Done BUtton Working");
                            // The maturity request reads planTable and mode as last selected, so
                            // both spinners should be chosen before Enter is pressed.
                            loadMaturityDetails();
                            loadPlanTerm();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });
        // Any edit to the amount wipes the deposit and maturity figures so they never describe an
        // old amount. If Save is pressed without a fresh Enter, submitPolicy sends them empty.
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                depositAmountView.setText("");
                maturityAmountView.setText("");
            }
        });
        // The same ACTION_DOWN Enter handling applies here. It fetches the agent name for the
        // typed referral code.
        agentCodeInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            System.out.println("Done Agent Details BUtton Working");
                            loadAgentName();
                            return true;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // Choosing an account shows its balance string as received. The number is kept in
        // defaultAccountNo so that switching back to "Saving A/c" can restore accountNo after
        // "Online Payment" cleared it.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + accountList.get(position).getAccountNo());
                balanceView.setText(accountList.get(position).getBalance());
                defaultAccountNo = accountList.get(position).getAccountNo();
                accountNo = defaultAccountNo;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The checks run in order and only the first failure is toasted. With both amount and
        // referral code empty, only "please enter Amount" appears. Only the policy date text is
        // trimmed, so a referral code of spaces passes.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (policyDateView.getText().toString().trim().equals("")){
                    Toast.makeText(InvestmentInAdmin.this,"please select Date",Toast.LENGTH_SHORT).show();
                } else if(amountInput.getText().toString().equals("")){
                    Toast.makeText(InvestmentInAdmin.this,"please enter Amount",Toast.LENGTH_SHORT).show();
                }else if(dateLabel.getText().toString().equals("")){
                    Toast.makeText(InvestmentInAdmin.this,"please select Date",Toast.LENGTH_SHORT).show();
                }else if(agentCodeInput.getText().toString().equals("")){
                    Toast.makeText(InvestmentInAdmin.this,"please enter Referral Code",Toast.LENGTH_SHORT).show();
                }else{
                    submitPolicy();
                }
            }
        });

    }

    // method to get Date in required format
    public String getFormattedDate() {
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        sdf1.format(calendar.getTime());
        new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        // Calendar months are zero-based but "MM" prints them one-based. A monthOfYear of 2 from
        // the picker therefore appears as "03" in the eight-digit yyyyMMdd string.
        return sdf1.format(calendar.getTime());
    }
    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {

        // The id check keeps this handler to the payment-mode spinner, even though it is the
        // activity-wide listener.
        if (arg0.getId() == R.id.spnr_mode_of_payment) {
            String selectedItem = arg0.getItemAtPosition(position).toString();
            payType = selectedItem;
            // "Saving A/c" shows the account spinner and reloads the member's accounts. accountNo
            // takes the last chosen account, or stays null if none was picked yet.
            if (selectedItem == "Saving A/c") {
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.VISIBLE);
                chequeNoInput.setVisibility(View.GONE);
                loadAccountBalances();
                bankName = "";
                typeHeadingView.setText("Select Account No");
                dateLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);
                accountNo = defaultAccountNo;
            } else if (selectedItem == "Online Payment") {
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.GONE);
                chequeNoInput.setVisibility(View.VISIBLE);
                typeHeadingView.setText("Card No");
                bankName = "";
                dateLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);
                accountNo = "";
            } else {
                // An unmatched item leaves every field and visibility as it was, including
                // chequeNo.
                return;
            }
            // Both known modes reset chequeNo. For "Online Payment" it is refilled from
            // chequeNoInput when the policy is submitted.
            chequeNo = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {

    }

    public void loadBranches() {

        // The spinner is emptied before the request, so old branches disappear even when there is
        // no connection, the service returns an error or the reply fails to parse.
        branchList.clear();
        branchAdapter.notifyDataSetChanged();
        // This endpoint takes no parameters, so the URL is the parsed constant itself.
        String url = Uri.parse("https://service.example/Service.asmx/LoadEntryBranch")
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                // getInt throws if Error_Code is missing or not numeric. That
                                // lands in the catch below, which only prints the trace, with no
                                // toast.
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray BranchArray = jsonObj.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + BranchArray);
                                    // A missing BName or BCode throws mid-loop. The rows before it
                                    // stay in the list and the rest are dropped.
                                    for (int i = 0; i < BranchArray.length(); i++) {
                                        JSONObject c = BranchArray.getJSONObject(i);

                                        branch = new Branch();
                                        System.out.println("BName >>>>>--- " + c.getString("BName"));
                                        System.out.println("BCode >>>>>--- " + c.getString("BCode"));
                                        branch.setBranchName(c.getString("BName"));
                                        branch.setBranchCode(c.getString("BCode"));
                                        branchList.add(branch);
                                        // The same adapter is re-attached for every row. With an
                                        // empty Branch_List it is never attached at all, so a
                                        // spinner that never had rows stays without an adapter.
                                        branchSpinner.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadPlanCodes() {

        // This follows the same clear-first pattern as loadBranches. Refreshing plan codes also
        // blanks the spinner at once, before the reply.
        planCodeList.clear();
        planCodeAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://service.example/Service.asmx/GetPlanCodeLisAll")
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray PlanCodeArray = jsonObj.getJSONArray("PlanCode_List");
                                    System.out.println("plancodelist  >>>>>--- " + PlanCodeArray);
                                    for (int i = 0; i < PlanCodeArray.length(); i++) {
                                        JSONObject c = PlanCodeArray.getJSONObject(i);

                                        planCodeItem = new MonthItem();
                                        System.out.println("Sname >>>>>--- " + c.getString("Sname"));
                                        // Only the Sname text is kept, and that text is what the
                                        // plan-code listener sends as the PlanCode parameter.
                                        planCodeItem.setName(c.getString("Sname"));
                                        planCodeList.add(planCodeItem);
                                        planCodeSpinner.setAdapter(planCodeAdapter);
                                        planCodeAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Plan Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadPlanTables() {

        // The old tables are cleared before the request, so a table from a previous plan code
        // cannot stay selectable.
        planTableList.clear();
        planTableAdapter.notifyDataSetChanged();
        // appendQueryParameter encodes planCode, so spaces or symbols in a plan name reach the
        // service intact.
        String url = Uri.parse("https://service.example/Service.asmx/LoadPTableByPlanCode").buildUpon()
                .appendQueryParameter("PlanCode", planCode)
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray PlanTableArray = jsonObj.getJSONArray("PlanTale_List");
                                    System.out.println("plancodelist  >>>>>--- " + PlanTableArray);
                                    for (int i = 0; i < PlanTableArray.length(); i++) {
                                        JSONObject c = PlanTableArray.getJSONObject(i);

                                        planTableItem = new PlanTable();
                                        System.out.println("Stable >>>>>--- " + c.getString("Stable"));
                                        // Only the Stable text is kept. It becomes planTable,
                                        // which the mode, term, maturity and insert requests all
                                        // send.
                                        planTableItem.setName(c.getString("Stable"));
                                        planTableList.add(planTableItem);
                                        planTableSpinner.setAdapter(planTableAdapter);
                                        planTableAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Plan Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadMemberProfile() {

        // The member code is sent exactly as typed. The same text is reused for the account lookup
        // and as both MemberCode and UserID in the insert.
        String url = Uri.parse("https://service.example/Service.asmx/Member_ProfileView").buildUpon()
                .appendQueryParameter("MemberCode", memberCodeInput.getText().toString())
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray MemberProfileView = jsonObj.getJSONArray("Member_ProfileView");
                                    System.out.println("Member_ProfileView>>>>>--- " + MemberProfileView);
                                    // Every row writes the same four views, so with several rows
                                    // the last row's values are the ones left on screen.
                                    for (int i = 0; i < MemberProfileView.length(); i++) {
                                        JSONObject c = MemberProfileView.getJSONObject(i);

                                        applicantNameView.setText(c.getString("MemberName"));
                                        ageView.setText(c.getString("AGE"));
                                        genderView.setText(c.getString("SEX"));
                                        mobileView.setText(c.getString("Phone"));
                                    }
                                    // The member's accounts are fetched only after the profile
                                    // succeeds. An unknown member therefore gets the profile toast
                                    // and no account request.
                                    loadAccountBalances();
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Information Found From This Member", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadAccountBalances() {

        // Clearing here also runs when "Saving A/c" is reselected. The account spinner is rebuilt
        // from the server each time, rather than kept.
        accountList.clear();
        accountAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://service.example/Service.asmx/GetACBalanceByMemberCode").buildUpon()
                .appendQueryParameter("MemberCode", memberCodeInput.getText().toString())
                .toString();

        if (new NetworkChecker().isConnected(InvestmentInAdmin.this)) {
            new JsonRequestTask(InvestmentInAdmin.this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray AccBalArray = jsonObj.getJSONArray("Acc_Bal");
                                    System.out.println("Acc_Bal  >>>>>--- " + AccBalArray);
                                    for (int i = 0; i < AccBalArray.length(); i++) {
                                        JSONObject c = AccBalArray.getJSONObject(i);

                                        accountItem = new AccountBalance();
                                        System.out.println("AccountNo >>>>>--- " + c.getString("AccountNo"));
                                        accountItem.setAccountNo(c.getString("AccountNo"));
                                        // The balance is stored as the raw string and shown
                                        // unchanged by the account listener. No number parsing
                                        // happens.
                                        accountItem.setBalance(c.getString("Balance"));
                                        accountList.add(accountItem);
                                        accountSpinner.setAdapter(accountAdapter);
                                        accountAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Acount Found From This Member... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }

    }

    public void loadPaymentModes() {

        // The modes are cleared before each plan-table change, so the mode spinner only ever lists
        // modes of the current table.
        modeList.clear();
        modeAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://service.example/Service.asmx/GetModeByPlanTable").buildUpon()
                .appendQueryParameter("PlanTable", planTable)
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray ModeArray = jsonObj.getJSONArray("Mode_List");
                                    System.out.println("Mode_List  >>>>>--- " + ModeArray);
                                    for (int i = 0; i < ModeArray.length(); i++) {
                                        JSONObject c = ModeArray.getJSONObject(i);

                                        modeItem = new Mode();
                                        System.out.println("Mode Value >>>>>--- " + c.getString("Value"));
                                        // Only Value is kept per mode. The mode listener copies it
                                        // into mode, which then goes to maturity and insert
                                        // requests.
                                        modeItem.setValue(c.getString("Value"));
                                        modeList.add(modeItem);
                                        modeSpinner.setAdapter(modeAdapter);
                                        modeAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The term is fetched from three places: plan-table selection, Enter in the amount field, and
     * the start of submitPolicy. Each reply overwrites termView and policyTerm.
     */
    public void loadPlanTerm() {

        String url = Uri.parse("https://service.example/Service.asmx/GetPlanDetailsByTable").buildUpon()
                .appendQueryParameter("PlanTable", planTable)
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray planTableDetails = jsonObj.getJSONArray("PlanTableDetails");
                                    System.out.println("PlanTableDetails>>>>>--- " + planTableDetails);
                                    // With several rows, the last MTerm wins for both the label
                                    // and policyTerm.
                                    for (int i = 0; i < planTableDetails.length(); i++) {
                                        JSONObject c = planTableDetails.getJSONObject(i);

                                        termView.setText(c.getString("MTerm"));
                                        policyTerm = c.getString("MTerm");
                                    }

                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Information Found From This Member", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void loadMaturityDetails() {

        // The amount is sent as raw text and is not checked here. An empty amount, a null mode or
        // a null planTable reaches the service unvalidated.
        String url = Uri.parse("https://service.example/Service.asmx/GetMatDetailsByTable").buildUpon()
                .appendQueryParameter("PlanTable", planTable)
                .appendQueryParameter("Amount", amountInput.getText().toString())
                .appendQueryParameter("Mode", mode)
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray maturityDetails = jsonObj.getJSONArray("Maturity_Details");
                                    System.out.println("Maturity_Details  >>>>>--- " + maturityDetails);
                                    // Deposit and maturity are shown as returned strings.
                                    // submitPolicy later reads them back from these views rather
                                    // than from separate fields.
                                    for (int i = 0; i < maturityDetails.length(); i++) {
                                        JSONObject c = maturityDetails.getJSONObject(i);

                                        depositAmountView.setText(c.getString("DepositAmount"));
                                        maturityAmountView.setText(c.getString("MaturityAmount"));
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }

    }

    public void loadAgentName() {

        String url = Uri.parse("https://service.example/Service.asmx/AgentDetails").buildUpon()
                .appendQueryParameter("AgentCode", agentCodeInput.getText().toString())
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    // The agent reply is read from the PlanTableDetails array. The
                                    // name is taken from its ArrangerName field.
                                    JSONArray planTableDetails = jsonObj.getJSONArray("PlanTableDetails");
                                    System.out.println("PlanTableDetails>>>>>--- " + planTableDetails);
                                    for (int i = 0; i < planTableDetails.length(); i++) {
                                        JSONObject c = planTableDetails.getJSONObject(i);

                                        // Several rows leave the last ArrangerName showing. An
                                        // error reply leaves any earlier name in place, because
                                        // the view is not cleared.
                                        agentNameView.setText(c.getString("ArrangerName"));
                                    }
                                } else {
                                    Toast.makeText(InvestmentInAdmin.this, "No Referal Name please Enter Valid Referal No", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }

    public void submitPolicy() {

        // This refreshes termView and policyTerm from the service. The URL below reads policyTerm
        // as it stands at the moment it is built.
        loadPlanTerm();
        // The typed card/cheque number is taken only for online payment. For "Saving A/c",
        // chequeNo keeps the empty string set when that mode was chosen.
        if ("Online Payment".equals(payType)) chequeNo = chequeNoInput.getText().toString();
        // All fields go as query parameters. RegAmt and MISpayment are fixed at "0", UserID
        // repeats the member code, and both dates are policyDateDefault in yyyyMMdd. Deposit and
        // maturity come from their views, so they are empty unless Enter was pressed after the
        // last amount edit.
        String url = Uri.parse("https://service.example/Service.asmx/PolicyInsert").buildUpon()
                .appendQueryParameter("MemberCode", memberCodeInput.getText().toString())
                .appendQueryParameter("AgentCode", agentCodeInput.getText().toString())
                .appendQueryParameter("BranchCode", branchCode)
                .appendQueryParameter("PolicyDate", policyDateDefault)
                .appendQueryParameter("PlanCode", planCode)
                .appendQueryParameter("PlanTable", planTable)
                .appendQueryParameter("MODE", mode)
                .appendQueryParameter("term", policyTerm)
                .appendQueryParameter("PolicyAmount", amountInput.getText().toString())
                .appendQueryParameter("RegAmt", "0")
                .appendQueryParameter("DepositeAmount", depositAmountView.getText().toString())
                .appendQueryParameter("MaturityAmount", maturityAmountView.getText().toString())
                .appendQueryParameter("MISpayment", "0")
                .appendQueryParameter("PayType", payType)
                .appendQueryParameter("UserID", memberCodeInput.getText().toString())
                .appendQueryParameter("FORMNO", formNoInput.getText().toString())
                .appendQueryParameter("AccountNo", accountNo)
                .appendQueryParameter("chqdate", policyDateDefault)
                .appendQueryParameter("chqno", chequeNo)
                .appendQueryParameter("Bankname", bankName)
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                // Only Error_Code 0 counts as success. The reply body is not read
                                // further.
                                if (errorCode == 0) {
                                    System.out.println("Done Policy Insert");
                                    Toast.makeText(InvestmentInAdmin.this,"Successfully Insert The policy",Toast.LENGTH_SHORT).show();
                                    // The dashboard is opened and this activity finished. Back
                                    // then does not return to the filled-in form after a
                                    // successful insert.
                                    Intent intent = new Intent(InvestmentInAdmin.this,DashBoardOfAdmin.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any non-zero Error_Code keeps the form as entered, so it can
                                    // be corrected and saved again.
                                    Toast.makeText(InvestmentInAdmin.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }).execute();
        } else {
            Toast.makeText(InvestmentInAdmin.this, "No Internet Connection",
                    Toast.LENGTH_LONG).show();
        }
    }
}
