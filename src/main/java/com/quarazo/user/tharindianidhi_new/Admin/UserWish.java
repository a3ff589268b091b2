/*
 * Shows maturity payments for one branch between two dates, fetched as JSON into a list, with
 * their net pay added into a total label. onCreate binds the views and adapters, then uses the
 * stored user type and all-branch report flag to decide where the branch code comes from. An
 * Administrator gets a spinner filled by loadBranches; other users get the stored branch code. The
 * pickers set fromDate and toDate through updateFromDate and updateToDate. Once both labels hold a
 * date, the show button calls loadMaturityReport, which sends BCODE, FromDate and ToDate and fills
 * the list and the total.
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

import com.quarazo.user.tharindianidhi_new.Admin.adapter.BranchPassbookAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.Admin.model.SavingRecord;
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

public class UserWish extends AppCompatActivity {
    ImageView backImage;
    Spinner branchSpinner;
    /**
     * totalView holds the plain-digit sum of NetPay for the current result. It is blank while a
     * request runs and after a failure.
     */
    TextView fromDateView, toDateView,totalView;
    Button fromDateButton, toDateButton,showButton;
    ListView reportList;
    LinearLayout branchLayout;

    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * fromDate and toDate are null until a picker sets them. selectedBranchCode is set either by
     * the spinner or from stored preferences in onCreate.
     */
    String fromDate, toDate,branchAccess,userType,selectedBranchCode;
    TextView branchCodeLabel;

    /**
     * Produces the yyyyMMdd string sent as ToDate and shows it in the label. Locale.US keeps the
     * digits ASCII, and the month prints one-based, so index 11 becomes 12.
     */
    private void updateToDate() {
        String dateFormat = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);

        toDateView.setText(simpleDateFormat.format(toCalendar.getTime()));
        toDate=simpleDateFormat.format(toCalendar.getTime());
    }

    /**
     * Same formatting for the start of the range; the result is sent as FromDate.
     */
    private void updateFromDate() {
        String dateFormat = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.US);

        fromDateView.setText(simpleDateFormat.format(fromCalendar.getTime()));
        fromDate=simpleDateFormat.format(fromCalendar.getTime());
    }


    /**
     * Spinner entries pair a branch name (key, from BName) with a branch code (value, from BCode).
     */
    private ArrayList<NameValue> branchList;
    private NameValue branchItem;
    private SpinnerAdapter branchAdapter;

    /**
     * Empty string when nothing was saved, which fails the YES check in onCreate.
     */
    public String getAllReportBranch() {
        SharedPreferences sharedPreferences = getSharedPreferences("AllReportBranch", Context.MODE_PRIVATE);
        System.out.println("AllReportBranch--------for login Time--->>> " + sharedPreferences.getString("AllReportBranch", ""));
        return sharedPreferences.getString("AllReportBranch", "");

    }


    /**
     * Clears the spinner list first, so nothing stale remains if the request fails. When
     * Error_Code is 0, every Branch_List entry is added. Otherwise a toast says no branch was
     * found, and parse errors are printed.
     */
    public void loadBranches() {
        branchList.clear();
        branchAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://reports.example/Service.asmx/LoadReportBranch").buildUpon();
        String url = builder.toString();
        if (new NetworkChecker().isConnected(UserWish.this)) {
            new JsonRequestTask(UserWish.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String errorCode = jobj.getInt("Error_Code") + "";
                        if (errorCode.equals("0")) {
                            JSONArray ja = jobj.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + ja);
                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jo = ja.getJSONObject(i);
                                branchItem = new NameValue();
                                System.out.println("BCode >>>>>--- " + jo.getString("BCode"));
                                branchItem.setKey(jo.getString("BName"));
                                branchItem.setValue(jo.getString("BCode"));
                                branchList.add(branchItem);
                                // The spinner first receives its adapter here, so it stays without
                                // one until at least one branch arrives.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(UserWish.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(UserWish.this, "No Internet Connection. ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stored branch code for users who cannot choose a branch.
     */
    public String getBranchCode() {
        SharedPreferences sharedPreferences = getSharedPreferences("BCODE", Context.MODE_PRIVATE);
        System.out.println("BCODE--------for login Time--->>> " + sharedPreferences.getString("BCODE", ""));
        return sharedPreferences.getString("BCODE", "");

    }
    /**
     * Report rows are SavingRecord objects shown through BranchPassbookAdapter. maturityItem is
     * reused while parsing.
     */
    private ArrayList<SavingRecord> maturityItems;
    private SavingRecord maturityItem;
    private BranchPassbookAdapter maturityAdapter;

    /**
     * Clears the rows and the total before sending, so a failed request shows neither old rows nor
     * an old sum. The code string comparison on Error_Code is the same as checking the int for
     * zero; a missing or non-numeric code throws into the catch.
     */
    public  void loadMaturityReport(){
        maturityItems.clear();
        totalView.setText("");
        maturityAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://reports.example/Service.asmx/MaturityPaymentReport").buildUpon().appendQueryParameter("BCODE",selectedBranchCode).appendQueryParameter("FromDate",fromDate).appendQueryParameter("ToDate",toDate);
        String url = builder.toString();
        if (new NetworkChecker().isConnected(UserWish.this)) {
            new JsonRequestTask(UserWish.this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jobj = new JSONObject(response);
                        String errorCode = jobj.getInt("Error_Code") + "";
                        if (errorCode.equals("0")) {
                            JSONArray ja = jobj.getJSONArray("MaturityPaymentReport");
                            System.out.println("MaturityPaymentReport  >>>>>--- " + ja);
                            // BigDecimal keeps the sum exact for decimal amounts: NetPay values
                            // 1500.50 and 250.25 add to exactly 1750.75. An empty array leaves the
                            // sum at ZERO, shown as 0.
                            BigDecimal sum = BigDecimal.ZERO;
                            for (int i = 0; i < ja.length(); i++){
                                JSONObject jo = ja.getJSONObject(i);
                                maturityItem= new SavingRecord();
                                System.out.println("PolicyNo >>>>>--- " + jo.getString("PolicyNo"));
                                maturityItem.setPolicyNo(jo.getString("PolicyNo"));
                                maturityItem.setNetPay(jo.getString("NetPay"));
                                maturityItem.setPaymentDate(jo.getString("PaymentDate"));
                                maturityItem.setPayBy(jo.getString("PayBy"));
                                maturityItem.setCollectedBy(jo.getString("CollectedBy"));
                                // new BigDecimal throws NumberFormatException on a NetPay that is
                                // not a number. The catch then ends the loop: rows added before it
                                // stay, that row is not added, and the total stays blank.
                                sum = sum.add(new BigDecimal(jo.getString("NetPay")));
                                System.out.println("summm >> - "+sum);
                                maturityItems.add(maturityItem);
                                // The list gets its adapter only once a row arrives.
                                reportList.setAdapter(maturityAdapter);
                                maturityAdapter.notifyDataSetChanged();
                            }
                            System.out.println("summm2 >- "+sum);
                            // toPlainString prints ordinary digits without exponent notation, so a
                            // large sum stays readable.
                            totalView.setText(sum.toPlainString());
                        } else {
                            Toast.makeText(UserWish.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).execute();
        } else {
            Toast.makeText(UserWish.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wish);
        fromDateView = findViewById(R.id.tv_date_from_mpr);
        toDateView = findViewById(R.id.tv_date_to_mpr);
        showButton = findViewById(R.id.bt_show_mpd);
        branchCodeLabel = findViewById(R.id.tv_brnch_code_mpr);
        branchLayout = findViewById(R.id.ll_branchmbr);
        fromDateButton = findViewById(R.id.btn_date_from_mpr);
        toDateButton = findViewById(R.id.btn_date_to_mpr);
        backImage = findViewById(R.id.img_user_wish);
        branchSpinner = findViewById(R.id.spnr_brnch_maturity);
        reportList = findViewById(R.id.lv_maturity_report);
        totalView = findViewById(R.id.tv_total_mpr);

        branchList = new ArrayList<>();
        branchAdapter = new SpinnerAdapter(UserWish.this, branchList);

        maturityItems = new ArrayList<>();
        maturityAdapter = new BranchPassbookAdapter(UserWish.this, maturityItems);
        // Returns to the admin dashboard and finishes this screen, so it leaves the back stack.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UserWish.this, DashBoardOfAdmin.class);
                startActivity(i);
                finish();
            }
        });
        // Position i maps straight into branchList, the list the adapter wraps. The chosen code
        // drives the BCODE parameter.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("You select that plntbl ", "=====> " + branchList.get(i).getKey());
                selectedBranchCode = branchList.get(i).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Inside onCreate this listener shadows the String field fromDate. The field changes only
        // through updateFromDate.
        DatePickerDialog.OnDateSetListener fromDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                // The picker's month is zero-based like Calendar.MONTH, so no adjustment is
                // needed.
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateFromDate();

            }

        };
        DatePickerDialog.OnDateSetListener toDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, monthOfYear);
                toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                updateToDate();

            }

        };
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts on the calendar's current day: today, or the last picked start
                // date.
                new DatePickerDialog(UserWish.this, fromDate, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(UserWish.this, toDate, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        userType = getUserType();
        branchAccess = getAllReportBranch();
        // Only an exact YES grants access. Without it a toast appears, selectedBranchCode stays
        // unset and the show button is still wired.
        if (branchAccess.equals("YES")){
            if (userType.equals("Administrator")){
              branchLayout.setVisibility(View.VISIBLE);
              loadBranches();
              branchCodeLabel.setVisibility(View.GONE);
            }else {
                branchLayout.setVisibility(View.GONE);
                branchCodeLabel.setVisibility(View.VISIBLE);
                getBranchCode();
                // Users other than Administrator are fixed to their stored branch.
                selectedBranchCode = getBranchCode();
                branchCodeLabel.setText(getBranchCode());
            }
    }
        else {
            Toast.makeText(UserWish.this, "Invalid User Please Contact To Admin", Toast.LENGTH_LONG).show();
        }
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Labels are written only by the pickers, so text in both means fromDate and
                // toDate are set.
                if (fromDateView.getText().toString().trim().equals("")) {
                    Toast.makeText(UserWish.this, "Please Select From Date..", Toast.LENGTH_LONG).show();
                } else if (toDateView.getText().toString().equals("")){
                    Toast.makeText(UserWish.this, "Please Select To Date..", Toast.LENGTH_LONG).show();
                } else {
                    loadMaturityReport();
                }
            }
        });
    }
    /**
     * Stored user type. The branch spinner appears only for the exact string Administrator, and a
     * missing value reads as empty.
     */
    public String getUserType() {
        SharedPreferences sharedPreferences = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
        System.out.println("USERTYPE-----USERTYPE----for login Time--->>> " + sharedPreferences.getString("USERTYPE", ""));
        return sharedPreferences.getString("USERTYPE", "");
    }

}
