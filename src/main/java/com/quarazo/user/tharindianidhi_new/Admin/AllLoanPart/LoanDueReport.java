/*
 * Lets an admin pick a from date and a to date, then lists due rows for the stored branch code in
 * that range, each with a due date and an instalment amount. Each date picker callback writes its
 * own Calendar and refreshes two forms of the date: a compact yyyyMMdd string kept for the request
 * and a dd/MM/yyyy label shown on screen. The show button checks the labels. loadDueReport then
 * clears the list, calls the due report service in the background through JsonRequestTask and
 * fills items from the DueReport array, which the RepaymentRowAdapter renders. The range strings
 * must be set by the pickers before a request is built.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.RepaymentRowAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanTransaction;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanDueReport extends AppCompatActivity {

    Button fromDateButton, toDateButton, showButton;
    TextView toDateText, fromDateText;
    ListView listView;

    /**
     * Each picker edits its own Calendar and opens on that Calendar's current value, so reopening
     * a picker shows the last choice; both Calendars start at the current day.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    Calendar c = Calendar.getInstance();
    /**
     * Backing list for the adapter; onCreate replaces it with a fresh list before building the
     * adapter, so the adapter and loadDueReport work on the same instance.
     */
    ArrayList<LoanTransaction> items = new ArrayList<>();
    public RepaymentRowAdapter adapter;
    /**
     * Compact yyyyMMdd forms sent as SDATE and EDATE; they stay null until the matching picker
     * callback has run.
     */
    String fromDate, toDate;

    /**
     * Formats toCalendar twice: yyyyMMdd into toDate for the request, and dd/MM/yyyy into the
     * label the show button checks. Calendar months are zero-based, so picking day 5 with
     * monthOfYear 2 gives request text ending in 0305 and a label starting with 05/03.
     */
    private void updateToDate() {

        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        toDate = sdf.format(toCalendar.getTime());

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        toDateText.setText(sdf1.format(toCalendar.getTime()));

    }

    /**
     * Works the same way as updateToDate for the start of the range, writing fromDate and the from
     * label.
     */
    private void  updateFromDate(){
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        fromDate= sdf.format(fromCalendar.getTime());

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        fromDateText.setText(sdf1.format(fromCalendar.getTime()));


    }

    /**
     * Reads the branch code kept under GLOBECODE in the private preferences file of the same name,
     * falling back to the default when nothing was stored.
     */
    public String getGlobeCode() {
        SharedPreferences sharedPreferences = getSharedPreferences("GLOBECODE", MODE_PRIVATE);
        System.out.println("user-----GLOBECODE----for login Time--->>> " + sharedPreferences.getString("GLOBECODE", ""));
        return sharedPreferences.getString("GLOBECODE", "");

    }

    /**
     * Clears the list and redraws it before the request, so rows from an earlier range never mix
     * with the new result. Without a connection only a toast appears and the list stays empty. The
     * response callback adds one LoanTransaction per DueReport entry. A nonzero Error_Code gives a
     * Not Found toast, and a missing key or a malformed body stops parsing at that entry while
     * keeping the rows already added.
     */
    public void loadDueReport() {
        items.clear();
        adapter.notifyDataSetChanged();
        String GET_URL = "https://api.example/Service.asmx/LoanDueReport";
        // The query carries the branch code and both compact dates; appendQueryParameter encodes
        // each value.
        Uri builtUri = Uri.parse(GET_URL).buildUpon()
                .appendQueryParameter("BCODE", getGlobeCode())
                .appendQueryParameter("SDATE", fromDate)
                .appendQueryParameter("EDATE", toDate)
                .build();
        String endpoint = builtUri.toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            (new JsonRequestTask(this,endpoint,new JsonRequestTask.ResponseListener(){

                @Override
                public void onResponse(String output) {

                    try {
                        JSONObject obj = new JSONObject(output);
                        if (obj.getInt("Error_Code") == 0) {
                            JSONArray dueReport = obj.getJSONArray("DueReport");
                            System.out.println("DueReport  >>>>>--- "+ dueReport);
                            for (int i = 0; i < dueReport.length(); i++) {
                                JSONObject due = dueReport.getJSONObject(i);
                                LoanTransaction item = new LoanTransaction();
                                System.out.println("LoanID >>>>>--- "+ due.getString("LoanID"));
                                item.setLoanNo(due.getString("LoanID"));
                                item.setBranchName(due.getString("BranchName"));
                                item.setDueDate(due.getString("DueDate"));
                                item.setEmiAmount(due.getString("EMIAmount"));
                                item.setMemberId(due.getString("MemberID"));
                                item.setApplicantName(due.getString("ApplicantName"));

                                items.add(item);
                                listView.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(LoanDueReport.this, "Not Found.... ", Toast.LENGTH_SHORT).show();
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_due_report);

        fromDateButton = (Button) findViewById(R.id.btn_date_from_downline_cs);
        toDateButton = (Button) findViewById(R.id.btn_date_to_cs);
        toDateText = (TextView) findViewById(R.id.tv_date_to_cs);
        fromDateText = (TextView) findViewById(R.id.tv_dtefrom_cs);
        listView = (ListView) findViewById(R.id.loan_repayment_report_list);
        showButton = (Button) findViewById(R.id.bt_show_cs_report);
        items = new ArrayList<>();
        adapter = new RepaymentRowAdapter(this, items);

        DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear arrives zero-based, matching Calendar.MONTH, so it is stored without
                // adjustment.
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDate();
            }

        };

        DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {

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

            public void onClick(View v) {
                new DatePickerDialog(LoanDueReport.this, fromDateListener, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });


        toDateButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                new DatePickerDialog(LoanDueReport.this, toDateListener, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });


        showButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                // Guards on the on-screen labels, which the picker callbacks fill together with
                // the fromDate and toDate strings that loadDueReport sends.
                if (fromDateText.getText().toString().trim()
                        .equals("") || toDateText.getText().toString().equals("")) {

                    Toast.makeText(LoanDueReport.this, "Please Select Date..", Toast.LENGTH_LONG).show();
                } else
                    try {
                        loadDueReport();
                    } catch (Exception e) {
                    }
            }
        });
    }

}
