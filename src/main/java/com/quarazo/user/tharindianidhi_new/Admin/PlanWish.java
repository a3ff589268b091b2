/*
 * Runs a report screen where the user picks a branch, a scheme, a plan code and a date range,
 * fetches a collection report from a web service and lists only the rows of the chosen plan with
 * their summed amount. On creation it reads the user type, the branch code and a report-branch
 * flag from shared preferences. These decide whether the branch comes from a spinner filled by the
 * service or from the stored code. Spinner listeners and date pickers write the selection fields
 * that loadReport later reads. Choosing a scheme chains into loadPlanTable. Each loader clears its
 * list, checks connectivity, runs a JsonRequestTask and refills the list in the response callback
 * only when Error_Code is 0.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.adapter.PolicyAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerItemAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.LoanRecord;
import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.Admin.model.SpinnerItem;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.PlanAdapter;
import com.quarazo.user.tharindianidhi_new.models.MonthItem;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Selections are kept in fields so that the listeners can set them and the request builders can
 * read them later, after the user presses show.
 */
public class PlanWish extends AppCompatActivity {
    ImageView backImage;
    Spinner branchSpinner,schemeSpinner,planCodeSpinner;
    TextView totalView,branchCodeView,fromDateView,toDateView;
    LinearLayout branchLayout;
    Button fromDateButton,toDateButton,showButton;
    ListView reportList;
    /**
     * Both calendars start at the current moment, so each date picker first opens on today.
     * Afterwards they keep the last chosen date, so reopening a picker shows that date.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * fromDate, toDate, branchCode, selectedScheme and selectedPlanCode stay null until their
     * listener or the branch setup assigns them. loadReport sends whatever they hold at that time.
     */
    String userType,allReportBranch,fromDate,toDate,branchCode,selectedScheme,selectedPlanCode;
    private SpinnerAdapter branchAdapter;
    /**
     * Each list is handed to its adapter in onCreate and afterwards only cleared and refilled,
     * never reassigned, so the adapter keeps showing the same list object.
     */
    private ArrayList<NameValue> branchItems;
    /**
     * These single-item holders are reused by the response loops, and every iteration assigns a
     * fresh object before adding it, so earlier rows are not overwritten.
     */
    private NameValue branchItem;
    private ArrayList<SpinnerItem> schemeItems;
    private SpinnerItem schemeItem;
    private SpinnerItemAdapter schemeAdapter;
    private PlanAdapter planAdapter;
    private ArrayList<MonthItem> planItems;
    private MonthItem planItem;
    private ArrayList<LoanRecord> reportItems;
    private LoanRecord reportItem;
    private PolicyAdapter reportAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_wish);
        backImage = findViewById(R.id.img_view_planwish);
        branchSpinner = findViewById(R.id.spnr_branch_pwbr);
        totalView = findViewById(R.id.tv_total_pwbr);
        branchLayout = findViewById(R.id.ll_branchpwbr);
        branchCodeView = findViewById(R.id.tv_brnch_code_pwbr);
        fromDateView = findViewById(R.id.tv_date_from_bwbr);
        toDateView = findViewById(R.id.tv_date_to_bwbr);
        fromDateButton = findViewById(R.id.btn_date_from_bwbr);
        toDateButton = findViewById(R.id.btn_date_to_bwbr);
        showButton = findViewById(R.id.bt_show_pwbr);
        reportList = findViewById(R.id.lv_agnt_biz_rept_pwbr);
        schemeSpinner = findViewById(R.id.spnr_scheme_pwbr);
        planCodeSpinner = findViewById(R.id.spnr_plan_code_pwbr);
        // The lists and adapters are built before any listener or loader is set up, because the
        // loaders clear and fill them as soon as they run.
        branchItems = new ArrayList<>();
        branchAdapter = new SpinnerAdapter(this, branchItems);
        schemeItems = new ArrayList<>();
        schemeAdapter = new SpinnerItemAdapter(this, schemeItems);
        planItems = new ArrayList<>();
        planAdapter = new PlanAdapter(this, planItems);

        reportItems = new ArrayList<>();
        reportAdapter = new PolicyAdapter(this, reportItems);
        // Back opens the admin dashboard and calls finish, so this screen is closed rather than
        // left underneath it.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PlanWish.this, DashBoardOfAdmin.class);
                startActivity(intent);
                finish();
            }
        });

        // For a branch item the key holds the branch name (BName) and the value holds the branch
        // code (BCode). Only the code is kept, and it becomes the BCODE parameter of the report
        // request.
        branchSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + branchItems.get(position).getKey());
                branchCode = branchItems.get(position).getValue();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {

            }
        });
        // Picking a scheme stores its name and at once reloads the plan-code spinner for it. When
        // the scheme adapter is first attached with items, Android reports position 0 as selected,
        // so the first scheme's plan tables load without a tap.
        schemeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + schemeItems.get(position).getName());
                selectedScheme = schemeItems.get(position).getName();
                loadPlanTable();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {

            }
        });
        // The stored plan name is later compared, as exact text, with each report row's "Plan
        // Details" field to decide which rows are listed and summed.
        planCodeSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + planItems.get(position).getName());
                selectedPlanCode = planItems.get(position).getName();
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> arg0) {

            }
        });
        // DatePicker months are zero-based like Calendar.MONTH, so the value is copied straight
        // across; picking March gives month 2 in both.
        final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, month);
                fromCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateFromDate();
            }
        };
        final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, month);
                toCalendar.set(Calendar.DAY_OF_MONTH, day);
                updateToDate();
            }
        };
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the calendar's current fields, which is today until a date
                // is chosen and the last chosen date after that.
                new DatePickerDialog(PlanWish.this, fromDateListener, fromCalendar.get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH), fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(PlanWish.this, toDateListener, toCalendar.get(Calendar.YEAR), toCalendar.get(Calendar.MONTH), toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // A missing preference comes back as an empty string, which fails the "YES" test and only
        // shows the toast, leaving branchCode unset. Only the exact values "YES" and
        // "Administrator" give the branch spinner.
        userType = getUserType();
        allReportBranch = getReportBranch();
        if (allReportBranch.equals("YES")){
            if (userType.equals("Administrator")){
                branchLayout.setVisibility(View.VISIBLE);
                // Administrators choose from every branch the service returns, and the spinner's
                // selection supplies branchCode.
                loadBranches();
                branchCodeView.setVisibility(View.GONE);
            }else {
                branchLayout.setVisibility(View.GONE);
                branchCodeView.setVisibility(View.VISIBLE);
                getBranchCode();
                // Non-administrators are fixed to the branch code saved in preferences, which is
                // both shown and sent as BCODE.
                branchCode = getBranchCode();
                branchCodeView.setText(getBranchCode());
            }

        }else {
            Toast.makeText(PlanWish.this, "Invalid User Please Contact To Admin", Toast.LENGTH_LONG).show();
        }
        // Plan codes load whatever the branch check decided, so the scheme and plan spinners fill
        // even after the invalid-user toast.
        loadPlanCodes();
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both date views are written only by updateFromDate and updateToDate, which set
                // fromDate and toDate at the same time. Non-empty views therefore mean the request
                // dates are set.
                if (fromDateView.getText().toString().trim().equals("") || toDateView.getText().toString().equals("")){
                    Toast.makeText(PlanWish.this, "Please Select Date..", Toast.LENGTH_LONG).show();
                }else {
                    loadReport();
                }
            }
        });
    }
    /**
     * Formats the chosen start date as yyyyMMdd; the 5th of March ends in 0305. Locale.US keeps
     * the digits ASCII whatever the device locale, and the view text and the SDATE value come from
     * the same calendar, so they match.
     */
    private void updateFromDate() {
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        fromDateView.setText(sdf.format(fromCalendar.getTime()));
        fromDate = sdf.format(fromCalendar.getTime());

    }
    /**
     * Same formatting for the end date, which is sent as EDATE; nothing checks that it falls on or
     * after the start date.
     */
    private void updateToDate() {
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        toDateView.setText(sdf.format(toCalendar.getTime()));
        toDate = sdf.format(toCalendar.getTime());
    }
    /**
     * Reads the BCODE entry from the private preference file of the same name and returns an empty
     * string when none was stored. The other two getters work the same way on their own files.
     */
    public String getBranchCode() {
        SharedPreferences prefs = getSharedPreferences("BCODE", MODE_PRIVATE);
        System.out.println("BCODE--------for login Time--->>> " + prefs.getString("BCODE", ""));
        return prefs.getString("BCODE", "");
    }
    public String getUserType() {
        SharedPreferences prefs = getSharedPreferences("USERTYPE", MODE_PRIVATE);
        System.out.println("USERTYPE-----USERTYPE----for login Time--->>> " + prefs.getString("USERTYPE", ""));
        return prefs.getString("USERTYPE", "");
    }
    public String getReportBranch() {
        SharedPreferences prefs = getSharedPreferences("AllReportBranch", MODE_PRIVATE);
        System.out.println("AllReportBranch--------for login Time--->>> " + prefs.getString("AllReportBranch", ""));
        return prefs.getString("AllReportBranch", "");
    }

        /**
         * Clears the branch spinner first, so a failed or offline request leaves it empty instead
         * of holding stale branches. The request carries no parameters.
         */
        public void loadBranches() {
        branchItems.clear();
        branchAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://reports.example/Service.asmx/LoadReportBranch").buildUpon();

        String url = builder.build().toString();
        // When the checker reports no connection, only the toast is shown and no request is made.
        if (new NetworkChecker().isConnected(PlanWish.this)) {
            JsonRequestTask requestTask = new JsonRequestTask(PlanWish.this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObj =new JSONObject(response);
                                int erroCode = jsonObj.getInt("Error_Code");
                                // Only Error_Code 0 fills the list; any other code shows the
                                // toast. A parse failure in the try block stops the loop, keeping
                                // the rows added before it.
                                if (erroCode == 0) {
                                    JSONArray branches = jsonObj.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + branches);
                                    for (int i = 0; i < branches.length(); i++) {
                                        JSONObject c = branches.getJSONObject(i);
                                        branchItem = new NameValue();

                                        System.out.println("BCode >>>>>--- " + c.getString("BCode"));
                                        branchItem.setKey(c.getString("BName"));
                                        branchItem.setValue(c.getString("BCode"));
                                        branchItems.add(branchItem);
                                        // The adapter is attached inside the loop, so the spinner
                                        // receives it with the first branch; an empty Branch_List
                                        // never attaches it.
                                        branchSpinner.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    Toast.makeText(PlanWish.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            requestTask.execute();
        } else {
            Toast.makeText(PlanWish.this, "No Internet Connection. ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Fills the scheme spinner with each Sname from PlanCode_List. Attaching the adapter then
     * triggers the scheme listener, which chains into loadPlanTable.
     */
    public void loadPlanCodes() {
        schemeItems.clear();
        schemeAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://reports.example/Service.asmx/GetPlanCodeLisAll").buildUpon();

        String url = builder.build().toString();
        if (new NetworkChecker().isConnected(PlanWish.this)) {
            JsonRequestTask requestTask = new JsonRequestTask(PlanWish.this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObj =new JSONObject(response);
                                int erroCode = jsonObj.getInt("Error_Code");
                                if (erroCode == 0) {
                                    JSONArray planCodes = jsonObj.getJSONArray("PlanCode_List");
                                    System.out.println("PlanCode_List  >>>>>--- " + planCodes);
                                    for (int i = 0; i < planCodes.length(); i++) {
                                        JSONObject c = planCodes.getJSONObject(i);
                                        schemeItem = new SpinnerItem();
                                        System.out.println("Sname >>>>>--- " + c.getString("Sname"));
                                        schemeItem.setName(c.getString("Sname"));
                                        schemeItems.add(schemeItem);
                                        schemeSpinner.setAdapter(schemeAdapter);
                                        schemeAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    Toast.makeText(PlanWish.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            requestTask.execute();
        } else {
            Toast.makeText(PlanWish.this, "No Internet Connection. ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends selectedScheme as the PlanCode parameter and fills the plan spinner with each Stable
     * value from PlanTale_List. Clearing first removes the previous scheme's tables, but
     * selectedPlanCode keeps its old value until the plan spinner reports a new selection.
     */
    public void loadPlanTable() {
        planItems.clear();
        planAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://reports.example/Service.asmx/LoadPTableByPlanCode").buildUpon()
                .appendQueryParameter("PlanCode", selectedScheme);

        String url = builder.build().toString();
        if (new NetworkChecker().isConnected(PlanWish.this)) {
            JsonRequestTask requestTask = new JsonRequestTask(PlanWish.this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObj =new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray planTables = jsonObj.getJSONArray("PlanTale_List");
                                    System.out.println("PlanTale_List  >>>>>--- " + planTables);
                                    for (int i = 0; i < planTables.length(); i++) {
                                        JSONObject c = planTables.getJSONObject(i);
                                        planItem = new MonthItem();
                                        System.out.println("Stable >>>>>--- " + c.getString("Stable"));
                                        planItem.setName(c.getString("Stable"));
                                        planItems.add(planItem);
                                        planCodeSpinner.setAdapter(planAdapter);
                                        planAdapter.notifyDataSetChanged();
                                    }
                                }else{
                                    // A non-zero Error_Code leaves the plan spinner empty after
                                    // the clear above and shows the toast.
                                    Toast.makeText(PlanWish.this, "No Renewal Found.... ", Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
            requestTask.execute();
        } else {
            Toast.makeText(PlanWish.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Clears the rows and the total before requesting, so an error or offline state shows an empty
     * report. The request sends the two dates, branchCode, TYPE "All" and an empty AgentCode, and
     * the plan filter is applied to the response here rather than by the service.
     */
    public void loadReport() {
        reportItems.clear();
        totalView.setText("");
        reportAdapter.notifyDataSetChanged();

        Uri.Builder builder = Uri.parse("https://reports.example/Service.asmx/AssociateCollectionReport_ALL").buildUpon()
                .appendQueryParameter("SDATE", fromDate)
                .appendQueryParameter("EDATE", toDate)
                .appendQueryParameter("BCODE", branchCode)
                .appendQueryParameter("TYPE", "All")
                .appendQueryParameter("AgentCode", "");
        String url = builder.build().toString();
        if (new NetworkChecker().isConnected(PlanWish.this)) {
            JsonRequestTask requestTask = new JsonRequestTask(PlanWish.this, url,
                    new JsonRequestTask.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObj =new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                if (errorCode == 0) {
                                    JSONArray reportRows = jsonObj.getJSONArray("AssociateCollectionReport");
                                    System.out.println("AssociateCollectionReport  >>>>>--- " + reportRows);
                                    // BigDecimal adds the text amounts without binary rounding.
                                    // Rows with Amount "100.50" and "20" sum to 120.50 and are
                                    // shown as "120.50".
                                    BigDecimal summm2 = BigDecimal.ZERO;
                                    for (int i = 0; i < reportRows.length(); i++) {
                                        JSONObject c = reportRows.getJSONObject(i);
                                        reportItem = new LoanRecord();
                                        System.out.println("Branch >>>>>--- " + c.getString("Branch"));
                                        // only rows of the selected plan are listed and summed
                                        if(selectedPlanCode.equals(c.getString("Plan Details"))){
                                            reportItem.setPolicyNo(c.getString("PolicyNo"));
                                            reportItem.setPlanDetails(c.getString("Plan Details"));
                                            reportItem.setInstallmentNo(c.getString("I.NO"));
                                            reportItem.setAmount(c.getString("Amount"));
                                            reportItem.setBizType(c.getString("Biz Type"));
                                            reportItem.setDate(c.getString("Date"));
                                            // A non-numeric Amount makes new BigDecimal throw,
                                            // which jumps to the catch. Rows already added stay
                                            // listed, but the total keeps the empty text set at
                                            // the start.
                                            summm2 =summm2.add(new BigDecimal(c.getString("Amount")));
                                            reportItems.add(reportItem);
                                        }else{

                                            System.out.println("Plan Code Is Not Match Select Another Plan Code");
                                            // Every non-matching row shows its own toast, so a
                                            // report with many other plans queues many toasts.
                                            Toast.makeText(PlanWish.this, "Plan Code Is Match Select Another Plan Code ", Toast.LENGTH_SHORT).show();
                                        }

                                        // The list adapter is attached on every iteration,
                                        // including non-matching rows, so the ListView gets it
                                        // with the first row whether or not anything matched.
                                        reportList.setAdapter(reportAdapter);
                                        reportAdapter.notifyDataSetChanged();


                                    }
                                    System.out.println("summm2 >- " + summm2);
                                    // The sum is written only after the loop finishes. An empty
                                    // report array, or one with no matching rows, shows "0".
                                    totalView.setText(summm2.toPlainString());
                                }else{
                                    // A non-zero Error_Code leaves both the list and the total
                                    // empty, as cleared at the start of loadReport.
                                    Toast.makeText(PlanWish.this, "Plan Code Is Match Select Another Plan Code", Toast.LENGTH_SHORT).show();
                                }

                            }catch (Exception e) {
                                // Any failure while parsing or summing ends up here and is only
                                // printed. The screen keeps whatever rows were added before the
                                // failure.
                                e.printStackTrace();
                            }
                        }
                    });
            requestTask.execute();
        } else {
            Toast.makeText(PlanWish.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }
}
