/*
 * Lets the user pick a start and end date, then fetches the repayment entries for the stored user
 * code in that range and lists them. Each date picker writes into its own Calendar. The matching
 * update method turns that Calendar into a yyyyMMdd string for the request and a dd/MM/yyyy label
 * for the screen. The Show button calls loadRenewalList only when both labels hold text. That
 * method clears the list, builds the query from the code and both date strings, and on a zero
 * Error_Code fills the list that the adapter displays.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart;

import android.app.DatePickerDialog;
import android.content.Context;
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

import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.adapters.LoanRepaymentAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart.models.LoanRepaymentRecord;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoanRepaymentReport extends AppCompatActivity {

    Button fromDateButton, toDateButton ;
    TextView toDateText,fromDateText ;
    /**
     * Request values in yyyyMMdd form. Only the two update methods write them, so they stay null
     * until a date has been picked.
     */
    String fromDate,toDate;

    ListView reportList;
    Button showButton;

    public LoanRepaymentAdapter renewalAdapter;
    /**
     * Both calendars start at the current date and time, so each picker opens on today until a
     * date has been chosen for it.
     */
    Calendar fromCalendar=Calendar.getInstance(),toCalendar=Calendar.getInstance();
    /**
     * Records of the current report, emptied by loadRenewalList before each request.
     */
    ArrayList<LoanRepaymentRecord> items=new ArrayList<>();

    /**
     * Formats toCalendar twice: an eight-digit year-month-day string sent as TDate, and the
     * day/month/year label that the Show button checks. Locale.US keeps the digits and layout
     * fixed whatever the device locale.
     */
    private void updateToDateView() {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd", Locale.US);
        toDate=sdf.format(toCalendar.getTime());

        SimpleDateFormat sdf2=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        toDateText.setText(sdf2.format(toCalendar.getTime()));

    }

    /**
     * Does the same as updateToDateView for the start date, feeding FDate and the from label.
     */
    private void updateFromDateView() {

        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd", Locale.US);
        fromDate=sdf.format(fromCalendar.getTime());

        SimpleDateFormat sdf2=new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        fromDateText.setText(sdf2.format(fromCalendar.getTime()));

    }

    /**
     * Runs on the Show click and rebuilds the report from scratch for the current user code and
     * date range.
     */
    public void loadRenewalList(){

        // Emptying the list first makes the old rows vanish even when the device is offline or the
        // reply carries an error code.
        items.clear();
        renewalAdapter.notifyDataSetChanged();

        Uri.Builder builder= Uri.parse("https://service.example/Service.asmx/GetLoanRenewalCollection_CCwise").buildUpon();

        // CC, FDate and TDate are added as query parameters, so Uri.Builder encodes them.
        builder.appendQueryParameter("CC",getUserCode());
        builder.appendQueryParameter("FDate",fromDate);
        builder.appendQueryParameter("TDate",toDate);
        String requestUrl=builder.toString();

        NetworkChecker checker=new NetworkChecker();
        boolean isOnline=checker.isConnected(LoanRepaymentReport.this);
        // Offline, no request is made and only a toast is shown, so the list stays empty.
        if(isOnline){
            JsonRequestTask jsonRequestTask=new JsonRequestTask(LoanRepaymentReport.this,
                    requestUrl, new JsonRequestTask.ResponseListener() {

                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject root=new JSONObject(response);
                        int errorCode = root.getInt("Error_Code");

                        // Only Error_Code 0 leads to the RenewalList array. Any other value shows
                        // "Not Found" and adds nothing.
                        if (errorCode == 0) {
                            JSONArray RenewalList = root.getJSONArray("RenewalList");
                            System.out.println("RenewalList  >>>>>--- " + RenewalList);
                            for (int i = 0; i < RenewalList.length(); i++) {
                                JSONObject obj = RenewalList.getJSONObject(i);

                                // Each array element becomes one record. All six fields are read
                                // with getString, so a missing key throws and ends the loop, and
                                // the records added before it stay in the list.
                                LoanRepaymentRecord record = new LoanRepaymentRecord();
                                System.out.println("LOANID >>>>>--- " + obj.getString("LOANID"));
                                record.setLoanId(obj.getString("LOANID"));
                                record.setEmiNo(obj.getString("EMINO"));
                                record.setDueDate(obj.getString("DUEDATE"));
                                record.setEntryDate(obj.getString("PAYDATE"));
                                record.setAmount(obj.getString("EMIAMOUNT"));
                                record.setLateFine(obj.getString("LATEFINE"));

                                items.add(record);
                                reportList.setAdapter(renewalAdapter);
                                renewalAdapter.notifyDataSetChanged();

                            }
                        } else {
                            Toast.makeText(LoanRepaymentReport.this,"Not Found.... ",Toast.LENGTH_SHORT).show();

                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing field is only printed, and no message
                        // reaches the user.
                        e.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        }else{
            Toast.makeText(LoanRepaymentReport.this,"No Internet Connection.",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the UCODE entry of the private UCODE preferences file, or an empty string when the
     * entry is absent.
     */
    public String getUserCode(){

        SharedPreferences preferences = getSharedPreferences("UCODE", Context.MODE_PRIVATE);
        System.out.println("user-----UCODE----for login Time--->>> "+preferences.getString("UCODE", ""));

        return preferences.getString("UCODE", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_repayment_report);

        fromDateButton = (Button)findViewById(R.id.btn_date_from_downline_cs);
        toDateButton = (Button)findViewById(R.id.btn_date_to_cs);
        toDateText = (TextView)findViewById(R.id.tv_date_to_cs);
        fromDateText = (TextView)findViewById(R.id.tv_dtefrom_cs);
        reportList = (ListView)findViewById(R.id.loan_repayment_report_list);
        showButton = (Button)findViewById(R.id.bt_show_cs_report);

        // The list is created anew and the adapter is built on it, so from here on the adapter and
        // the activity share one list. Reassigning items later would cut that link.
        items=new ArrayList<LoanRepaymentRecord>();
        renewalAdapter=new LoanRepaymentAdapter(this,items);

        final DatePickerDialog.OnDateSetListener fromDateListener=new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are zero-based like Calendar.MONTH, so the values pass
                // straight through. Then the label and the request string are refreshed.
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDateView();
            }

        };
        final DatePickerDialog.OnDateSetListener toDateListener=new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // Same as the start-date listener, for the end date.
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, monthOfYear);
                toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToDateView();
            }

        };

        fromDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on the calendar's current value, so reopening it shows the last
                // date picked.
                new DatePickerDialog(LoanRepaymentReport.this, fromDateListener, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(LoanRepaymentReport.this, toDateListener, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The from label is trimmed before the test and the to label is not. Both must be
                // non-empty for the request to run.
                if(fromDateText.getText().toString().trim().equals("") || toDateText.getText().toString().equals("")){
                    Toast.makeText(LoanRepaymentReport.this,"Please Select Date..",Toast.LENGTH_LONG).show();

                }else {
                    loadRenewalList();
                }
            }
        });
    }
}
