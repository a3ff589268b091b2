/*
 * Shows branch-level collection totals. The user picks a date range and, for Administrator users,
 * a branch from a spinner filled by loadBranches; other users are tied to the branch code stored
 * in preferences. loadAssociateReport queries the same service with the type fixed to "All" and an
 * empty agent code, lists every returned row, and sums the Amount strings exactly with BigDecimal
 * into the total label. The date pickers fill both the visible labels and the fromDate/toDate
 * fields that the query reads.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.adapter.BranchSpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.PassbookAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.AccountName;
import com.quarazo.user.tharindianidhi_new.Admin.model.ReportRecord;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class BranchWish extends AppCompatActivity {
     /**
      * fromDate and toDate are yyyyMMdd strings written only by the date listeners. branchCode
      * comes from the spinner or from preferences, depending on the user type.
      */
     String fromDate,toDate,userType,allReportBranch,branchName,branchCode;
     ImageView backButton;
     Spinner branchSpinner;
     TextView fromDateView,toDateView,branchCodeView,totalView;
     Button fromDateButton, toDateButton,showButton;
     ListView reportList;
     LinearLayout branchLayout;

     /**
      * These calendars keep the last picked dates so that each picker dialog reopens on them. Both
      * start at the current date.
      */
     Calendar fromCalendar = Calendar.getInstance();
     Calendar toCalendar = Calendar.getInstance();
    /**
     * Backs branchAdapter directly, so spinner positions index into this list. Each AccountName
     * holds a branch name and code.
     */
    ArrayList<AccountName> branches;
    BranchSpinnerAdapter branchAdapter;
    AccountName branch;

    /**
     * Backs reportAdapter; it is cleared and refilled on every report request.
     */
    ArrayList<ReportRecord> reportItems;
    ReportRecord reportItem;
    PassbookAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_wish);
        branchSpinner = (Spinner) findViewById(R.id.spnr_branch);
        reportList =(ListView) findViewById(R.id.branch_list_report_bwbr);
        backButton = (ImageView) findViewById(R.id.img_view_back_brnch);
        totalView =(TextView) findViewById(R.id.tv_total_bwbr);
        branchLayout = (LinearLayout) findViewById(R.id.ll_branchbw);
        branchCodeView =(TextView) findViewById(R.id.tv_brnch_code_bwbr);
        fromDateView =(TextView) findViewById(R.id.tv_date_from_bwbr);
        toDateView =(TextView) findViewById(R.id.tv_date_to_bwbr);
        fromDateButton =(Button) findViewById(R.id.btn_date_from_bwbr);
        toDateButton =(Button) findViewById(R.id.btn_date_to_bwbr);
        showButton =(Button) findViewById(R.id.bt_show_bwbr);


        branches = new ArrayList<AccountName>();
        branchAdapter = new BranchSpinnerAdapter(this, branches);
        reportItems = new ArrayList<ReportRecord>();
        reportAdapter = new PassbookAdapter(this, reportItems);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(BranchWish.this, DashBoardOfAdmin.class);
                startActivity(intent);
                finish();
            }
        });

        // Takes the code and name from the list shared with the adapter, so the selected position
        // matches the loaded entry.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("You select account no ", "=====> " +branches.get(i).getName());
                branchCode = branches.get(i).getCode();
                branchName = branches.get(i).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The picker's zero-based month goes straight into Calendar.MONTH, which uses the same
        // numbering.
        final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int day) {
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateFromDate();
            }
        };

        final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int day) {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, monthOfYear);
                toCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateToDate();
            }
        };

        fromDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(BranchWish.this, fromDateListener, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(BranchWish.this, toDateListener, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        userType = getUserType();
        allReportBranch = getAllReportBranch();
        // The screen opens only when AllReportBranch is exactly "YES". Administrators pick any
        // branch from the spinner; other users see their stored branch code and cannot change it.
        // In any other case a toast is shown and branchCode stays unset.
        if (allReportBranch.equals("YES")) {
            if (userType.equals("Administrator")) {
                branchLayout.setVisibility(View.VISIBLE);
                loadBranches();
                branchCodeView.setVisibility(View.GONE);
            } else {
                branchLayout.setVisibility(View.GONE);
                branchCodeView.setVisibility(View.VISIBLE);
                getBranchCode();
                branchCode = getBranchCode();
                branchCodeView.setText(getBranchCode());
            }
        }else{
            Toast.makeText(this, "Invalid User Please Contact To Admin", Toast.LENGTH_LONG).show();
        }

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The labels are filled only by updateFromDate and updateToDate, so passing this
                // check means both date fields hold values.
                if (fromDateView.getText().toString().trim().equals("") ||
                        toDateView.getText().toString().equals("")){
                    Toast.makeText(BranchWish.this, "Please Select Date..", Toast.LENGTH_LONG).show();
                }else {
                    loadAssociateReport();
                }
            }
        });
    }

    // ____________display from date_________________
    private void updateFromDate() {

        // The yyyyMMdd pattern with Locale.US always gives eight ASCII digits, with the month and
        // day zero-padded. This is the form sent as SDATE and EDATE.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);

        fromDateView.setText(sdf.format(fromCalendar.getTime()));
        fromDate = sdf.format(fromCalendar.getTime());
    }

    // ____________display To date_________________
    private void updateToDate() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.US);

        toDateView.setText(sdf.format(toCalendar.getTime()));
        toDate = sdf.format(toCalendar.getTime());
    }

    /**
     * Each getter returns "" when its key is missing, so the string comparisons in onCreate never
     * receive null.
     */
    public String getUserType(){
        SharedPreferences preferences = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
        String token = preferences.getString("USERTYPE", "");
        System.out.println("USERTYPE-----USERTYPE----for login Time--->>> " + preferences.getString("USERTYPE",""));
        return token;
    }
    public String getAllReportBranch(){
        SharedPreferences preferences = getSharedPreferences("AllReportBranch", Context.MODE_PRIVATE);
        String token = preferences.getString("AllReportBranch", "");
        System.out.println("AllReportBranch--------for login Time--->>> " + preferences.getString("AllReportBranch",""));
        return token;
    }
    public String getBranchCode(){
        SharedPreferences preferences = getSharedPreferences("BCODE", Context.MODE_PRIVATE);
        String token = preferences.getString("BCODE", "");
        System.out.println("BCODE--------for login Time--->>> " + preferences.getString("BCODE",""));
        return token;
    }
    /**
     * Resets the rows and the total label before the request, so a failed or empty response never
     * leaves the previous branch's figures on screen.
     */
    public void loadAssociateReport() {

        reportItems.clear();
        totalView.setText("");
        reportAdapter.notifyDataSetChanged();


        Uri uri = Uri.parse("https://reports.example/Service.asmx/AssociateCollectionReport_ALL").buildUpon()
                .appendQueryParameter("SDATE", fromDate)
                .appendQueryParameter("EDATE",toDate)
                .appendQueryParameter("BCODE",branchCode)
                .appendQueryParameter("TYPE", "All")
                .appendQueryParameter("AgentCode", "")
                .build();

        String loadUrl =uri.toString() ;

        NetworkChecker nc = new NetworkChecker();

        if(nc.isConnected(BranchWish.this)){
            JsonRequestTask mTask = new JsonRequestTask(this,loadUrl,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                // The sum starts at zero, so a success response with an empty
                                // array sets the total to "0".
                                BigDecimal summm = BigDecimal.ZERO;
                                if (errorCode == 0){
                                    JSONArray jArray = jsonObj.getJSONArray("AssociateCollectionReport");
                                    System.out.println("AssociateCollectionReport  >>>>>--- " + jArray);
                                    for (int i = 0 ; i <jArray.length(); i++){
                                        JSONObject jsonObject = jArray.getJSONObject(i);
                                        reportItem = new ReportRecord();
                                        System.out.println("Branch >>>>>--- " + jsonObject.getString("Branch"));
                                        reportItem.setPolicyNo(jsonObject.getString("PolicyNo"));
                                        reportItem.setInstallmentNo(jsonObject.getString("I.NO"));
                                        reportItem.setAmount(jsonObject.getString("Amount"));
                                        reportItem.setBizType(jsonObject.getString("Biz Type"));
                                        reportItem.setDate(jsonObject.getString("Date"));



                                        // Adding the raw Amount strings as BigDecimal keeps exact
                                        // decimals. For example, "100.50" plus "20" gives 120.50,
                                        // keeping the larger scale. A non-numeric Amount throws
                                        // inside the try block, so the row being built is not
                                        // added and the total stays blank.
                                        summm = summm.add(new BigDecimal(jsonObject.getString("Amount")));

                                        reportItems.add(reportItem);
                                        reportList.setAdapter(reportAdapter);
                                        // The adapter is attached and notified after each row is
                                        // added, so the list updates as parsing goes on.
                                        reportAdapter.notifyDataSetChanged();
                                    }
                                    System.out.println("summm2 >- " + summm);
                                    // toPlainString avoids exponent notation, so large or small
                                    // sums print as ordinary digits. The total is written only
                                    // after every row has parsed.
                                    totalView.setText(summm.toPlainString());

                                }else {
                                    // A non-zero Error_Code shows this toast, and the total label
                                    // stays empty from the reset above.
                                    Toast.makeText(BranchWish.this, "No Details Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            mTask.execute();
        }else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Clears the branch list before fetching, so a repeated call replaces the entries instead of
     * appending to them.
     */
    public void loadBranches(){

        branches.clear();
        branchAdapter.notifyDataSetChanged();
        Uri uri = Uri.parse("https://reports.example/Service.asmx/LoadReportBranch");
        String loadUrl = uri.toString();
        NetworkChecker nc = new NetworkChecker();
        if(nc.isConnected(BranchWish.this)){
            JsonRequestTask mTask = new JsonRequestTask(this,loadUrl,

                    new JsonRequestTask.ResponseListener() {

                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                // Only Error_Code 0 leads to reading Branch_List; each entry maps
                                // BName to the name and BCode to the code.
                                if (errorCode == 0){
                                    JSONArray jArray = jsonObj.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + jArray);
                                    for (int i = 0 ; i <jArray.length(); i++){
                                        JSONObject entry = jArray.getJSONObject(i);
                                        branch = new AccountName();
                                        System.out.println("BCode >>>>>--- " + entry.getString("BCode"));
                                        branch.setName(entry.getString("BName"));
                                        branch.setCode(entry.getString("BCode"));
                                        branches.add(branch);
                                        // Re-attaching and notifying after each add keeps the
                                        // spinner in step with the growing list.
                                        branchSpinner.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    Toast.makeText(BranchWish.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            mTask.execute();
        }else {
            Toast.makeText(this, "No Internet Connection. ", Toast.LENGTH_LONG).show();
        }
    }
}
