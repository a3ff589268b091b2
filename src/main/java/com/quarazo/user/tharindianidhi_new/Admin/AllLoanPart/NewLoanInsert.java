/*
 * Drives a form that records a new loan for a member, filling most fields from remote lookups and
 * posting the result to a loan-insert service. Branches and schemes load once at creation. The
 * Submit button fetches the member profile, which then fetches the member details, loads the
 * product list and sets up the payment-mode spinner. Spinner listeners and the EMI watcher copy
 * the user's choices into shared String fields such as loanTerm, schemeId, branchCode, accountNo,
 * payType and loanDate, and submitLoan later reads them. Every network method follows the same
 * steps: check connectivity with NetworkChecker, run a JsonRequestTask, and treat Error_Code 0 as
 * success.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.BranchNameAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.DescriptionSpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.NameSpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.BranchItem;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.PolicyRecord;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.SchemeItem;
import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.Branch;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the item-selected listener for the payment-mode spinner only; its onItemSelected checks
 * the parent id, and every other spinner gets its own anonymous listener in onCreate.
 */
public class NewLoanInsert extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * These layouts and the cheque/card field are shown or hidden together by onItemSelected,
     * depending on which payment mode is chosen.
     */
    LinearLayout accountNoLayout;
    LinearLayout accountTypeLayout;
    TextView typeHeadText;
    EditText chequeNoEdit;
    LinearLayout chequeBankLayout;
    LinearLayout netBankLayout;
    LinearLayout dateOnlyLayout;
    /**
     * accountNo comes from the account spinner, or becomes "" when Online Payment is chosen;
     * payType holds the chosen payment-mode label. Both stay null until a selection happens, and
     * submitLoan reads both.
     */
    String accountNo, payType;
    Spinner accountSpinner;
    /**
     * Backs accountAdapter; loadAccountBalances refills it for the member number currently shown.
     */
    private ArrayList<AccountBalance> accountList;
    private AccountBalance accountItem;
    private AccountAdapter accountAdapter;
    TextView balanceText;

    /**
     * Filled by loadProducts; productSpinner positions index straight into this list, so list and
     * adapter must stay in step.
     */
    private ArrayList<PolicyRecord> productList;
    private PolicyRecord product;
    private DescriptionSpinnerAdapter productAdapter;

    /**
     * Rebuilt on each product selection with one entry per whole term from the product's MinTerm
     * to MaxTerm; planSpinner positions index into it.
     */
    private ArrayList<BranchItem> termList;
    private BranchItem term;
    private BranchNameAdapter termAdapter;

    /**
     * Filled once by loadBranches; the branch listener reads both name and code from the selected
     * entry.
     */
    private ArrayList<Branch> branchList;
    private Branch branch;
    private BranchAdapter branchAdapter;

    /**
     * Filled once by loadSchemes; each entry's scheme name holds a LoanTableNo value from the
     * response.
     */
    private ArrayList<SchemeItem> schemeList;
    private SchemeItem scheme;
    private NameSpinnerAdapter schemeAdapter;

    Spinner productSpinner, planSpinner, paymentModeSpinner, branchSpinner, schemeSpinner;
    /**
     * Listeners and updateLoanDate write these values and submitLoan sends them; each stays null
     * until its spinner selection or date pick happens.
     */
    String productName, roiValue, loanTerm, schemeId, branchCode, branchName, loanDate;
    EditText loanAmountEdit, referalCodeEdit, formNoEdit;
    TextView roiText, emiText, dobText, ageText, sexText, guardianText, applicationText, addressText, phoneText,
            dateFromText, modeText, membershipText, referalNameText, policyText;
    Button dateFromButton;
    Button submitButton;
    Button saveButton;
    /**
     * These exact labels are compared in onItemSelected and in submitLoan's ACNo choice, so any
     * change to the text must be made in all three places.
     */
    String[] paymentModes = new String[]{"Saving A/c", "Online Payment"};
    /**
     * Starts at the current time; the date picker opens on it, onDateSet writes the picked date
     * back into it, and updateLoanDate formats it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Assigned inside onCreate. The product and plan listeners call it directly, which works
     * because their spinners only get adapters later, from network responses.
     */
    TextWatcher emiWatcher;

    /**
     * Looks up the referral code typed in referalCodeEdit (sent as AgentCode) and shows the
     * returned ArrangerName in referalNameText. Save refuses to proceed while that text is empty.
     * Called from the Enter-key handler.
     */
    public void fetchAgentDetails() {
        String serviceUrl = "https://loans.example/Service.asmx/AgentDetails";

        // Uri.Builder encodes the typed code as a query parameter, so spaces or symbols in it do
        // not break the request URI.
        String uri = Uri.parse(serviceUrl).buildUpon()
                .appendQueryParameter("AgentCode", referalCodeEdit.getText().toString())
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                // Any non-zero Error_Code shows the toast. A response without this
                                // key throws JSONException, which is only printed below.
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("PlanTableDetails");
                                    System.out.println("PlanTableDetails>>>>>--- " + jsonArray);
                                    // Each row overwrites the same TextView, so with several rows
                                    // the last ArrangerName wins; an empty array leaves the
                                    // previous name in place.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject agentDetails = jsonArray.getJSONObject(i);
                                        referalNameText.setText(agentDetails.getString("ArrangerName"));
                                    }

                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No Referal Name please Enter Valid Referal No", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                // Parse failures are only printed, and the referral name keeps
                                // whatever it showed before.
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Clears the list before the request so repeated Submit taps do not add the products twice;
     * the immediate notify empties the spinner while the request runs.
     */
    public void loadProducts() {
        productList.clear();
        productAdapter.notifyDataSetChanged();
        String serviceUrl = "https://loans.example/Service.asmx/GetProductnameList";
        String uri = Uri.parse(serviceUrl)
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask productNameDetails = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("Product_Name_List");
                                    System.out.println("Product_Name_List  >>>>>--- " + jsonArray);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject productInfo = jsonArray.getJSONObject(i);
                                        // Each JSON row becomes a new PolicyRecord; the product
                                        // field ends up pointing at the last one added.
                                        product = new PolicyRecord();
                                        System.out.println("LoanName >>>>>--- " + productInfo.getString("LoanName"));
                                        product.setLoanName(productInfo.getString("LoanName"));
                                        product.setRoi(productInfo.getString("ROI"));
                                        product.setMinTerm(productInfo.getString("MinTerm"));
                                        product.setMaxTerm(productInfo.getString("MaxTerm"));
                                        System.out.println("Minterm : >>>> " + productInfo.getString("MinTerm"));
                                        System.out.println("Maxterm : >>>> " + productInfo.getString("MaxTerm"));
                                        product.setMode(productInfo.getString("Mode"));
                                        // After the loop roiValue holds the last product's ROI;
                                        // the product listener overwrites it with the selected
                                        // product's ROI.
                                        roiValue = productInfo.getString("ROI");
                                        productList.add(product);
                                        // The adapter is re-set on every row. Once a spinner has
                                        // items it selects one and fires the product listener,
                                        // which fills ROI, mode and the term list.
                                        productSpinner.setAdapter(productAdapter);
                                        productAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No Product Name Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            productNameDetails.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Runs once from onCreate. Fills branchList with BName/BCode pairs; picking an entry sets
     * branchName and branchCode for submitLoan.
     */
    public void loadBranches() {
        branchList.clear();
        branchAdapter.notifyDataSetChanged();
        String serviceUrl = "https://loans.example/Service.asmx/LoadEntryBranch";
        String uri = Uri.parse(serviceUrl)
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + jsonArray);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject branchInfo = jsonArray.getJSONObject(i);
                                        branch = new Branch();
                                        System.out.println("BName >>>>>--- " + branchInfo.getString("BName"));
                                        System.out.println("BCode >>>>>--- " + branchInfo.getString("BCode"));
                                        branch.setBranchName(branchInfo.getString("BName"));
                                        branch.setBranchCode(branchInfo.getString("BCode"));
                                        branchList.add(branch);
                                        // Re-setting the adapter per row follows the same pattern
                                        // as loadProducts; the last call leaves the spinner
                                        // showing the full list.
                                        branchSpinner.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Formats calendar in two ways. The compact yyyyMMdd form goes into loanDate, which submitLoan
     * sends as both LoanDate and ChequeDate. The slashed yyyy/MM/dd form is shown in dateFromText.
     * The return value equals loanDate; onDateSet ignores it.
     */
    public String updateLoanDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        loanDate = dateFormat.format(calendar.getTime());
        SimpleDateFormat oldDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        // dateFromText is set only here, so the Save check for a date passes only after the user
        // has picked one.
        dateFromText.setText(oldDateFormat.format(calendar.getTime()));
        return dateFormat.format(calendar.getTime());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_loan_insert);
        accountTypeLayout = findViewById(R.id.acnt_type_hide_ll);
        chequeBankLayout = findViewById(R.id.ll_chq_bank_name);
        netBankLayout = findViewById(R.id.ll_net_bank_tran_id);
        dateOnlyLayout = findViewById(R.id.ll_date_only);
        chequeNoEdit = findViewById(R.id.et_acnt_no_chq_no);
        typeHeadText = findViewById(R.id.tv_type_head);
        accountNoLayout = findViewById(R.id.ll_acnt_no);
        dateFromText = findViewById(R.id.tv_date_from);
        dateFromButton = findViewById(R.id.btn_date_from);
        membershipText = findViewById(R.id.tv_membership_no);
        submitButton = findViewById(R.id.btnSubmitdetails);
        policyText = findViewById(R.id.tv_date_policy);
        applicationText = findViewById(R.id.tv_application_no);
        addressText = findViewById(R.id.tv_address);
        TextView stateText = findViewById(R.id.tv_loan_state);
        TextView pinText = findViewById(R.id.tv_loan_pin);
        phoneText = findViewById(R.id.tv_loan_phone_number);
        loanAmountEdit = findViewById(R.id.et_loan_amnt);
        productSpinner = findViewById(R.id.spnr_productname);
        planSpinner = findViewById(R.id.spnr_mode_plan);
        paymentModeSpinner = findViewById(R.id.spnr_mode_of_payment);
        branchSpinner = findViewById(R.id.tv_operator_name);
        accountSpinner = findViewById(R.id.snpr_acnt_no);
        roiText = findViewById(R.id.tv_loan_roi);
        emiText = findViewById(R.id.tv_loan_emi);
        dobText = findViewById(R.id.tv_loan_Dob);
        ageText = findViewById(R.id.tv_loan_AGE);
        sexText = findViewById(R.id.tv_loan_SEX);
        guardianText = findViewById(R.id.tv_gurdian_name);
        modeText = findViewById(R.id.tv_term);
        referalNameText = findViewById(R.id.et_referal_name);
        balanceText = findViewById(R.id.tv_acntbalance);
        formNoEdit = findViewById(R.id.et_form_no);
        referalCodeEdit = findViewById(R.id.et_referal_code);
        saveButton = findViewById(R.id.btnSaveInv);
        schemeSpinner = findViewById(R.id.spnr_schm_id);
        // The member number must be present before any lookup starts. fetchMemberProfile and
        // loadProducts run in parallel, and the payment-mode spinner is wired only now, after a
        // member number exists.
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (membershipText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, "Please Enter Member No", Toast.LENGTH_LONG).show();
                } else {
                    fetchMemberProfile();
                    loadProducts();
                    // The activity itself handles payment-mode selections. Setting a fresh adapter
                    // on each tap makes the spinner select an entry again, which runs
                    // onItemSelected and, for Saving A/c, reloads the member's account balances.
                    paymentModeSpinner.setOnItemSelectedListener(NewLoanInsert.this);
                    ArrayAdapter paymentModeAdapter = new ArrayAdapter(NewLoanInsert.this, android.R.layout.simple_spinner_item, paymentModes);
                    paymentModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    paymentModeSpinner.setAdapter(paymentModeAdapter);
                }
            }
        });
        // Lists and adapters must exist before loadBranches and loadSchemes run at the end of
        // onCreate, because those methods call clear and notifyDataSetChanged on them at once.
        productList = new ArrayList<PolicyRecord>();
        productAdapter = new DescriptionSpinnerAdapter(NewLoanInsert.this, productList);

        termList = new ArrayList<BranchItem>();
        termAdapter = new BranchNameAdapter(NewLoanInsert.this, termList);

        branchList = new ArrayList<Branch>();
        branchAdapter = new BranchAdapter(NewLoanInsert.this, branchList);

        schemeList = new ArrayList<SchemeItem>();
        schemeAdapter = new NameSpinnerAdapter(NewLoanInsert.this, schemeList);
        accountList = new ArrayList<AccountBalance>();
        accountAdapter = new AccountAdapter(this, accountList);
        // The position indexes branchList. branchCode is sent as BCode and branchName as BankName
        // in submitLoan.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select ", "=====> " + branchList.get(position).getBranchName());
                branchName = branchList.get(position).getBranchName();
                System.out.println("branchnameeee " + branchName);
                branchCode = branchList.get(position).getBranchCode();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Despite the getter's name, schemeId holds the LoanTableNo value read in loadSchemes;
        // submitLoan sends it as both SchemeID and TableID.
        schemeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select ", "=====> " + schemeList.get(position).getSchemeName());
                schemeId = schemeList.get(position).getSchemeName();
                System.out.println("schmetblll " + schemeId);
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Shows the chosen account's balance next to the spinner and keeps its number for the
        // AccountNo and ACNo parameters.
        accountSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + accountList.get(position).getAccountNo());
                balanceText.setText(accountList.get(position).getBalance());
                accountNo = accountList.get(position).getAccountNo();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Copies the chosen product's ROI and mode into roiText and modeText, which the EMI
        // watcher reads, and then rebuilds the term list for four known product names.
        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that loan ", "=====> " + productList.get(position).getLoanName());
                productName = productList.get(position).getLoanName();
                roiValue = productList.get(position).getRoi();
                roiText.setText(roiValue);
                modeText.setText(productList.get(position).getMode());
                // Recomputes EMI at once with the new ROI and mode. loanTerm still holds the
                // previously chosen term until planSpinner fires again; while it is null,
                // String.valueOf gives "null", parseDouble throws and the watcher leaves EMI
                // unchanged.
                emiWatcher.afterTextChanged(loanAmountEdit.getText());
                // Names must match exactly. Any other product name leaves termList and planSpinner
                // as they were for the previous product.
                if (productList.get(position).getLoanName().equals("SPECIAL LOAN")) {
                    String minTerm = productList.get(position).getMinTerm();
                    System.out.println("minterm in get method SPECIAL : " + minTerm);
                    String maxTerm = productList.get(position).getMaxTerm();
                    System.out.println("maxterm in get method SPECIAL : " + maxTerm);
                    // MinTerm and MaxTerm must be integer strings here, since Integer.parseInt
                    // accepts nothing else.
                    int minTermValue = Integer.parseInt(minTerm);
                    int maxTermValue = Integer.parseInt(maxTerm);
                    // Clearing first stops terms from earlier product selections from piling up in
                    // the plan spinner.
                    termList.clear();
                    termAdapter.notifyDataSetChanged();
                    // The range includes both ends: MinTerm 3 and MaxTerm 6 give the entries 3, 4,
                    // 5 and 6. If MinTerm is greater than MaxTerm, the list stays empty.
                    for (int i = minTermValue; i <= maxTermValue; i++) {
                        System.out.println("min term to max term in for loop " + i);
                        term = new BranchItem();
                        term.setName(String.valueOf(i));
                        termList.add(term);
                        planSpinner.setAdapter(termAdapter);
                        termAdapter.notifyDataSetChanged();
                    }
                } else if (productList.get(position).getLoanName().equals("BUSINESS LOAN")) {
                    String minTerm = productList.get(position).getMinTerm();
                    System.out.println("minterm in get method BUSINESS : " + minTerm);
                    String maxTerm = productList.get(position).getMaxTerm();
                    System.out.println("maxterm in get method BUSINESS : " + maxTerm);
                    int minTermValue = Integer.parseInt(minTerm);
                    int maxTermValue = Integer.parseInt(maxTerm);
                    termList.clear();
                    termAdapter.notifyDataSetChanged();
                    for (int i = minTermValue; i <= maxTermValue; i++) {
                        System.out.println("min term to max term in for loop " + i);
                        term = new BranchItem();
                        term.setName(String.valueOf(i));
                        termList.add(term);
                        planSpinner.setAdapter(termAdapter);
                        termAdapter.notifyDataSetChanged();
                    }
                } else if (productList.get(position).getLoanName().equals("PERSONAL")) {
                    String minTerm = productList.get(position).getMinTerm();
                    System.out.println("minterm in get method PERSONAL : " + minTerm);
                    String maxTerm = productList.get(position).getMaxTerm();
                    System.out.println("maxterm in get method PERSONAL : " + maxTerm);
                    int minTermValue = Integer.parseInt(minTerm);
                    int maxTermValue = Integer.parseInt(maxTerm);
                    termList.clear();
                    termAdapter.notifyDataSetChanged();
                    for (int i = minTermValue; i <= maxTermValue; i++) {
                        System.out.println("min term to max term in for loop " + i);
                        term = new BranchItem();
                        term.setName(String.valueOf(i));
                        termList.add(term);
                        planSpinner.setAdapter(termAdapter);
                        termAdapter.notifyDataSetChanged();
                    }
                } else if (productList.get(position).getLoanName().equals("PRAIMARY LOAN")) {
                    String minTerm = productList.get(position).getMinTerm();
                    System.out.println("minterm in get method PERSONAL : " + minTerm);
                    String maxTerm = productList.get(position).getMaxTerm();
                    System.out.println("maxterm in get method PERSONAL : " + maxTerm);
                    int minTermValue = Integer.parseInt(minTerm);
                    int maxTermValue = Integer.parseInt(maxTerm);
                    termList.clear();
                    termAdapter.notifyDataSetChanged();
                    for (int i = minTermValue; i <= maxTermValue; i++) {
                        System.out.println("min term to max term in for loop " + i);
                        term = new BranchItem();
                        term.setName(String.valueOf(i));
                        termList.add(term);
                        planSpinner.setAdapter(termAdapter);
                        termAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Stores the chosen term as text for the Term parameter and the EMI formula, then
        // recomputes EMI with it.
        planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select loan  Mode", "=====> " + termList.get(position).getName());
                loanTerm = termList.get(position).getName();
                emiWatcher.afterTextChanged(loanAmountEdit.getText());
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        loanAmountEdit.getText().toString();
        // Recomputes the instalment from four shared sources: the amount in loanAmountEdit, the
        // ROI in roiText, the term in loanTerm and the period code in modeText. It runs on typing
        // and whenever the product or plan listener calls it directly.
        emiWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    System.out.println("loan amnttt 0 : " + loanAmountEdit.getText().toString());
                    System.out.println("loan amnttt 1 : " + loanAmountEdit.getText().toString());
                    // An empty or non-numeric amount, ROI or term throws NumberFormatException,
                    // which is caught below, leaving emiText as it was.
                    double loanAmount = Double.parseDouble(loanAmountEdit.getText().toString());
                    System.out.println("loan amnttt 2 : " + loanAmount);
                    double roi = Double.parseDouble(roiText.getText().toString());
                    // loanTerm is the term entry's name, a whole number of periods such as months,
                    // weeks or days depending on the mode.
                    double term = Double.parseDouble(String.valueOf(loanTerm));
                    // Flat interest for the whole term at the yearly rate, split into equal instalments per period
                    switch (modeText.getText().toString().toUpperCase()) {
                        // Example: ROI 12, term 10 and amount 1000 give 12/12 = 1, then 1*10 = 10
                        // percent, 1000*10/100 = 100 interest, 1100 in total and 1100/10 = 110.0
                        // per month.
                        case "MLY.":
                            Double monthInterest = roi / 12;
                            Double monthlyInterest = monthInterest * term;
                            Double monthAmount = loanAmount * monthlyInterest / 100;
                            Double totalMonthAmount = monthAmount + loanAmount;
                            Double monthEMI = totalMonthAmount / term;
                            // Double.toString is not rounded, so the EMI shown and sent can carry
                            // a long fraction, such as 333.3333333333333 for 1000 over 3 periods
                            // at ROI 0.
                            emiText.setText(monthEMI.toString());
                            break;
                        // Example: ROI 52, term 4 and amount 1000 give 52/52 = 1, then 4 percent,
                        // 40 interest, 1040 in total and 1040/4 = 260.0 per week.
                        case "WLY.":
                            Double weekInterest = roi / 52;
                            Double weeklyInterest = weekInterest * term;
                            Double weekAmount = loanAmount * weeklyInterest / 100;
                            Double totalamount = weekAmount + loanAmount;
                            Double weekEMI = totalamount / term;
                            emiText.setText(weekEMI.toString());

                            break;
                        // Example: ROI 36.5, term 10 and amount 1000 give 36.5/365 = 0.1, then 1
                        // percent, 10 interest, 1010 in total and 1010/10 = 101.0 per day.
                        case "DLY.":
                            Double dayInterest = roi / 365;
                            Double dailyInterest = dayInterest * term;
                            Double dailyAmount = loanAmount * dailyInterest / 100;
                            Double dailytotalAmount = dailyAmount + loanAmount;
                            // A term of 0 does not throw here: double division by zero gives
                            // Infinity, or NaN when the total is also zero.
                            Double dailyEMI = dailytotalAmount / term;
                            emiText.setText(dailyEMI.toString());
                            break;

                        // Mode text other than the three codes, trailing dot included, sets EMI to
                        // "0". That value is not empty, so it passes the Save check for EMI.
                        default:
                            emiText.setText("0");
                            break;
                    }
                } catch (NumberFormatException e) {
                    // Only number-format errors are caught. emiText keeps its last value, and Save
                    // can still send that stale EMI.
                    e.printStackTrace();
                }
            }
        };
        // Attaching the watcher makes every edit of the amount recompute EMI with the current ROI,
        // mode and term.
        loanAmountEdit.addTextChangedListener(emiWatcher);
        // DatePicker months are zero-based, like Calendar.MONTH, so the picked month can be stored
        // without any offset.
        DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLoanDate();
            }
        };
        // The picker opens on the calendar's current value, so after a first pick it reopens on
        // that date.
        dateFromButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new DatePickerDialog(NewLoanInsert.this, dateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Only the ACTION_DOWN of Enter triggers the lookup, so one key press sends one request
        // instead of one for down and one for up.
        referalCodeEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    System.out.println("Done Agent Details BUtton Working");
                    if (referalCodeEdit.getText().toString().equals("")) {
                        Toast.makeText(NewLoanInsert.this, "Please Enter Agent Code", Toast.LENGTH_SHORT).show();
                    } else {
                        fetchAgentDetails();

                    }
                    // Consumes the Enter press so the field does not also act on it; other keys,
                    // and Enter's key-up, return false and go through normally.
                    return true;
                }
                return false;
            }
        });
        // Branch and scheme lists do not depend on the member, so they load once here, without
        // waiting for Submit.
        loadBranches();
        loadSchemes();
        // Checks run in order, and only the first failing one shows its toast. submitLoan runs
        // only when all of them pass.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (membershipText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, "Please Enter member No And get All Details", Toast.LENGTH_SHORT).show();
                } else if (policyText.getText().toString().equals("") || policyText.getText().toString().equals("null")) {
                    Toast.makeText(NewLoanInsert.this, "In This Member Don't Have Policy No Please Enter Another Member No", Toast.LENGTH_SHORT).show();
                } else if (referalCodeEdit.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, "Please Enter Referal Code", Toast.LENGTH_SHORT).show();
                } else if (applicationText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, " Enter Application No", Toast.LENGTH_SHORT).show();
                } else if (dateFromText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, " Please Select Date", Toast.LENGTH_SHORT).show();
                } else if (formNoEdit.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, " Enter Form No", Toast.LENGTH_SHORT).show();
                } else if (loanAmountEdit.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, "Please Enter Loan ID", Toast.LENGTH_SHORT).show();
                } else if (roiText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, " Invalid Product Name", Toast.LENGTH_SHORT).show();
                } else if (emiText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, " Invalid Amount ", Toast.LENGTH_SHORT).show();
                } else if (modeText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, " Invalid Product Namet ", Toast.LENGTH_SHORT).show();
                } else if (referalNameText.getText().toString().equals("")) {
                    Toast.makeText(NewLoanInsert.this, "Invalid ArrangerCode Or Refferal Code", Toast.LENGTH_SHORT).show();
                } else {
                    submitLoan();
                }
            }
        });
    }

    /**
     * Reacts only to the payment-mode spinner. Saving A/c shows the account-number layout, hides
     * the cheque/card field and loads the member's balances. Online Payment hides the account
     * list, shows the card-number field and clears accountNo.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.spnr_mode_of_payment) {
            // payType is stored before the branch checks, so submitLoan's PayType reflects the
            // selection even if neither branch below runs.
            payType = parent.getItemAtPosition(position).toString();
            if (parent.getItemAtPosition(position).toString() == "Saving A/c") {
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.VISIBLE);
                chequeNoEdit.setVisibility(View.GONE);
                loadAccountBalances();
                typeHeadText.setText("Select Account No");
                dateOnlyLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);
            } else if (parent.getItemAtPosition(position).toString() == "Online Payment") {
                accountTypeLayout.setVisibility(View.VISIBLE);
                accountNoLayout.setVisibility(View.GONE);
                chequeNoEdit.setVisibility(View.VISIBLE);
                typeHeadText.setText("Card No");
                accountNo = "";
                dateOnlyLayout.setVisibility(View.GONE);
                chequeBankLayout.setVisibility(View.GONE);
                netBankLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Fetches the accounts for the member number shown in membershipText and fills the account
     * spinner. Clearing first keeps the list to the current member when the payment mode is picked
     * again.
     */
    public void loadAccountBalances() {
        accountList.clear();
        accountAdapter.notifyDataSetChanged();
        String serviceUrl = "https://loans.example/Service.asmx/GetACBalanceByMemberCode";
        String uri = Uri.parse(serviceUrl).buildUpon()
                .appendQueryParameter("MemberCode", membershipText.getText().toString()).toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("Acc_Bal");
                                    System.out.println("Acc_Bal  >>>>>--- " + jsonArray);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject accountInfo = jsonArray.getJSONObject(i);
                                        accountItem = new AccountBalance();
                                        System.out.println("AccountNo >>>>>--- " + accountInfo.getString("AccountNo"));
                                        accountItem.setAccountNo(accountInfo.getString("AccountNo"));
                                        accountItem.setBalance(accountInfo.getString("Balance"));
                                        accountList.add(accountItem);
                                        // Re-setting the adapter per row lets the spinner select
                                        // an account, which fires the account listener and fills
                                        // balanceText and accountNo.
                                        accountSpinner.setAdapter(accountAdapter);
                                        accountAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No Acount Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Loads scheme entries once from onCreate. The response array is read under the key
     * Branch_List, and each row's LoanTableNo becomes a scheme name.
     */
    public void loadSchemes() {
        schemeList.clear();
        schemeAdapter.notifyDataSetChanged();
        String serviceUrl = "https://loans.example/Service.asmx/GetSchemeTable";
        String uri = Uri.parse(serviceUrl)
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    // The scheme response must carry its rows under this array
                                    // key, or getJSONArray throws and the spinner stays empty.
                                    JSONArray jsonArray = jsonResponse.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + jsonArray);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject schemeInfo = jsonArray.getJSONObject(i);
                                        scheme = new SchemeItem();
                                        System.out.println("LoanTableNo >>>>>--- " + schemeInfo.getString("LoanTableNo"));
                                        scheme.setSchemeName(schemeInfo.getString("LoanTableNo"));
                                        schemeList.add(scheme);
                                        schemeSpinner.setAdapter(schemeAdapter);
                                        schemeAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No SchemeId Found .... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the GLOBECODE entry from the private preferences file of the same name, returning ""
     * when it is absent; submitLoan sends the result as USERBCODE.
     */
    public String getGlobeCode() {
        SharedPreferences adminLoginDetails = getSharedPreferences("GLOBECODE", Context.MODE_PRIVATE);
        System.out.println("user-----GLOBECODE----for login Time--->>> " + adminLoginDetails.getString("GLOBECODE", ""));
        return adminLoginDetails.getString("GLOBECODE", "");
    }

    /**
     * Called only from fetchMemberProfile after a successful profile response, so these two
     * lookups run one after the other. Fills the date of birth and the policy number.
     */
    public void fetchMemberDetails() {
        String serviceUrl = "https://loans.example/Service.asmx/MemberDetails";
        String uri = Uri.parse(serviceUrl).buildUpon()
                .appendQueryParameter("MemberCode", membershipText.getText().toString())
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    // The details arrive as one object under a key that contains a
                                    // space, not as an array like the other responses.
                                    JSONObject memberDetails = jsonResponse.getJSONObject("Member Details");
                                    System.out.println("Member Details>>>>>--- " + memberDetails);
                                    dobText.setText(memberDetails.getString("MemberDOB"));
                                    // A JSON null PolicyNo shows as the text "null", which the
                                    // Save check treats as missing.
                                    policyText.setText(memberDetails.getString("PolicyNo"));
                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends every form value as a query parameter on the request URI. Several parameters are
     * fixed: LoanID, State, PIN, Address1 and Phone1 are empty, and LoanType is MEMBER. Reached
     * only after the Save checks pass.
     */
    public void submitLoan() {
        String serviceUrl = "https://loans.example/Service.asmx/NewLoanInsert";
        // loanDate, schemeId, loanTerm, branchCode, branchName, accountNo and payType come from
        // earlier listener callbacks, not from the views at this moment.
        String uri = Uri.parse(serviceUrl).buildUpon()
                .appendQueryParameter("LoanID", "")
                .appendQueryParameter("BCode", branchCode)
                .appendQueryParameter("MemberID", membershipText.getText().toString())
                .appendQueryParameter("PolicyNo", policyText.getText().toString())
                .appendQueryParameter("ArrangerCode", referalCodeEdit.getText().toString())
                .appendQueryParameter("ApplicantName", applicationText.getText().toString())
                .appendQueryParameter("LoanDate", loanDate)
                .appendQueryParameter("FormNo", formNoEdit.getText().toString())
                .appendQueryParameter("Address", addressText.getText().toString())
                .appendQueryParameter("State", "")
                .appendQueryParameter("PIN", "")
                .appendQueryParameter("Phone", phoneText.getText().toString())
                .appendQueryParameter("LoanAmount", loanAmountEdit.getText().toString())
                .appendQueryParameter("ROI", roiText.getText().toString())
                .appendQueryParameter("EMI", emiText.getText().toString())
                .appendQueryParameter("SchemeID", schemeId)
                .appendQueryParameter("TableID", schemeId)
                .appendQueryParameter("Term", loanTerm)
                .appendQueryParameter("Mode", modeText.getText().toString())
                .appendQueryParameter("LoanType", "MEMBER")
                .appendQueryParameter("DOB", dobText.getText().toString())
                .appendQueryParameter("Age", ageText.getText().toString())
                .appendQueryParameter("Sex", sexText.getText().toString())
                .appendQueryParameter("AccountNo", accountNo)
                .appendQueryParameter("GuardianName", guardianText.getText().toString())
                .appendQueryParameter("Address1", "")
                .appendQueryParameter("Phone1", "")
                .appendQueryParameter("ChequeDate", loanDate)
                .appendQueryParameter("ACNo", "Online Payment".equals(payType) ? chequeNoEdit.getText().toString() : accountNo)
                .appendQueryParameter("PayType", payType)
                .appendQueryParameter("BankName", branchName)
                .appendQueryParameter("UserID", referalCodeEdit.getText().toString().toUpperCase())
                .appendQueryParameter("USERBCODE", getGlobeCode())
                .toString();
        // Connectivity is checked before sending; with no connection only the toast appears and
        // the form stays as it is.
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                // On success, opens the admin dashboard and finishes this
                                // activity, so Back does not return to the filled form; any other
                                // code only shows a toast.
                                if (status == 0) {
                                    Toast.makeText(NewLoanInsert.this, "Insert Successfully !!! ", Toast.LENGTH_SHORT).show();
                                    Intent  intentAdmin = new Intent(NewLoanInsert.this, DashBoardOfAdmin.class);
                                    startActivity(intentAdmin);
                                    finish();
                                } else {
                                    Toast.makeText(NewLoanInsert.this, "Insert Faild", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the member's profile and copies name, age, guardian, address, phone and sex into
     * the form. fetchMemberDetails starts only after a successful response, so a failed profile
     * lookup also leaves DOB and policy number empty.
     */
    public void fetchMemberProfile() {
        String serviceUrl = "https://loans.example/Service.asmx/Member_ProfileView";
        String uri = Uri.parse(serviceUrl).buildUpon()
                .appendQueryParameter("MemberCode", membershipText.getText().toString())
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask requestTask = new JsonRequestTask(
                    NewLoanInsert.this,
                    uri.toString(),
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonResponse = new JSONObject(response);
                                int status = jsonResponse.getInt("Error_Code");
                                if (status == 0) {
                                    JSONArray jsonArray = jsonResponse.getJSONArray("Member_ProfileView");
                                    System.out.println("Member_ProfileView>>>>>--- " + jsonArray);
                                    // Each row overwrites the same fields, so with several rows
                                    // the last one wins; an empty array leaves them unchanged but
                                    // still triggers fetchMemberDetails.
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject memberInfo = jsonArray.getJSONObject(i);

                                        applicationText.setText(memberInfo.getString("MemberName"));
                                        ageText.setText(memberInfo.getString("AGE"));
                                        guardianText.setText(memberInfo.getString("Father"));
                                        addressText.setText(memberInfo.getString("Address"));
                                        phoneText.setText(memberInfo.getString("Phone"));
                                        sexText.setText(memberInfo.getString("SEX"));
                                    }
                                    // Starting the details lookup here, inside the response
                                    // handler, ensures it follows a successful profile lookup for
                                    // the same member number.
                                    fetchMemberDetails();
                                } else {
                                    Toast.makeText(NewLoanInsert.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
            requestTask.execute();
        } else {
            Toast.makeText(NewLoanInsert.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
