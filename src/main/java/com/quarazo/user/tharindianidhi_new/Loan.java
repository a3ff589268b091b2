/*
 * Shows one member's loans. At creation it fetches the loan IDs for the member code stored in
 * preferences and puts them in a spinner. Choosing an entry stores that ID in selectedLoanId, and
 * pressing Go sends three requests keyed on it, which fill the loan summary fields, the EMI list,
 * and the payable EMI number and amount. Each loader first checks connectivity, then builds its
 * URL with Uri.Builder and parses a JSON reply in which Error_Code 0 means success; any other code
 * shows a toast. loadEmiDetails and loadPayableAmount both clear the shared emiList before they
 * request.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.adapters.AccountAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.BranchAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.EmiAdapter;
import com.quarazo.user.tharindianidhi_new.adapters.LoanAdapter;
import com.quarazo.user.tharindianidhi_new.models.AccountBalance;
import com.quarazo.user.tharindianidhi_new.models.Branch;
import com.quarazo.user.tharindianidhi_new.models.EmiDetail;
import com.quarazo.user.tharindianidhi_new.models.LoanIdItem;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Loan extends AppCompatActivity {

    Button goButton;
    ListView emiListView;
    ImageView backButton;
    TextView payableAmountView,loanNameView,loanDateView,onlyEmiView,nameView,loanAmountView,termView;
    /**
     * emiNo and emiAmount hold the payable EMI that loadPayableAmount's loop last read.
     * selectedLoanId is written only by the spinner listener and read by all three loaders that Go
     * runs.
     */
    String emiAmount,emiNo,selectedLoanId,status;
    TextView memberIdView,payableEmiNoView;
    Spinner loanSpinner;

    private ArrayList<Branch> optionList;

    /**
     * Backs loanAdapter, so a spinner position is an index into this list; the two must change
     * together, which is why each change is followed by notifyDataSetChanged.
     */
    private ArrayList<LoanIdItem> loanItems;
    private LoanIdItem currentLoanItem;
    private LoanAdapter loanAdapter;

    /**
     * Backs emiAdapter, which is attached to emiListView only once the first EMI row arrives in
     * loadEmiDetails.
     */
    private ArrayList<EmiDetail> emiList;
    private EmiDetail currentEmi;
    private EmiAdapter emiAdapter;

    private ArrayList<AccountBalance> accountList;

    public Loan() {
        String[] paymentModes = {"Cash", "Cheque","Net Banking","Saving A/c","Online Payment"};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_loan);

        termView = findViewById(R.id.tv_term);
        backButton = (ImageView) findViewById(R.id.iv_back_btn_lone);
        loanSpinner = (Spinner) findViewById(R.id.spnr_mode_of_loan_id);
        goButton = (Button) findViewById(R.id.btn_go_loan_id);
        payableAmountView = (TextView) findViewById(R.id.tv_payable_amnt);
        payableEmiNoView = (TextView) findViewById(R.id.tv_payable_emi_no);
        onlyEmiView = (TextView) findViewById(R.id.tv_only_emi);


        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.acnt_type_hide_ll_renewal);

        accountList = new ArrayList<AccountBalance>();
        AccountAdapter accountAdapter = new AccountAdapter(this, accountList);

        loanItems = new ArrayList<LoanIdItem>();
        loanAdapter = new LoanAdapter(this, loanItems);

        memberIdView = findViewById(R.id.tv_member_id);
        nameView = findViewById(R.id.tv_name);
        loanNameView = findViewById(R.id.tv_loan_name);
        loanDateView = findViewById(R.id.tv_loan_date);
        loanAmountView = findViewById(R.id.tv_loan_amnt);

        emiListView = (ListView) findViewById(R.id.lv_emi_details);
        emiList = new ArrayList<EmiDetail>();
        emiAdapter = new EmiAdapter(this, emiList);

        // Keep the parent from intercepting scroll gestures on the EMI list
        emiListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                // Asking the parent not to intercept lets the list scroll itself inside a
                // scrolling parent; returning false still lets the ListView handle the event
                // normally.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        loanSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that loan ", "=====> " + loanItems.get(position).getLoanId());
                // The position indexes loanItems directly because the spinner's adapter wraps that
                // same list. If nothing is selected, onNothingSelected leaves the previous ID in
                // place.
                selectedLoanId = loanItems.get(position).getLoanId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        optionList = new ArrayList<Branch>();
        BranchAdapter optionAdapter = new BranchAdapter(this, optionList);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DashBoard with a new intent and finishes this activity so it does not stay
                // behind on the back stack.
                Intent launchNextActivity = new Intent(Loan.this, DashBoard.class);
                startActivity(launchNextActivity);
                Loan.this.finish();
            }
        });
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy/MM/dd");
        String strDate = mdformat.format(new Date());

        // Runs once per creation; the spinner gets entries only when this request's response has
        // been parsed.
        loadLoanList();

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                status = "ok";
                // Three independent requests; each reads selectedLoanId when it is called, so all
                // three use the ID selected at the moment of the click.
                loadLoanDetails();
                loadEmiDetails();
                loadPayableAmount();
            }
        });

    }

    /**
     * Finds the EMI to show as payable. For example, with rows EMINO "1" (PAYDATE set), "2"
     * (PAYDATE empty) and "3", the loop assigns "1", then "2", hits the empty PAYDATE and stops,
     * so 2 and its amount are shown. An empty array leaves both fields at the "" set below.
     */
    public void loadPayableAmount(){

        emiList.clear();
        emiAdapter.notifyDataSetChanged();
        emiNo = emiAmount = "";   // no payable EMI shown until this loan's answer gives one
        payableAmountView.setText(emiAmount);
        payableEmiNoView.setText(emiNo);

        // appendQueryParameter percent-encodes the ID, so characters such as spaces or & stay
        // inside the LoanID value.
        Uri builtUri = Uri.parse("https://loans.example/Service.asmx/GetLoanEMIDetails")
                .buildUpon()
                .appendQueryParameter("LoanID", selectedLoanId)
                .build();
        String checkUrl = builtUri.toString();


        NetworkChecker networkChecker = new NetworkChecker();
        // When offline no request is sent, but the fields have already been blanked above, so they
        // stay empty.
        if (networkChecker.isConnected(this)) {
            JsonRequestTask request = new JsonRequestTask(this, checkUrl, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject dataObject = new JSONObject(response);
                        // getInt throws if Error_Code is missing or not numeric; the catch below
                        // only prints it, so the UI keeps the cleared values.
                        int errorCode = dataObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray loanAray = dataObject.getJSONArray("GetLoanEMIDetails");
                            System.out.println("GetLoanEMIDetails >>>>>--- " + loanAray);

                            // The first entry without a PAYDATE (the last when all are paid) is shown as the payable EMI
                            for (int i = 0; i < loanAray.length(); i++) {

                                JSONObject innerDt = loanAray.getJSONObject(i);


                                emiNo = innerDt.getString("EMINO");
                                emiAmount = innerDt.getString("EMIAMOUNT");
                                // The values are assigned before the check, so the row that stops
                                // the loop is the one displayed; a missing PAYDATE key throws
                                // instead and skips both setText calls.
                                if (innerDt.getString("PAYDATE").isEmpty()) break;

                            }
                            payableAmountView.setText(emiAmount);
                            payableEmiNoView.setText(emiNo);

                        } else {
                            Toast.makeText(Loan.this, "No  Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            request.execute();

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }
    /**
     * Requests the same GetLoanEMIDetails endpoint as loadPayableAmount but keeps every row,
     * copying six string fields from each entry into an EmiDetail shown in emiListView.
     */
    public void loadEmiDetails(){

        emiList.clear();
        emiAdapter.notifyDataSetChanged();

        Uri builtUri = Uri.parse("https://loans.example/Service.asmx/GetLoanEMIDetails")
                .buildUpon()
                .appendQueryParameter("LoanID", selectedLoanId)
                .build();
        String checkUrl = builtUri.toString();


        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask request = new JsonRequestTask(this, checkUrl, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject dataObject = new JSONObject(response);
                        int errorCode = dataObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray loanAray = dataObject.getJSONArray("GetLoanEMIDetails");
                            System.out.println("GetLoanEMIDetails  >>>>>--- " + loanAray);

                            for (int i = 0; i < loanAray.length(); i++) {

                                JSONObject innerDt = loanAray.getJSONObject(i);

                                // A new EmiDetail for each row, so the list never holds the same
                                // object twice even though currentEmi is reused as the variable.
                                currentEmi = new EmiDetail();
                                System.out.println("EMINO >>>>>--- " + innerDt.getString("EMINO"));
                                currentEmi.setEmiNo(innerDt.getString("EMINO"));
                                currentEmi.setEmiAmount(innerDt.getString("EMIAMOUNT"));
                                currentEmi.setAmount(innerDt.getString("AMT"));
                                currentEmi.setDueDate(innerDt.getString("DUEDATE"));
                                currentEmi.setLateFine(innerDt.getString("LATEFINE"));
                                currentEmi.setPayDate(innerDt.getString("PAYDATE"));

                                emiList.add(currentEmi);
                                // Attaching the adapter here means emiListView has no adapter
                                // until a response contains at least one row; later rows reattach
                                // the same adapter.
                                emiListView.setAdapter(emiAdapter);
                                emiAdapter.notifyDataSetChanged();
                            }

                        } else {
                            Toast.makeText(Loan.this, "No  Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            request.execute();

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Loads the spinner's loan IDs for the stored member code. The reply lists them under Acc_Bal,
     * and each ID is read with the key "lOANID" exactly as written, since JSON keys are
     * case-sensitive.
     */
    public void loadLoanList() {
        // Clearing first keeps entries from an earlier call from mixing with the new ones.
        loanItems.clear();
        loanAdapter.notifyDataSetChanged();

        Uri builtUri = Uri.parse("https://loans.example/Service.asmx/GetLoanLIST")
                .buildUpon()
                .appendQueryParameter("MemberNo", getMemberCode())
                .build();
        String checkUrl = builtUri.toString();


        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask request = new JsonRequestTask(this, checkUrl, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject dataObject = new JSONObject(response);
                        int errorCode = dataObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray accountAray = dataObject.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + accountAray);

                            for (int i = 0; i < accountAray.length(); i++) {

                                JSONObject innerDt = accountAray.getJSONObject(i);

                                currentLoanItem = new LoanIdItem();
                                System.out.println("lOANID >>>>>--- " + innerDt.getString("lOANID"));
                                currentLoanItem.setLoanId(innerDt.getString("lOANID"));
                                loanItems.add(currentLoanItem);
                                // Setting the adapter inside the loop attaches it on the first ID;
                                // with an empty array the spinner keeps whatever adapter it had
                                // before.
                                loanSpinner.setAdapter(loanAdapter);
                                loanAdapter.notifyDataSetChanged();


                            }
                        } else {
                            // A non-zero Error_Code leaves the list empty, so selectedLoanId keeps
                            // its earlier value.
                            Toast.makeText(Loan.this, "No Loan ID Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            request.execute();

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the summary fields for the selected loan. Nothing is cleared first, so on failure,
     * when offline, or with an empty array, the previous loan's values stay on screen.
     */
    public void loadLoanDetails(){
        Uri builtUri = Uri.parse("https://loans.example/Service.asmx/GetLoanDetails")
                .buildUpon()
                .appendQueryParameter("LoanID", selectedLoanId)
                .build();
        String checkUrl = builtUri.toString();


        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask request = new JsonRequestTask(this, checkUrl, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {

                        JSONObject dataObject = new JSONObject(response);
                        int errorCode = dataObject.getInt("Error_Code");

                        if (errorCode == 0) {
                            JSONArray accountAray = dataObject.getJSONArray("GetLoanDetails");
                            System.out.println("GetLoanDetails  >>>>>--- " + accountAray);

                            for (int i = 0; i < accountAray.length(); i++) {

                                JSONObject innerDt = accountAray.getJSONObject(i);

                                System.out.println("LOANID >>>>>--- " + innerDt.getString("LOANID"));

                                // Every entry overwrites the same views, so with two entries the
                                // second entry's values are the ones left showing.
                                memberIdView.setText(innerDt.getString("MEMBERID"));
                                nameView.setText(innerDt.getString("APPLICANTNAME"));
                                loanNameView.setText(innerDt.getString("LOANNAME"));
                                loanDateView.setText(innerDt.getString("LOANDATE"));
                                termView.setText(innerDt.getString("TERM"));
                                loanAmountView.setText(innerDt.getString("LOANAMOUNT"));
                                onlyEmiView.setText(innerDt.getString("EMI"));


                            }
                        } else {
                            Toast.makeText(Loan.this, "No Loan ID Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });


            request.execute();

        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the member code saved under key "UCODE" in the private preferences file "UCODE".
     * It returns "" when nothing has been saved, and that empty value is still sent as MemberNo.
     */
    public String getMemberCode() {
        SharedPreferences prefs = getSharedPreferences("UCODE", MODE_PRIVATE);
        System.out.println("user-----UCODE----for login Time--->>> " + prefs.getString("UCODE", ""));
        // Reading again returns the same stored value as the read logged above, with "" as the
        // default when the key is absent.
        return prefs.getString("UCODE", "");
    }
}
