/*
 * Records a loan instalment collection from the admin side. On start it downloads every
 * member-loan pair into members. Typing in the search view filters those pairs by name prefix into
 * a list that is shown only while text is present. The go button fetches details for the loan held
 * in SelectedLoan.loanId, fills the summary views and keeps loanId, emiNo and phone for later
 * steps. The submit button validates the form and sends the amount with those kept values and the
 * stored user code; on success the screen opens the admin dashboard and closes itself.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.SelectableNameAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LabelValue;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.selection.SelectedLoan;
import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRepaymentEntry extends AppCompatActivity implements android.widget.SearchView.OnQueryTextListener {

    /**
     * Request values kept between steps: loadLoanDetails sets loanId, emiNo and phone and resets
     * branchCode and payNo to empty text, and submitLoanEmi sends them. They stay null until a
     * details response has arrived.
     */
    String phone,branchCode,loanId,emiNo,payNo,amount;
    /**
     * Static, so code outside the activity can reach these views without holding the instance;
     * each onCreate replaces them with the views of the newest screen.
     */
    public static TextView searchValueText;
    TextView totalDueText,tillDateDueText,totalPaidText,landmarkText,phoneText,advanceText,nameText,
            roiText,loanAmountText,loanDateText,termText,modeText;
    EditText amountInput;
    Button submitButton,goButton,callButton;
    ImageView loanImage;
    /**
     * Every member-loan pair from the server, with label holding LoanID and value holding
     * MemberName; the search filter builds new lists from it rather than changing it.
     */
    ArrayList<LabelValue> members = new ArrayList<>();
    public SelectableNameAdapter adapter;
    public static SearchView searchView;
    public static ListView membersListView;

    /**
     * Empties members and redraws before fetching, so a reload never shows stale rows. The request
     * sends no parameters, so the service returns all member loans. Each AllMemberLoan entry
     * becomes one LabelValue. A nonzero Error_Code gives a Not Found toast, and a parse error
     * stops at that entry while keeping the ones already added.
     */
    public void loadMembers() {
        members.clear();
        adapter.notifyDataSetChanged();
        String GET_URL = "https://api.example/Service.asmx/GetMemberWiseLoan";
        Uri builtUri = Uri.parse(GET_URL).buildUpon().build();
        String endpoint = builtUri.toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            (new JsonRequestTask(this, endpoint, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String output) {

                    try {
                        JSONObject obj = new JSONObject(output);
                        if (obj.getInt("Error_Code") == 0) {
                            JSONArray memberLoans = obj.getJSONArray("AllMemberLoan");
                            System.out.println("AllMemberLoan  >>>>>--- " + memberLoans);
                            for (int i = 0; i < memberLoans.length(); i++) {
                                JSONObject memberLoan = memberLoans.getJSONObject(i);
                                LabelValue member = new LabelValue();
                                System.out.println("LoanID >>>>>--- " + memberLoan.getString("LoanID"));
                                member.setValue(memberLoan.getString("MemberName"));
                                member.setLabel(memberLoan.getString("LoanID"));

                                members.add(member);
                                membersListView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(LoanRepaymentEntry.this, "Not Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            })).execute();
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses SelectedLoan.loanId, which this class only reads, so a loan must be chosen elsewhere
     * before go is pressed. Each GetLoanDetails entry overwrites the kept values and the text
     * views, so when there are several entries the last one shows. amount copies the input at this
     * moment, while submitLoanEmi reads amountInput again.
     */
    public void loadLoanDetails(){
        // shown again once the loan's phone number has come
        callButton.setVisibility(View.GONE);

        String GET_URL = "https://api.example/Service.asmx/GetLoanDetails";
        Uri builtUri = Uri.parse(GET_URL).buildUpon()
                .appendQueryParameter("LoanID", SelectedLoan.loanId)
                .build();
        String endpoint = builtUri.toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            (new JsonRequestTask(this, endpoint, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String output) {

                    try {
                        JSONObject obj = new JSONObject(output);
                        if (obj.getInt("Error_Code") == 0) {
                            JSONArray loanDetails = obj.getJSONArray("GetLoanDetails");
                            System.out.println("GetLoanDetails  >>>>>--- " + loanDetails);
                            for (int i = 0; i < loanDetails.length(); i++) {
                                JSONObject loan = loanDetails.getJSONObject(i);

                                loanId = loan.getString("LOANID");
                                branchCode = "";
                                amount = amountInput.getText().toString();
                                payNo =  "";
                                emiNo = loan.getString("EMI");
                                nameText.setText(loan.getString("APPLICANTNAME"));
                                roiText.setText(loan.getString("roi"));
                                loanAmountText.setText(loan.getString("LOANAMOUNT"));
                                loanDateText.setText(loan.getString("LOANDATE"));
                                termText.setText(loan.getString("TERM"));
                                modeText.setText(loan.getString("mode"));
                                loanDateText.setText(loan.getString("LOANDATE"));
                                totalDueText.setText(loan.getString("TotalLeftEMI"));
                                tillDateDueText.setText(loan.getString("DueTillDate"));
                                totalPaidText.setText(loan.getString("TotalPaidEMI"));
                                landmarkText.setText(loan.getString("LandMark"));
                                phoneText.setText(loan.getString("Phone"));
                                advanceText.setText(loan.getString("AdvanceAmt"));
                                phone = loan.getString("Phone");
                                callButton.setVisibility(View.VISIBLE);

                            }
                        } else {
                            Toast.makeText(LoanRepaymentEntry.this, "Not Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            })).execute();
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sends the collection as query parameters, using the loanId, emiNo, branchCode and payNo left
     * by loadLoanDetails and the amount typed now. Error_Code 0 means the entry was inserted: the
     * dashboard opens and this screen finishes, so back does not return to the filled form. Any
     * other code gives a Not Insert toast and keeps the form for another try.
     */
    public void submitLoanEmi(){

        String GET_URL = "https://api.example/Service.asmx/InsertLoanEMI";
        Uri builtUri = Uri.parse(GET_URL).buildUpon()
                .appendQueryParameter("LoanID", loanId)
                .appendQueryParameter("BCODE", branchCode)
                .appendQueryParameter("CollecAmt", amountInput.getText().toString())
                .appendQueryParameter("UserID", getUserCode())
                .appendQueryParameter("EMINo", emiNo)
                .appendQueryParameter("PayNo", payNo)
                .build();
        String endpoint = builtUri.toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            (new JsonRequestTask(this, endpoint, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String output) {

                    try {
                        JSONObject obj = new JSONObject(output);
                        if (obj.getInt("Error_Code") == 0) {
                            Intent in = new Intent(LoanRepaymentEntry.this, DashBoardOfAdmin.class);
                            startActivity(in);
                            LoanRepaymentEntry.this.finish();
                            Toast.makeText(LoanRepaymentEntry.this, "Successfully.... ", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(LoanRepaymentEntry.this, "Not Insert.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            })).execute();
        } else {
            Toast.makeText(this, "No Internet Connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the user code under UCODE in the private preferences file of the same name, falling
     * back to the default when nothing was stored; it is sent as UserID.
     */
    public String getUserCode() {
        SharedPreferences sharedPreferences = getSharedPreferences("UCODE", MODE_PRIVATE);
        System.out.println("user-----UCODE----for login Time--->>> " + sharedPreferences.getString("UCODE", ""));
        return sharedPreferences.getString("UCODE", "");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_repayment_entry);

        loanImage = (ImageView) findViewById(R.id.loan_repayment_IV);
        submitButton= (Button) findViewById(R.id.btn_submit);
        searchView = (SearchView) findViewById(R.id.search_all);
        membersListView = (ListView) findViewById(R.id.list_view);
        searchValueText = (TextView) findViewById(R.id.textsearchvalue);
        totalDueText = (TextView) findViewById(R.id.tv_total_due);
        tillDateDueText = (TextView) findViewById(R.id.tv_till_date_due);
        totalPaidText = (TextView) findViewById(R.id.tv_total_paid);
        landmarkText = (TextView) findViewById(R.id.landmark);
        phoneText = (TextView) findViewById(R.id.phone);
        advanceText = (TextView) findViewById(R.id.advnced_amnt);
        goButton = (Button) findViewById(R.id.btn_go);
        amountInput = (EditText) findViewById(R.id.et_amnt);
        callButton = (Button) findViewById(R.id.call_btn);

        // The search result list and its label start hidden; onQueryTextChange shows the list once
        // text is typed.
        searchValueText.setVisibility(View.GONE);
        // members is replaced before the adapter is built, so the adapter and loadMembers share
        // this list.
        members = new ArrayList<>();
        adapter = new SelectableNameAdapter(LoanRepaymentEntry.this, members);

        // Tapping the label brings the search view back and hides the label again.
        searchValueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchView.setVisibility(View.VISIBLE);
                searchValueText.setVisibility(View.GONE);
            }
        });

        membersListView.setVisibility(View.GONE);

        searchView.setOnQueryTextListener(LoanRepaymentEntry.this);

        nameText = (TextView) findViewById(R.id.TV_NAMEE);
        roiText= (TextView) findViewById(R.id.TV_Roi);
        loanAmountText = (TextView) findViewById(R.id.tv_loan_amnt);
        loanDateText = (TextView) findViewById(R.id.tv_loan_date);
        termText = (TextView) findViewById(R.id.tv_term);
        modeText = (TextView)findViewById(R.id.tv_mode);


        amountInput = (EditText) findViewById(R.id.et_amnt);

        loanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(LoanRepaymentEntry.this, "Pleae Click On Back Button", Toast.LENGTH_SHORT).show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: no amount, no loaded name, or
                // term text equal to the paid-count text. For example, a term of 12 with 12 paid
                // blocks submission. The comparison is made on the text as shown on screen.
                if (amountInput.getText().toString().trim().equals(""))
                    Toast.makeText(LoanRepaymentEntry.this, "please Enter Amount", Toast.LENGTH_SHORT).show();
                else if (nameText.getText().toString().equals(""))
                    Toast.makeText(LoanRepaymentEntry.this, "Please Enter Valid Name And Click On GO Button", Toast.LENGTH_SHORT).show();
                else if(termText.getText().toString().equals(totalPaidText.getText().toString()))
                    Toast.makeText(LoanRepaymentEntry.this, "All EMI Are Paid !!! ", Toast.LENGTH_SHORT).show();
                else {
                    submitLoanEmi();
                }
            }
        });

        // The member list is fetched once per screen creation, before any search can use it; go
        // triggers a fresh details fetch each time it is pressed.
        loadMembers();
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLoanDetails();
            }
        });

        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself; phone is the value from the last details response.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null));
                startActivity(intent);
            }
        });

    }

    /**
     * Returning false lets the SearchView carry out its default submit handling; filtering happens
     * as the text changes instead.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    /**
     * Empty text clears the filter and hides the list and the label. Otherwise the query is
     * upper-cased and matched as a case-sensitive prefix of each member name: typing ra becomes
     * RA, which matches RAVI but not Ravi. The matches go to a new adapter, so members and the
     * shared adapter stay whole. Returning true marks the change as handled.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            membersListView.clearTextFilter();
            membersListView.setVisibility(View.GONE);
            searchValueText.setVisibility(View.GONE);
        } else {
            membersListView.setFilterText(newText.toString().toUpperCase());
            ArrayList<LabelValue> filteredValues = new ArrayList<>();

            for (int i = 0; i < this.members.size(); i++) {
                if (this.members.get(i).getValue().startsWith(newText.toString().toUpperCase())) {
                    filteredValues.add(this.members.get(i));
                }
            }
            membersListView.setAdapter(new SelectableNameAdapter(LoanRepaymentEntry.this, filteredValues));
            membersListView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
