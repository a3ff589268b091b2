/*
 * Searches policies for one branch over a chosen date range and lists the results. onCreate reads
 * the stored user type and report-branch flag. With report access, an Administrator picks a branch
 * from a spinner filled by loadBranches, while any other user is tied to the branch code stored at
 * login. Two date pickers update the from and to calendars and, through the label update methods,
 * the fromDate and toDate strings. The show button checks that both date labels are filled, then
 * calls searchPolicies, which sends branchCode and both dates and refills the result list.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

import android.app.DatePickerDialog;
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

import com.quarazo.user.tharindianidhi_new.Admin.adapter.PolicyListAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.Admin.model.PolicyDetail;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyList extends AppCompatActivity {

    /**
     * Spinner entries: the key holds the branch name and the value holds the branch code. Only the
     * value is sent with a search.
     */
    private ArrayList<NameValue> branches;
    private NameValue branch;
    private SpinnerAdapter branchAdapter;

    /**
     * Result rows, cleared at the start of each search so results never build up across searches.
     */
    private ArrayList<PolicyDetail> policyItems;
    private PolicyDetail policyItem;
    private PolicyListAdapter policyAdapter;

    ImageView backImage;
    TextView branchCodeText, dateFromText, dateToText;
    LinearLayout branchLayout;
    Spinner branchSpinner;
    /**
     * branchCode comes from the spinner or from the stored BCODE. fromDate and toDate are set only
     * by the two label update methods.
     */
    String branchCode, fromDate, toDate, reportAccess, userType;
    Button dateFromButton, dateToButton, showButton;
    ListView policyListView;

    /**
     * Both start at the current moment, so a picker first opens on today and later reopens on the
     * last day picked.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();

    /**
     * Formats toCalendar as yyyyMMdd for both the label and the request value, so the two always
     * match. Locale.US keeps the digits ASCII whatever the device locale. For example, a picker
     * month index of 2 with day 5 gives the MMdd part 0305, because MONTH is zero-based and the
     * formatter prints it one-based.
     */
    private void updateToDateLabel() {
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateToText.setText(sdf.format(toCalendar.getTime()));
        toDate = sdf.format(toCalendar.getTime());
    }

    /**
     * Same as updateToDateLabel, but for the start of the range and fromCalendar.
     */
    private void updateFromDateLabel() {
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dateFromText.setText(sdf.format(fromCalendar.getTime()));
        fromDate = sdf.format(fromCalendar.getTime());
    }

    /**
     * Returns the AllReportBranch flag saved in its own preferences file, or an empty string when
     * absent. onCreate requires it to be exactly YES.
     */
    public String getReportBranchPref() {
        SharedPreferences sharedPref = getSharedPreferences("AllReportBranch",
                MODE_PRIVATE);
        System.out.println("AllReportBranch--------for login Time--->>> " +
                sharedPref.getString("AllReportBranch", ""));
        return sharedPref.getString("AllReportBranch", "");
    }

    /**
     * Fills the branch spinner from the report-branch service, which takes no parameters. Only
     * called for an Administrator with report access; other users never see the spinner.
     */
    public void loadBranches(){
        branches.clear();
        branchAdapter.notifyDataSetChanged();
        String urlApi = Uri.parse("https://api.example/Service.asmx/LoadReportBranch").toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask downloadlist = new JsonRequestTask(this, urlApi, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    JSONObject schemeObject;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray branch_list = jsonObject.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + branch_list);
                            for (int i = 0; i < branch_list.length(); i++) {
                                schemeObject = branch_list.getJSONObject(i);
                                branch = new NameValue();
                                System.out.println("BCode >>>>>--- " + schemeObject.getString("BCode"));
                                // The name is stored as the key and the code as the value. The
                                // selection listener reads getValue, so swapping these would send
                                // names as branch codes.
                                branch.setKey(schemeObject.getString("BName"));
                                branch.setValue(schemeObject.getString("BCode"));
                                branches.add(branch);

                                // Attached per row, so an empty Branch_List leaves the spinner
                                // without an adapter and branchCode unset.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(PolicyList.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // A row missing BName or BCode stops the loop here. Branches added before
                        // it remain selectable.
                        e.printStackTrace();
                    }
                }
            });
            downloadlist.execute();
        } else {

            Toast.makeText(this, "No Internet Connection. ", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Returns the branch code saved under BCODE, or an empty string when absent, which would then
     * be sent as the branch.
     */
    public String getBranchPref() {
        SharedPreferences sharedPref = getSharedPreferences("BCODE",
                MODE_PRIVATE);
        System.out.println("BCODE--------for login Time--->>> " +
                sharedPref.getString("BCODE", ""));
        return sharedPref.getString("BCODE", "");
    }

    /**
     * Sends branchCode and the yyyyMMdd range to the search service. branchCode is null until a
     * branch is selected or read from preferences, and each date is null until its picker has been
     * used.
     */
    public void searchPolicies(){
        policyItems.clear();
        policyAdapter.notifyDataSetChanged();
        String urlApi = Uri.parse("https://api.example/Service.asmx/SearchPolicy").buildUpon()
                .appendQueryParameter("BCODE", branchCode)
                .appendQueryParameter("FDATE", fromDate)
                .appendQueryParameter("TDATE", toDate)
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask downloadlist = new JsonRequestTask(this, urlApi, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    JSONObject schemeObject;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray policy_list = jsonObject.getJSONArray("SearchPolicy");
                            System.out.println("SearchPolicy  >>>>>--- " + policy_list);
                            for (int i = 0; i < policy_list.length(); i++) {
                                schemeObject = policy_list.getJSONObject(i);
                                policyItem = new PolicyDetail();
                                System.out.println("PolicyNo >>>>>--- " + schemeObject.getString("PolicyNo"));
                                // Each row maps PTable to the plan table, DateOfCom to the
                                // commencement date and RC to the referral code. A row missing any
                                // of these keys throws and ends the loop, keeping the earlier
                                // rows.
                                policyItem.setPolicyNo(schemeObject.getString("PolicyNo"));
                                policyItem.setApplicantName(schemeObject.getString("ApplicantName"));
                                policyItem.setPlanTable(schemeObject.getString("PTable"));
                                policyItem.setAmount(schemeObject.getString("Amount"));
                                policyItem.setCommencementDate(schemeObject.getString("DateOfCom"));
                                policyItem.setReferralCode(schemeObject.getString("RC"));
                                policyItems.add(policyItem);

                                // As with branches, the list gets its adapter only when at least
                                // one row arrives.
                                policyListView.setAdapter(policyAdapter);
                                policyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Any non-zero Error_Code shows this toast and leaves the list empty.
                            Toast.makeText(PolicyList.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            downloadlist.execute();
        } else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renewal_details);

        backImage = findViewById(R.id.img_view_policy_list);
        branchLayout = findViewById(R.id.ll_brnch_pl);
        branchCodeText = findViewById(R.id.tv_brnch_code_pl);
        branchSpinner = findViewById(R.id.spnr_brnch_pl);
        dateFromText = findViewById(R.id.tv_date_from_pl);
        dateToText = findViewById(R.id.tv_date_to_pl);
        dateFromButton = findViewById(R.id.btn_date_from_pl);
        dateToButton = findViewById(R.id.btn_date_to_pl);
        policyListView = findViewById(R.id.lv_policy_list);
        showButton = findViewById(R.id.bt_show_pl);

        // Lists and adapters are built before loadBranches can run later in onCreate, since it
        // clears branches first.
        branches = new ArrayList<NameValue>();
        branchAdapter = new SpinnerAdapter(this, branches);

        policyItems = new ArrayList<PolicyDetail>();
        policyAdapter = new PolicyListAdapter(this, policyItems);

        backImage.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " +
                        branches.get(position).getKey());
                // Stores the branch code, not the name shown; this is the value searchPolicies
                // sends.
                branchCode = branches.get(position).getValue();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // These final listeners are named fromDate and toDate, which hides the String fields of
        // the same names inside onCreate. The fields are still written, through
        // updateFromDateLabel and updateToDateLabel.
        final DatePickerDialog.OnDateSetListener fromDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The listener's monthOfYear is zero-based like Calendar.MONTH, so it is stored
                // unchanged.
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDateLabel();
            }

        };

        final DatePickerDialog.OnDateSetListener toDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, monthOfYear);
                toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToDateLabel();
            }

        };

        dateFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens on fromCalendar's current day, which is today until a date has been
                // picked.
                new DatePickerDialog(PolicyList.this, fromDate, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        dateToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PolicyList.this, toDate, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        userType = getUserTypePref();
        reportAccess = getReportBranchPref();

        // The flag must equal YES exactly. Otherwise only a toast appears, branchCode stays null
        // and neither branch view is changed.
        if (reportAccess.equals("YES")) {
            // Administrator is compared case-sensitively. Any other user type uses the stored
            // branch and cannot choose another.
            if (userType.equals("Administrator")) {
                branchLayout.setVisibility(View.VISIBLE);
                loadBranches();
                branchCodeText.setVisibility(View.GONE);
            } else {
                branchLayout.setVisibility(View.GONE);
                branchCodeText.setVisibility(View.VISIBLE);
                // Each call re-reads preferences. The stored code is used both as the search
                // branch and as the label text.
                getBranchPref();
                branchCode = getBranchPref();
                branchCodeText.setText(getBranchPref());
            }
        } else {
            Toast.makeText(PolicyList.this,
                    "Invalid User Please Contact To Admin",
                    Toast.LENGTH_LONG).show();
        }

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search runs only when neither date label is empty. In this class the date
                // pickers are what fill those labels.
                if (dateFromText.getText().toString().trim().equals("") || dateToText.getText().toString().equals("")) {
                    Toast.makeText(PolicyList.this,
                            "Please Select Date..",
                            Toast.LENGTH_LONG).show();
                } else {
                    searchPolicies();
                }
            }
        });
    }
    /**
     * Returns the stored USERTYPE string, or an empty string when absent, which never matches
     * Administrator.
     */
    public String getUserTypePref() {
        SharedPreferences sharedPref = getSharedPreferences("USERTYPE", MODE_PRIVATE);
        System.out.println("USERTYPE-----USERTYPE----for login Time--->>> " + sharedPref.getString("USERTYPE", ""));
        return sharedPref.getString("USERTYPE", "");
    }
}
