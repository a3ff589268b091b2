/*
 * Admin loan lookup screen that loads its data from a web service in stages. On creation it reads
 * the stored member number, requests that member's loan IDs and fills a spinner; picking an entry
 * stores selectedLoanId. The Go button then sends three requests for that ID: one fills the loan
 * detail text views, one fills the EMI list, and one picks the payable instalment. Each loader
 * builds a query URL, checks connectivity, and parses a JSON reply in which Error_Code 0 means
 * success, showing a toast for any other code. Two of the loaders share the EMI list and its
 * adapter.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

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

import com.quarazo.user.tharindianidhi_new.R;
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

public class LoanInAdmin extends AppCompatActivity {

    Button loanGoButton;
    /**
     * selectedLoanId stays null until the spinner reports a selection. payableAmount and
     * payableEmiNo are reset to empty at the start of each payable lookup and hold what the
     * payable fields show.
     */
    String loanLookupStatus, selectedLoanId,  payableAmount, payableEmiNo;

    private EmiAdapter emiAdapter;
    private EmiDetail currentEmi;
    /**
     * emiList backs emiAdapter. Both loadEmiDetails and loadPayableEmi clear it, but only
     * loadEmiDetails adds rows to it.
     */
    private ArrayList<EmiDetail> emiList;

    private LoanAdapter loanIdAdapter;
    private LoanIdItem currentLoanId;
    /**
     * loanIdList backs loanIdAdapter and therefore the spinner, so a spinner position indexes
     * straight into this list.
     */
    private ArrayList<LoanIdItem> loanIdList;
    private ArrayList<AccountBalance> memberList;

    private ArrayList<Branch> branchList;

    ListView emiListView;
    Spinner  loanIdSpinner;


    TextView loanNameText, loanAmountText, applicantNameText, phoneText, memberNoText, roiText;
    TextView termText, onlyEmiText, payableEmiNoText, payableAmountText;
    ImageView backButton;


    public LoanInAdmin() {
        String[] paymentMode = {"Cash", "Cheque", "Net Banking", "Saving A/c",
                "Online Payment"};
    }


    /**
     * Requests the instalment rows of selectedLoanId and appends one EmiDetail per JSON row, in
     * the server's order. The list is emptied first so rows from a previously looked-up loan do
     * not mix with the new ones. If a row lacks any of the six keys, getString throws, the catch
     * prints the error, and the rows added before that point stay in the list.
     */
    public void loadEmiDetails () {
        emiList.clear();
        emiAdapter.notifyDataSetChanged();
        // Uri.Builder encodes the ID as the LoanID query parameter, so spaces or an ampersand in
        // it are escaped instead of breaking the URL.
        String url = Uri.parse("https://loan-service.example/Service.asmx/GetLoanEMIDetails").buildUpon().appendQueryParameter("LoanID", selectedLoanId).toString();
        if (new NetworkChecker().isConnected(this)){
            JsonRequestTask requestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener(){
                @Override
                public void onResponse(String response){

                    try {
                        JSONObject responseObject = new JSONObject(response);
                        int errorCode = responseObject.getInt("Error_Code");
                        if(errorCode == 0){
                            JSONArray feedArray = responseObject.getJSONArray("GetLoanEMIDetails");
                            System.out.println("GetLoanEMIDetails  >>>>>--- " + feedArray);
                            for(int i = 0; i < feedArray.length(); i++){

                                JSONObject currentEmiObject = feedArray.getJSONObject(i);
                                currentEmi = new EmiDetail();
                                System.out.println("EMINO >>>>>--- " + currentEmiObject.getString("EMINO"));
                                currentEmi.setEmiNo(currentEmiObject.getString("EMINO"));
                                currentEmi.setEmiAmount(currentEmiObject.getString("EMIAMOUNT"));
                                currentEmi.setAmount(currentEmiObject.getString("AMT"));
                                currentEmi.setDueDate(currentEmiObject.getString("DUEDATE"));
                                currentEmi.setLateFine(currentEmiObject.getString("LATEFINE"));
                                currentEmi.setPayDate(currentEmiObject.getString("PAYDATE"));

                                emiList.add(currentEmi);
                                // The adapter is attached to the ListView each time a row is
                                // added, and notifyDataSetChanged redraws it. With an empty array,
                                // the adapter is not attached by this method.
                                emiListView.setAdapter(emiAdapter);
                                emiAdapter.notifyDataSetChanged();

                            }

                        } else {
                            // Any non-zero Error_Code ends up here, and the list stays empty
                            // because it was cleared before the request.
                            Toast.makeText(LoanInAdmin.this, "No  Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){e.printStackTrace();}

                }
            });
            requestTask.execute();
        } else {
            // Without a connection nothing is sent, but the list has already been cleared, so the
            // screen shows no rows.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds the instalment to collect next. It uses the same GetLoanEMIDetails reply as
     * loadEmiDetails but keeps only one row's EMINO and EMIAMOUNT. The payable fields are blanked
     * first so a failed or empty reply cannot leave the previous loan's values on screen.
     */
    public void loadPayableEmi () {
        emiList.clear();
        emiAdapter.notifyDataSetChanged();
        payableEmiNo = "";
        payableAmount = "";
        payableEmiNoText.setText(payableEmiNo);
        payableAmountText.setText(payableAmount);
        String url = Uri.parse("https://loan-service.example/Service.asmx/GetLoanEMIDetails").buildUpon().appendQueryParameter("LoanID", selectedLoanId).toString();
        if (new NetworkChecker().isConnected(this)){
            JsonRequestTask requestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener(){
                @Override
                public void onResponse(String response){

                    try {

                        JSONObject responseObject = new JSONObject(response);
                        int errorCode = responseObject.getInt("Error_Code");
                        if(errorCode == 0){
                            JSONArray feedArray = responseObject.getJSONArray("GetLoanEMIDetails");
                            System.out.println("GetLoanEMIDetails  >>>>>--- " + feedArray);

                            // the first EMI row without a PAYDATE (the last when all are paid) is shown as the payable one
                            if (feedArray.length()>0){


                                // Example: for four rows whose PAYDATE values are set, set, empty,
                                // empty, next stops at 2 and that row becomes payable. If all four
                                // are paid, the length - 1 bound stops the walk at 3. With a
                                // single row the loop never runs, and row 0 is chosen whatever its
                                // PAYDATE.
                                int next = 0;
                                while (next < feedArray.length() - 1 && !feedArray.getJSONObject(next).getString("PAYDATE").isEmpty()) next++;
                                JSONObject currentEmiObject = feedArray.getJSONObject(next);
                                payableEmiNo = currentEmiObject.getString("EMINO");
                                payableAmount = currentEmiObject.getString("EMIAMOUNT");

                                System.out.println("Payableeminotstring:::>> - "+payableEmiNo);
                                System.out.println("payableamntstrng:::>> - "+payableAmount);


                            }

                            // These calls sit outside the length check, so an empty array writes
                            // back the empty strings set at the start.
                            payableAmountText.setText(payableAmount);
                            payableEmiNoText.setText(payableEmiNo);

                        } else {
                            Toast.makeText(LoanInAdmin.this, "Not  Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){e.printStackTrace();}

                }
            });
            requestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the loan IDs for the member number from getMemberNo and adds one LoanIdItem per row
     * of the Acc_Bal array. It runs once from onCreate, and the list is cleared first so a
     * repeated call would not duplicate entries.
     */
    public void loadLoanIds () {
        loanIdList.clear();
        loanIdAdapter.notifyDataSetChanged();
        String url = Uri.parse("https://loan-service.example/Service.asmx/GetLoanLIST").buildUpon().appendQueryParameter("MemberNo", getMemberNo()).toString();
        if (new NetworkChecker().isConnected(this)){
            JsonRequestTask requestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener(){
                @Override
                public void onResponse(String response){

                    try {

                        JSONObject responseObject = new JSONObject(response);
                        int errorCode = responseObject.getInt("Error_Code");
                        if(errorCode == 0){
                            JSONArray feedArray = responseObject.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + feedArray);
                            for(int i = 0; i < feedArray.length(); i++){

                                JSONObject currentLoanObject = feedArray.getJSONObject(i);
                                currentLoanId = new LoanIdItem();
                                System.out.println("lOANID >>>>>--- " + currentLoanObject.getString("lOANID"));
                                // JSON keys are case-sensitive, so "lOANID" must match the
                                // service's spelling exactly.
                                currentLoanId.setLoanId(currentLoanObject.getString("lOANID"));

                                loanIdList.add(currentLoanId);
                                // Once the adapter holds rows, the spinner shows a selection and
                                // reports it through onItemSelected, which gives selectedLoanId
                                // its first value.
                                loanIdSpinner.setAdapter(loanIdAdapter);
                                loanIdAdapter.notifyDataSetChanged();

                            }

                        } else {
                            Toast.makeText(LoanInAdmin.this, "No Loan ID Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){e.printStackTrace();}

                }
            });
            requestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Requests the details of selectedLoanId and writes eight fields of each returned row into the
     * text views. Every row overwrites the same views, so the last row of the array is what
     * remains shown. Unlike the EMI loaders, nothing is cleared first, so on a non-zero Error_Code
     * the previous loan's values stay on screen beside the toast.
     */
    public void loadLoanDetails () {
        String url = Uri.parse("https://loan-service.example/Service.asmx/GetLoanDetails").buildUpon().appendQueryParameter("LoanID", selectedLoanId).toString();
        if (new NetworkChecker().isConnected(this)){
            JsonRequestTask requestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener(){
                @Override
                public void onResponse(String response){

                    try {

                        JSONObject responseObject = new JSONObject(response);
                        int errorCode = responseObject.getInt("Error_Code");
                        if(errorCode == 0){
                            JSONArray feedArray = responseObject.getJSONArray("GetLoanDetails");
                            System.out.println("GetLoanDetails  >>>>>--- " + feedArray);
                            for(int i = 0; i < feedArray.length(); i++){

                                JSONObject currentObject = feedArray.getJSONObject(i);
                                System.out.println("LOANID >>>>>--- " + currentObject.getString("LOANID"));

                                // getString throws when a key is absent. A row missing PHONE, for
                                // example, leaves LOANNAME through APPLICANTNAME updated and the
                                // remaining fields unchanged.
                                loanNameText.setText(currentObject.getString("LOANNAME"));
                                termText.setText(currentObject.getString("TERM"));
                                loanAmountText.setText(currentObject.getString("LOANAMOUNT"));
                                onlyEmiText.setText(currentObject.getString("EMI"));
                                applicantNameText.setText(currentObject.getString("APPLICANTNAME"));
                                phoneText.setText(currentObject.getString("PHONE"));
                                memberNoText.setText(currentObject.getString("MEMBERID"));
                                roiText.setText(currentObject.getString("ROI"));

                            }

                        } else {
                            Toast.makeText(LoanInAdmin.this, "No Loan ID Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e){e.printStackTrace();}

                }
            });
            requestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loaninadmin);

        // The text views must be bound before loadLoanIds runs and before Go can be tapped,
        // because the response callbacks write into them directly.
        termText = (TextView) findViewById(R.id.tv_term);
        backButton = (ImageView) findViewById(R.id.iv_back_btn_lone);

        loanIdSpinner = (Spinner) findViewById(R.id.spnr_mode_of_loan_id);
        loanGoButton = (Button) findViewById(R.id.btn_go_loan_id);


        payableAmountText = (TextView) findViewById(R.id.tv_payable_amnt);
        payableEmiNoText = (TextView) findViewById(R.id.tv_payable_emi_no);
        onlyEmiText = (TextView) findViewById(R.id.tv_only_emi);

        applicantNameText = (TextView) findViewById(R.id.tv_applicantname);
        phoneText = (TextView) findViewById(R.id.tv_phone);
        memberNoText = (TextView) findViewById(R.id.tv_memberno);
        roiText = (TextView) findViewById(R.id.tv_ROI);

        LinearLayout memberListLayout = (LinearLayout) findViewById(R.id.acnt_type_hide_ll_renewal);

// Member List

        memberList = new ArrayList<AccountBalance>();
        AccountAdapter memberAdapter = new AccountAdapter(this, memberList);

        // loanIdList and its adapter must exist before loadLoanIds runs at the end of onCreate,
        // because that method starts by clearing the list and notifying the adapter.
        loanIdList = new ArrayList<LoanIdItem>();
        loanIdAdapter = new LoanAdapter(this, loanIdList);

        loanNameText = (TextView) findViewById(R.id.tv_loan_name);
        loanAmountText = (TextView) findViewById(R.id.tv_loan_amnt);

//        EMI Adapter

        emiListView = (ListView) findViewById(R.id.lv_emi_details);
        // emiList and emiAdapter are created here, before the Go listener exists, because both EMI
        // loaders clear and notify them as soon as they are called.
        emiList = new ArrayList<EmiDetail>();
        emiAdapter = new EmiAdapter(this, emiList);

        emiListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // handles taps itself; only the parent's interception is blocked.
                return false;
            }
        });



        loanIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position can index loanIdList directly because the spinner's adapter is built on
                // that same list.
                Log.e("You select that loan ", "=====> " + loanIdList.get(position).getLoanId());
                selectedLoanId = loanIdList.get(position).getLoanId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        branchList = new ArrayList<Branch>();
        BranchAdapter branchAdapter = new BranchAdapter(this, branchList);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String formattedDate = format.format(new Date());


        // Starts the only loan-ID request. Until its reply fills the spinner, selectedLoanId is
        // null, and tapping Go runs the three lookups without a loan ID.
        loadLoanIds();

        loanGoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Go sends three separate requests for the currently selected loan ID, and each
                // callback writes only its own views. loadEmiDetails and loadPayableEmi both clear
                // emiList when called, and only the first refills it.
                loanLookupStatus = "ok";
                loadLoanDetails();
                loadEmiDetails();
                loadPayableEmi();


            }
        });

    }

    /**
     * Reads the member number saved under the key UCODE in the private preferences file of the
     * same name. When nothing is saved it returns "", and loadLoanIds then sends an empty
     * MemberNo.
     */
    public String getMemberNo() {

        SharedPreferences userDetailsPreference = getSharedPreferences("UCODE", MODE_PRIVATE);
        System.out.println("user-----UCODE----for login Time--->>> "
                + userDetailsPreference.getString("UCODE", ""));
        return userDetailsPreference.getString("UCODE", "");
    }



}
