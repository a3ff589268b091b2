/*
 * Runs the screen where a logged-in member opens an investment policy: it fills the member's
 * details and a chain of dropdowns from a remote JSON service, works out the deposit and maturity
 * amounts, and sends the completed form back. Spinner selections cascade: a plan code fetches its
 * plan tables, a plan table fetches its modes and term, and the chosen mode plus the typed amount
 * fetch the deposit and maturity figures when Enter is pressed. Every loader follows one pattern:
 * check connectivity, build a query URL, run a JsonRequestTask, and in its callback read
 * Error_Code, treating 0 as success and showing a toast otherwise. The choices are kept in fields
 * such as branchCode, selectedPlanCode, selectedPlanTable, selectedMode, term, payType and
 * accountNo, and submitPolicy reads them once the Save button's checks pass.
 */
package com.quarazo.user.tharindianidhi_new;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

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
 * The activity itself is the listener only for the payment-mode spinner, which onItemSelected
 * picks out by view id; every other spinner gets its own anonymous listener in onCreate.
 */
public class Investment extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    LinearLayout accountTypeLayout,chequeBankLayout,netBankTranLayout,dateOnlyLayout,accountNoLayout;
    ImageView backButton;
    Spinner paymentModeSpinner;
    EditText agentCodeEdit;
    Spinner planCodeSpinner;

    /**
     * Labels for the payment-mode spinner. onItemSelected compares against these same texts to
     * decide which fields to show, and submitPolicy checks for "Online Payment", so renaming a
     * label means changing it in those places too.
     */
    String[] paymentModes = {
            "Saving A/c",
            "Online Payment"
    };


    // Current Date
    Calendar calendar = Calendar.getInstance();


    TextView dateText,applicantNameText,mobileNoText,ageText,typeHeadText,membershipNoText;
    TextView genderText;
    TextView depositAmountText,referralNameText;
    TextView termText,maturityAmountText,policyDateText;
    Spinner branchSpinner;
    EditText chequeNoEdit,formNoEdit;


    Spinner planTableSpinner;
    Spinner modeSpinner;
    EditText amountEdit;
    Spinner accountSpinner;
    TextView balanceText;
    Button saveButton;

    private MonthItem planCode;
    /**
     * Backing list for planCodeAdapter. The loaders clear and refill this same instance rather
     * than replacing it, so the adapter built in onCreate keeps showing the current contents. The
     * branch, plan table, mode and account lists below follow the same rule.
     */
    private ArrayList<MonthItem> planCodes;
    private PlanAdapter planCodeAdapter;


    private Branch branch;
    private ArrayList<Branch> branches;
    private BranchAdapter branchAdapter;
    /**
     * Set only by the branch spinner listener. branchCode stays null until a branch is selected,
     * and whatever it holds is sent as BranchCode.
     */
    String branchName;
    String branchCode;

    /**
     * Fixed once, when the activity is created, in yyyyMMdd form. It is sent as both PolicyDate
     * and chqdate, and picking a date in the dialog listener does not change it.
     */
    String policyDate = new SimpleDateFormat("yyyyMMdd").format(new Date());  ////For Date

    //for Plan Table
    private PlanTable planTable;
    private ArrayList<PlanTable> planTables;
    private PlanTableAdapter planTableAdapter;
    /**
     * Both are filled by spinner listeners and act as the keys for the dependent lookups: the plan
     * code keys the plan-table fetch, and the plan table keys the mode, term and maturity fetches.
     */
    String selectedPlanTable;
    String selectedPlanCode;


    private Mode mode;
    private ArrayList<Mode> modes;
    private ModeAdapter modeAdapter;
    /**
     * Value of the chosen Mode row. It is sent to the maturity lookup and again as MODE when the
     * policy is submitted.
     */
    String selectedMode;

    /**
     * Exact label text of the chosen payment mode. It is sent as PayType and compared against
     * "Online Payment" in submitPolicy.
     */
    String payType;

    //account balance
    private AccountBalance account;
    private ArrayList<AccountBalance> accounts;
    private AccountAdapter accountAdapter;


    /**
     * savingAccountNo remembers the last account picked in the account spinner, so switching back
     * to "Saving A/c" can restore it. accountNo is the value actually sent, and it is cleared to
     * "" for online payment.
     */
    String savingAccountNo;  ///Account no
    String accountNo;
    /**
     * Reset to "" on each recognised payment-mode change. It is filled from the card-number field
     * only at submit time, and only for "Online Payment".
     */
    String chequeNo;
    /**
     * Set to "" in both payment-mode branches and sent as Bankname.
     */
    String bankName;
    /**
     * Filled from the MTerm of the last successful loadTerm response. It is sent as term on
     * submission.
     */
    String term;
    /**
     * Binds the views, shows today's date and the stored member code, and wires the selection
     * cascade. It then starts three independent loads: branches, plan codes and the member
     * profile.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);

        chequeBankLayout=findViewById(R.id.ll_chq_bank_name);
        EditText chequeBankNameEdit=findViewById(R.id.et_chq_bnk_nme);
        netBankTranLayout=findViewById(R.id.ll_net_bank_tran_id);
        EditText netBankTranIdEdit=findViewById(R.id.et_netbank_trn_id);
        dateOnlyLayout=findViewById(R.id.ll_date_only);
        accountSpinner=findViewById(R.id.snpr_acnt_no);
        balanceText=findViewById(R.id.tv_acntbalance_re);
        policyDateText=findViewById(R.id.tv_date_policy);
        membershipNoText=findViewById(R.id.tv_membership_no);

        formNoEdit=findViewById(R.id.tv_application_no);
        branchSpinner=findViewById(R.id.tv_operator_name);
        applicantNameText=findViewById(R.id.tv_applicant_name);
        ageText=findViewById(R.id.tv_age);
        mobileNoText=findViewById(R.id.tv_mobile_no);
        genderText=findViewById(R.id.tv_gender);
        planTableSpinner=findViewById(R.id.spnr_plan_table);
        dateText=findViewById(R.id.tv_date_acnt_type);
        termText=findViewById(R.id.tv_termmm);
        accountNoLayout=findViewById(R.id.ll_acnt_no);
        accountTypeLayout=findViewById(R.id.acnt_type_hide_ll);
        chequeNoEdit=findViewById(R.id.et_acnt_no_chq_no);
        saveButton=findViewById(R.id.btnSaveInv);
        paymentModeSpinner=findViewById(R.id.spnr_mode_of_payment);
        agentCodeEdit=findViewById(R.id.et_referal_code);
        depositAmountText=findViewById(R.id.tv_deposit_amnt);
        referralNameText=findViewById(R.id.et_referal_name);

        maturityAmountText=findViewById(R.id.tv_maturity_amnt);
        planCodeSpinner=findViewById(R.id.spnr_plan_code);
        modeSpinner=findViewById(R.id.spnr_mode_plan);
        amountEdit=findViewById(R.id.et_md_amnt);
        typeHeadText=findViewById(R.id.tv_type_head);
        backButton=findViewById(R.id.iv_back_btn_investmnt);
        // The back arrow opens DashBoard and finishes this activity, so the unfinished form is not
        // left on the back stack.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(Investment.this,DashBoard.class);
                startActivity(intent1);
                finish();
            }
        });


        //today date
        String dateString = new SimpleDateFormat("yyyy/MM/dd").format(new Date());  /////Text Date
        // The on-screen date uses yyyy/MM/dd, while policyDate, the value actually sent, uses
        // yyyyMMdd without separators.
        dateText.setText(dateString);
        // The member code comes from getUserCode and is "" if none was ever stored.
        membershipNoText.setText(getUserCode());
        policyDateText.setText(dateString);





        // Lists and adapters are created empty before any loader runs, because each loader starts
        // by clearing and notifying them. A spinner only receives its adapter once the first row
        // of a response arrives.
        planCodes = new ArrayList<>();
        planCodeAdapter = new PlanAdapter(Investment.this,planCodes);

        branches = new ArrayList<>();
        branchAdapter = new BranchAdapter(Investment.this,branches);

        planTables = new ArrayList<>();
        planTableAdapter = new PlanTableAdapter(Investment.this,planTables);

        modes = new ArrayList<>();
        modeAdapter = new ModeAdapter(Investment.this,modes);

        accounts = new ArrayList<>();
        accountAdapter = new AccountAdapter(Investment.this,accounts);

        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {

                // The index i is valid for branches because branchAdapter wraps this same list.
                Log.e("You select ","=====> "+ branches.get(i).getBranchName());
                 branchName = branches.get(i).getBranchName();
                System.out.println("branchnameeee "+ branchName);

                branchCode = branches.get(i).getBranchCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });




        // Choosing a plan code refetches its plan tables. When those arrive, the plan-table
        // spinner selects its first entry and fires its own listener, which carries the cascade on
        // to modes and term.
        planCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Log.e("You select that plan ","=====> "+ planCodes.get(i).getName());
                selectedPlanCode= planCodes.get(i).getName();
                loadPlanTables();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        planTableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Log.e("You select that plntbl ","=====> "+ planTables.get(i).getName());
                selectedPlanTable= planTables.get(i).getName();
            // Modes and term both depend only on selectedPlanTable, so changing the plan table
            // refreshes both.
            loadModes();
            loadTerm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                Log.e("You select that plntbl ","=====> "+ modes.get(i).getValue());
                selectedMode= modes.get(i).getValue();
                depositAmountText.setText("");   // worked out again for the new mode on Enter in the amount
                maturityAmountText.setText("");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // This spinner is routed to the activity's own onItemSelected rather than an anonymous
        // listener.
        paymentModeSpinner.setOnItemSelectedListener(this);

        // Uses the platform's simple spinner layouts over the fixed labels. Once laid out, the
        // spinner selects "Saving A/c" at position 0, so the account panel and the balance load
        // run at start-up without any user action.
        ArrayAdapter<String> aa = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,paymentModes);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymentModeSpinner.setAdapter(aa);

            // here we set onDateSet listener for set the date after selection for DatePickerDialog
            DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

                // the onDateSet method takes year, month && day
                @Override
                public void onDateSet(DatePicker view, int selectedYear,
                                      int selectedMonth, int selectedDay) {


                    // store the picked date in the calendar
                    calendar.set(Calendar.YEAR, selectedYear);
                    // Stores the picked year, month and day in calendar. getTodayDate's return
                    // value is discarded here, so calendar is the only thing this changes.
                    calendar.set(Calendar.MONTH, selectedMonth);
                    calendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                    getTodayDate();

                }
            };





        // Branches and plan codes load independently of each other. The plan-code load then drives
        // plan tables, modes and term through the spinner listeners above.
        loadBranches();
        loadPlanCodes();


        amountEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only a key-down Enter is consumed, by returning true. Every other key returns
                // false so normal typing still reaches the field.
                if(event.getAction()== KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode)  {
                        case KeyEvent.KEYCODE_ENTER:
                            System.out.println("Done BUtton Working");
                            // Runs the maturity lookup with the current plan table, mode and
                            // amount text, and refetches the term alongside it.
                            loadMaturityDetails();
                            loadTerm();
                            return true;
                    }
                }
                return false;
            }
        });

        // a changed amount needs its deposit and maturity worked out again (Enter); till then none is sent
        amountEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                depositAmountText.setText("");
                maturityAmountText.setText("");
            }
            public void afterTextChanged(Editable s) { }
        });

        // Enter in the referral code field looks up the agent's name. Other keys pass through
        // unchanged.
        agentCodeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(event.getAction()== KeyEvent.ACTION_DOWN)
                {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_ENTER:
                            System.out.println("Done Agent Details BUtton Working");
                            loadReferralName();
                            return true;
                    }
                }
                return false;
            }
        });


        //for account balance
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Picking an account shows its balance and makes it the account to be sent.
                // savingAccountNo keeps a separate copy so the Saving A/c branch can restore it
                // after switching away and back.
                Log.e("You select that plntbl ","=====> "+ accounts.get(i).getAccountNo());
            balanceText.setText(accounts.get(i).getBalance());
            savingAccountNo=accounts.get(i).getAccountNo();
            accountNo=savingAccountNo;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order, and the first one that fails shows its toast and stops;
                // policy date, amount, date and referral code must all be non-empty. The referral
                // code only has to be non-empty here; the name lookup on Enter is not required
                // before submitting.
                if (policyDateText.getText().toString().trim().equals(""))
                {
                    Toast.makeText(Investment.this, "please select Date", Toast.LENGTH_SHORT).show();
                }
                else if(amountEdit.getText().toString().equals("")){

                    Toast.makeText(Investment.this, "please enter Amount", Toast.LENGTH_SHORT).show();
                }

                else if(dateText.getText().toString().equals(""))
                {
                    Toast.makeText(Investment.this, "please select Date", Toast.LENGTH_SHORT).show();
                }

                else if(agentCodeEdit.getText().toString().equals(""))
                {
                    Toast.makeText(Investment.this, "please enter Referral Code", Toast.LENGTH_SHORT).show();
                }
                else{
                    // Reached only when all four checks pass.
                    submitPolicy();
                }
            }
        });

        loadMemberProfile();

    }

    /**
     * Acts only for the payment-mode spinner. "Saving A/c" shows the account-number picker, hides
     * the card field and reloads balances. "Online Payment" hides the picker, shows the card field
     * under the heading "Card No" and clears accountNo. Any other label returns before chequeNo is
     * reset.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if(parent.getId() == R.id.spnr_mode_of_payment)
        {
            payType=parent.getItemAtPosition(position).toString();

            if(parent.getItemAtPosition(position).toString()=="Saving A/c")
            {
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.VISIBLE);
                chequeNoEdit.setVisibility(View.GONE);
                //account balance
                loadAccountBalances();
                bankName="";
                typeHeadText.setText("Select Account No");
                dateOnlyLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                netBankTranLayout.setVisibility(View.GONE);
                // Restores the previously picked account, which is still null if none has been
                // picked yet. The account spinner listener overwrites it when the reloaded list
                // selects an entry.
                accountNo=savingAccountNo;
            }

            else if (parent.getItemAtPosition(position).toString()=="Online Payment") {
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.GONE);
                chequeNoEdit.setVisibility(View.VISIBLE);
                typeHeadText.setText("Card No");
                bankName="";
                dateOnlyLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                netBankTranLayout.setVisibility(View.GONE);
                accountNo="";
            }

            else {
                return;
            }
            // Runs for both recognised labels, so switching payment mode always clears any earlier
            // chequeNo.
            chequeNo="";

        }


    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    //for get todays date
    public String getTodayDate() {

        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String createdDate = sdf2.format(calendar.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.US);

        return sdf2.format(calendar.getTime());



    }

    /**
     * Sends the typed agent code. On Error_Code 0 it reads the array named "PlanTableDetails" and
     * writes each row's ArrangerName into the referral name field, so with two rows the second
     * row's name is the one shown. A non-zero code shows a toast and leaves the field as it was.
     */
    public void loadReferralName() {


        String url = Uri.parse("https://api.example/Service.asmx/AgentDetails")
                .buildUpon()
                .appendQueryParameter("AgentCode",agentCodeEdit.getText().toString())
                .toString();


        // The connectivity check comes before any request. When offline, nothing is requested,
        // only a toast appears, and all fields keep their values.
        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails>>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);


                                referralNameText.setText(row.getString("ArrangerName"));

                            }


                        } else {
                            Toast.makeText(Investment.this, "No Referal Name please Enter Valid Referal No", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Empties the list and notifies the adapter before the fetch, so an earlier branch list does
     * not stay visible while the new one loads.
     */
    public void loadBranches() {
        branches.clear();
        branchAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://api.example/Service.asmx/LoadEntryBranch").toString();

        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);
                                branch = new Branch();
                                System.out.println("BName >>>>>--- " + row.getString("BName"));
                                System.out.println("BCode >>>>>--- " + row.getString("BCode"));

                                branch.setBranchName(row.getString("BName"));
                                branch.setBranchCode(row.getString("BCode"));



                                branches.add(branch);
                                // The same adapter is re-attached for every row; with three
                                // branches it is set three times and ends showing all three. If
                                // the response holds no rows, the adapter is never attached on the
                                // first load, and branchCode stays null.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();

                            }


                        } else {
                            Toast.makeText(Investment.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the accounts for the stored member code. Each row keeps AccountNo and Balance as
     * strings, and the balance is shown exactly as the server returns it.
     */
    public void loadAccountBalances() {
        accounts.clear();
        accountAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://api.example/Service.asmx/GetACBalanceByMemberCode")
                .buildUpon()
                .appendQueryParameter("MemberCode",getUserCode())
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);
                                account = new AccountBalance();
                                System.out.println("AccountNo >>>>>--- " + row.getString("AccountNo"));


                                account.setAccountNo(row.getString("AccountNo"));
                                account.setBalance(row.getString("Balance"));


                                accounts.add(account);
                                // The adapter is re-attached per row, as in loadBranches. The
                                // resulting selection fires the account listener, which sets
                                // balanceText and accountNo.
                                accountSpinner.setAdapter(accountAdapter);
                                accountAdapter.notifyDataSetChanged();

                            }


                        } else {
                            Toast.makeText(Investment.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }





    /**
     * Reads the "UCODE" entry from the private preferences file of the same name and returns "" if
     * it was never stored. The result serves as MemberCode in several requests and as UserID on
     * submit.
     */
    public String getUserCode() {
        SharedPreferences sharedPreferences = getSharedPreferences("UCODE",MODE_PRIVATE);
        System.out.println("user-----UCODE----for login Time--->>> "+sharedPreferences.getString("UCODE",""));
        return sharedPreferences.getString("UCODE","");

    }

    /**
     * Sends the plan table, the raw amount text and the mode. Each returned row overwrites the
     * deposit and maturity fields, so the last row wins. Nothing is sent if there is no network.
     */
    public void loadMaturityDetails() {

            String url = Uri.parse("https://api.example/Service.asmx/GetMatDetailsByTable")
                    .buildUpon()
                    .appendQueryParameter("PlanTable", selectedPlanTable)
                    .appendQueryParameter("Amount", amountEdit.getText().toString())
                    .appendQueryParameter("Mode", selectedMode)
                    .toString();


            if (new NetworkChecker().isConnected(this)) {
                JsonRequestTask task = new JsonRequestTask(this, url
                        ,new JsonRequestTask.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);

                            int error_code = object.getInt("Error_Code");

                            if (error_code == 0) {

                                JSONArray array = object.getJSONArray("Maturity_Details");
                                System.out.println("Maturity_Details  >>>>>--- " + array);

                                for (int i= 0 ;i< array.length();i++)
                                {
                                    JSONObject row = array.getJSONObject(i);


                                    // submitPolicy sends these two fields as DepositeAmount and
                                    // MaturityAmount. They only hold values if this lookup
                                    // succeeded after the last change to the amount or the mode.
                                    depositAmountText.setText(row.getString("DepositAmount"));
                                    maturityAmountText.setText(row.getString("MaturityAmount"));

                                }


                            } else {
                                Toast.makeText(Investment.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
                task.execute();
            }
            else {
                Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
            }
        }

    /**
     * Refreshes the term first, copies the card number into chequeNo only for online payment, and
     * then sends every collected field as query parameters.
     */
    public void submitPolicy() {
        loadTerm();
        // For "Saving A/c", chequeNo keeps the "" set in onItemSelected.
        if ("Online Payment".equals(payType)) chequeNo = chequeNoEdit.getText().toString();   // the card number
        // RegAmt and MISpayment are always "0". MemberCode and UserID both carry the stored user
        // code, and policyDate fills both PolicyDate and chqdate. appendQueryParameter encodes
        // each value, so spaces or symbols in typed fields do not break the URL.
        String url = Uri.parse("https://api.example/Service.asmx/PolicyInsert")
                .buildUpon()
                .appendQueryParameter("MemberCode",getUserCode())
                .appendQueryParameter("AgentCode",agentCodeEdit.getText().toString())
                .appendQueryParameter("BranchCode",branchCode)
                .appendQueryParameter("PolicyDate",policyDate)
                .appendQueryParameter("PlanCode",selectedPlanCode)
                .appendQueryParameter("PlanTable",selectedPlanTable)
                .appendQueryParameter("MODE",selectedMode)
                .appendQueryParameter("term",term)
                .appendQueryParameter("PolicyAmount",amountEdit.getText().toString())
                .appendQueryParameter("RegAmt","0")
                .appendQueryParameter("DepositeAmount",depositAmountText.getText().toString())
                .appendQueryParameter("MaturityAmount",maturityAmountText.getText().toString())
                .appendQueryParameter("MISpayment","0")
                .appendQueryParameter("PayType",payType)
                .appendQueryParameter("UserID",getUserCode())
                .appendQueryParameter("FORMNO",formNoEdit.getText().toString())
                .appendQueryParameter("AccountNo",accountNo)
                .appendQueryParameter("chqdate",policyDate)
                .appendQueryParameter("chqno",chequeNo)
                .appendQueryParameter("Bankname",bankName)
                .toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        // On success the activity returns to DashBoard and finishes, so Back does
                        // not reopen the submitted form. On a non-zero code the form stays filled,
                        // so the user can try again.
                        if (error_code == 0) {

                            System.out.println("Done Policy Insert");

                            Toast.makeText(Investment.this, "Successfully Insert The policy", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Investment.this,DashBoard.class);
                            startActivity(intent);
                            finish();

                        } else {
                            Toast.makeText(Investment.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the mode list before refetching for the current plan table. The first mode is then
     * selected automatically, and that selection clears the deposit and maturity fields through
     * the mode listener.
     */
    public void loadModes() {
        modes.clear();
        modeAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://api.example/Service.asmx/GetModeByPlanTable")
                .buildUpon()
                .appendQueryParameter("PlanTable",selectedPlanTable)
                .toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("Mode_List");
                            System.out.println("Mode_List  >>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);
                                mode = new Mode();
                                System.out.println("Mode Value >>>>>--- " + row.getString("Value"));


                                // Only the Value field of each row is kept, and it becomes
                                // selectedMode when chosen.
                                mode.setValue(row.getString("Value"));


                                modes.add(mode);
                                modeSpinner.setAdapter(modeAdapter);
                                modeAdapter.notifyDataSetChanged();

                            }


                        } else {
                            Toast.makeText(Investment.this, "No Mode Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called once from onCreate. Each row's Sname becomes a MonthItem name, and the automatic
     * first selection starts the plan-table fetch.
     */
    public void loadPlanCodes() {

        planCodes.clear();
        planCodeAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://api.example/Service.asmx/GetPlanCodeLisAll").toString();

        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("PlanCode_List");
                            System.out.println("plancodelist  >>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);
                    planCode = new MonthItem();
                                System.out.println("Sname >>>>>--- " + row.getString("Sname"));

                                planCode.setName(row.getString("Sname"));



                                planCodes.add(planCode);
                                planCodeSpinner.setAdapter(planCodeAdapter);
                                planCodeAdapter.notifyDataSetChanged();

                            }


                        } else {
                            Toast.makeText(Investment.this, "No Plan Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fetches the plan tables for selectedPlanCode. The response array is read under the key
     * "PlanTale_List", and each row's Stable becomes a PlanTable name.
     */
    public void loadPlanTables() {
        planTables.clear();
        planTableAdapter.notifyDataSetChanged();

        String url = Uri.parse("https://api.example/Service.asmx/LoadPTableByPlanCode")
                .buildUpon()
                .appendQueryParameter("PlanCode",selectedPlanCode)
                .toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("PlanTale_List");
                            System.out.println("plancodelist  >>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);
                                planTable = new PlanTable();
                                System.out.println("Stable >>>>>--- " + row.getString("Stable"));

                                planTable.setName(row.getString("Stable"));

                                planTables.add(planTable);
                                // Re-attaching the adapter leads the spinner to select an entry,
                                // which fires loadModes and loadTerm for it.
                                planTableSpinner.setAdapter(planTableAdapter);
                                planTableAdapter.notifyDataSetChanged();

                            }


                        } else {
                            Toast.makeText(Investment.this, "No Plan Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills name, age, gender and phone from the profile rows, with the last row winning. These
     * fields are for display only and are not included in the submission.
     */
    public void loadMemberProfile() {
        String url = Uri.parse("https://api.example/Service.asmx/Member_ProfileView")
                .buildUpon()
                .appendQueryParameter("MemberCode",getUserCode())
                .toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("Member_ProfileView");
                            System.out.println("Member_ProfileView>>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);

                                applicantNameText.setText(row.getString("MemberName"));
                                ageText.setText(row.getString("AGE"));
                                genderText.setText(row.getString("SEX"));
                                mobileNoText.setText(row.getString("Phone"));






                            }


                        } else {
                            Toast.makeText(Investment.this, "No Information Found From This Member", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Fetches MTerm for selectedPlanTable. It is called on plan-table selection, on Enter in the
     * amount field and at the start of submitPolicy.
     */
    public void loadTerm() {

        String url = Uri.parse("https://api.example/Service.asmx/GetPlanDetailsByTable")
                .buildUpon()
                .appendQueryParameter("PlanTable",selectedPlanTable)
                .toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask task = new JsonRequestTask(this, url
                    ,new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);

                        int error_code = object.getInt("Error_Code");

                        if (error_code == 0) {

                            JSONArray array = object.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails>>>>>--- " + array);

                            for (int i= 0 ;i< array.length();i++)
                            {
                                JSONObject row = array.getJSONObject(i);


                                // The same value goes to the on-screen term and to the term field,
                                // and submitPolicy sends the field as term.
                                termText.setText(row.getString("MTerm"));
                                term=row.getString("MTerm");



                            }


                        } else {
                            Toast.makeText(Investment.this, "No Information Found From This Member", Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
            task.execute();
        }
        else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

}
