/*
 * Runs a report screen where the user picks a date range, a business type and an optional agent
 * code, then fetches collection rows from a web service and lists them. The branch for the query
 * comes from a spinner filled by loadBranches when the stored user type is Administrator, or from
 * the branch code saved in preferences otherwise. The two date pickers write both a label and the
 * fromDate/toDate fields that loadAssociateReport later reads. Both network calls run through
 * JsonRequestTask, and their parse failures are only printed.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.adapter.AgentWishAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.DetailRecord;
import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for the type spinner; the branch spinner uses a separate
 * anonymous listener.
 */
public class AgentWish extends AppCompatActivity implements AdapterView.OnItemSelectedListener{
    ImageView backButton;
    ListView reportList;

    EditText agentCodeEdit;
    Spinner typeSpinner,branchSpinner;
    TextView fromDateView, toDateView,branchCodeView;
    Button fromDateButton, toDateButton,showButton;
    LinearLayout branchLayout;

    String branchName,userType,allReportBranch;

    /**
     * Holds the chosen entry of typeOptions and is sent as the TYPE query parameter; it stays null
     * until the type spinner reports a selection.
     */
    String type;

    /**
     * The order must match the spinner positions, because onItemSelected uses the position as a
     * direct index into this array.
     */
    String[] typeOptions = {"New", "Renewal", "All"};

    /**
     * fromDate and toDate hold yyyyMMdd strings and are set only by updateFromDate and
     * updateToDate. branchCode is set either by the branch spinner or from stored preferences.
     */
    String fromDate,toDate,branchCode;
    /**
     * Both calendars start at the current date and keep the last picked date, so each picker
     * reopens on the previous choice.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    /**
     * Shared with branchAdapter, so spinner position i always maps to branches.get(i). The key
     * holds the branch name and the value holds the code.
     */
    private ArrayList<NameValue> branches;
    private SpinnerAdapter branchAdapter;
    private NameValue branch;

    /**
     * Shared with reportAdapter; loadAssociateReport clears it and refills it from each response.
     */
    private ArrayList<DetailRecord> reportItems;
    private DetailRecord reportItem;
    private AgentWishAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_wish);

        fromDateView = (TextView) findViewById(R.id.tv_date_from_awbr);
        toDateView = (TextView) findViewById(R.id.tv_date_to_awbr);
        fromDateButton = (Button) findViewById(R.id.btn_date_from_awbr);
        toDateButton = (Button) findViewById(R.id.btn_date_to_awbr);
        agentCodeEdit = (EditText) findViewById(R.id.et_agent_code);

        typeSpinner = (Spinner) findViewById(R.id.spnr_type);
        backButton =(ImageView)findViewById(R.id.img_agentwish);
        branchSpinner = (Spinner) findViewById(R.id.spnr_brnch_list_awbr);
        reportList = (ListView)findViewById(R.id.lv_agnt_biz_report);
        showButton =(Button) findViewById(R.id.bt_show_awbr);
        branchCodeView = (TextView) findViewById(R.id.tv_brnch_code_awbr);
        branchLayout = (LinearLayout) findViewById(R.id.ll_branchaw);


        // The adapters are built over these live lists. Later clear and add calls plus
        // notifyDataSetChanged are what refresh the views, so the lists must not be swapped for
        // new instances.
        branches = new ArrayList<NameValue>();
        branchAdapter = new SpinnerAdapter(this, branches);
        reportItems = new ArrayList<DetailRecord>();
        reportAdapter = new AgentWishAdapter(this, reportItems);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(AgentWish.this, DashBoardOfAdmin.class);
                startActivity(intent);
                finish();
            }
        });


        typeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter aa = new ArrayAdapter(this,android.R.layout.simple_spinner_item,typeOptions);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //Setting the ArrayAdapter data on the Spinner
        typeSpinner.setAdapter(aa);

        // Reads the code and name from the same list the adapter renders, so the index from the
        // spinner lines up with the loaded branches.
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Log.e("You select that plntbl ", "=====> " +branches.get(i).getKey());
                branchCode = branches.get(i).getValue();
                branchName = branches.get(i).getKey();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // monthOfYear is zero-based, the same as Calendar.MONTH, so it can be stored without
        // adjustment.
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
                new DatePickerDialog(AgentWish.this, fromDateListener, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new DatePickerDialog(AgentWish.this, toDateListener, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        userType = getUserType();
        allReportBranch = getAllReportBranch();
        // Access depends on two stored strings. If AllReportBranch is not exactly "YES", only a
        // toast is shown and branchCode is left unset. Within that gate, only "Administrator" gets
        // the branch spinner; any other type is tied to its stored branch code.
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

                // A label is non-empty only after a date was picked, which means the matching
                // fromDate or toDate field has also been filled in by then.
                if (fromDateView.getText().toString().trim().equals("") ||
                        toDateView.getText().toString().equals("")){
                    Toast.makeText(AgentWish.this, "Please Select Date..", Toast.LENGTH_LONG).show();
                }else {
                    loadAssociateReport();
                }
            }
        });

    }

    //___________select type_______
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // For example, position 2 gives "All", which is passed on to the server as TYPE.
        type = typeOptions[position];

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }





    // ____________display from date_________________
    private void updateFromDate() {

        // The yyyyMMdd pattern yields eight digits with the month and day zero-padded. Locale.US
        // keeps the digits ASCII whatever the device locale is. The same string is shown in the
        // label and kept for the query.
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
     * Each of these three getters reads a preferences file and a key with the same name, and
     * returns "" when the key is absent. That empty default lets the equals checks in onCreate
     * fail quietly rather than meet a null.
     */
    public String getUserType(){
        SharedPreferences preferences = getSharedPreferences("USERTYPE", Context.MODE_PRIVATE);
        String token = preferences.getString("USERTYPE", "");
        System.out.println("USERTYPE-----USERTYPE----for login Time--->>> " + preferences.getString("USERTYPE",""));
        return token;
    }
    public String getBranchCode(){
        SharedPreferences preferences = getSharedPreferences("BCODE", Context.MODE_PRIVATE);
        String token = preferences.getString("BCODE", "");
        System.out.println("BCODE--------for login Time--->>> " + preferences.getString("BCODE",""));
        return token;
    }
    public String getAllReportBranch(){
        SharedPreferences preferences = getSharedPreferences("AllReportBranch", Context.MODE_PRIVATE);
        String token = preferences.getString("AllReportBranch", "");
        System.out.println("AllReportBranch--------for login Time--->>> " + preferences.getString("AllReportBranch",""));
        return token;
    }

    /**
     * Clearing and notifying first makes the spinner drop stale entries before the asynchronous
     * request returns.
     */
    public void loadBranches(){

        branches.clear();
        branchAdapter.notifyDataSetChanged();

        Uri uri = Uri.parse("https://reports.example/Service.asmx/LoadReportBranch");
        String loadUrl = uri.toString();
        NetworkChecker nc = new NetworkChecker();
        if(nc.isConnected(AgentWish.this)){
            JsonRequestTask mTask = new JsonRequestTask(this,loadUrl,

                    new JsonRequestTask.ResponseListener() {

                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                // An Error_Code of 0 means Branch_List is present. Any other code
                                // leaves the spinner empty and shows a toast.
                                if (errorCode == 0){
                                    JSONArray jArray = jsonObj.getJSONArray("Branch_List");
                                    System.out.println("Branch_List  >>>>>--- " + jArray);
                                    for (int i = 0 ; i <jArray.length(); i++){
                                        JSONObject entry = jArray.getJSONObject(i);
                                        branch = new NameValue();
                                        System.out.println("BCode >>>>>--- " + entry.getString("BCode"));
                                        // BName becomes the display key and BCode becomes the
                                        // value used in report queries.
                                        branch.setKey(entry.getString("BName"));
                                        branch.setValue(entry.getString("BCode"));
                                        branches.add(branch);
                                        // The adapter is re-attached and notified after every
                                        // added entry, so the spinner reflects the list as it
                                        // grows.
                                        branchSpinner.setAdapter(branchAdapter);
                                        branchAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    Toast.makeText(AgentWish.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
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

    /**
     * Clears the previous rows first, then sends the current dates, branch code, type and typed
     * agent code as query parameters. An empty agent code is still sent, as an empty value.
     */
    public void loadAssociateReport() {

        reportItems.clear();
        reportAdapter.notifyDataSetChanged();
        // Uri.Builder percent-encodes each parameter value, so spaces or symbols in the agent code
        // stay inside their parameter.
        Uri uri = Uri.parse("https://reports.example/Service.asmx/AssociateCollectionReport_ALL").buildUpon()
                .appendQueryParameter("SDATE", fromDate)
                .appendQueryParameter("EDATE",toDate)
                .appendQueryParameter("BCODE",branchCode)
                .appendQueryParameter("TYPE", type)
                .appendQueryParameter("AgentCode", agentCodeEdit.getText().toString())
                .build();

        String loadUrl =uri.toString() ;

        NetworkChecker nc = new NetworkChecker();

        if(nc.isConnected(AgentWish.this)){
            JsonRequestTask mTask = new JsonRequestTask(this,loadUrl,
                    new JsonRequestTask.ResponseListener() {

                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject jsonObj = new JSONObject(response);
                                int errorCode = jsonObj.getInt("Error_Code");
                                // Only Error_Code 0 is read as success. The rows come from
                                // AssociateCollectionReport, each mapped field by field into a
                                // DetailRecord.
                                if (errorCode == 0){
                                    JSONArray jArray = jsonObj.getJSONArray("AssociateCollectionReport");
                                    System.out.println("AssociateCollectionReport  >>>>>--- " + jArray);

                                    for (int i = 0 ; i <jArray.length(); i++){
                                        JSONObject jsonObject = jArray.getJSONObject(i);
                                        reportItem = new DetailRecord();
                                        System.out.println("Branch >>>>>--- " + jsonObject.getString("Branch"));
                                        reportItem.setPolicyNo(jsonObject.getString("PolicyNo"));
                                        // The server keys used here include "I.NO" and "Biz Type",
                                        // with a dot and a space; getString throws if one is
                                        // missing.
                                        reportItem.setInstallmentNo(jsonObject.getString("I.NO"));
                                        reportItem.setDate(jsonObject.getString("Date"));
                                        reportItem.setScheme(jsonObject.getString("Scheme"));
                                        reportItem.setAmount(jsonObject.getString("Amount"));
                                        reportItem.setBizType(jsonObject.getString("Biz Type"));

                                        reportItems.add(reportItem);
                                        // Attaching and notifying inside the loop shows each row
                                        // as soon as it is added.
                                        reportList.setAdapter(reportAdapter);
                                        reportAdapter.notifyDataSetChanged();

                                    }
                                }else {
                                    // Any non-zero Error_Code is reported with this single
                                    // message, whichever type was requested.
                                    Toast.makeText(AgentWish.this, "No Renewal Found.... ", Toast.LENGTH_SHORT).show();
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
}
