/*
 * Shows a business report for the stored agent code over a chosen date range and one of three
 * report types. Two calendars hold the from and to dates; date picker dialogs edit them, and
 * updateFromDate and updateToDate both refresh the on-screen dates and return the compact form
 * used in the query. The radio buttons only change reportType, and nothing is fetched until the
 * show button calls loadReport. loadReport clears the list, sends the range, agent code and type,
 * and on success fills the list and a running total of the amounts.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.Agent.adapter.BusinessAdapter;
import com.quarazo.user.tharindianidhi_new.Agent.model.BusinessItem;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelfChainBusinessReport extends AppCompatActivity {

    RadioButton selfRadio, chainRadio, bothRadio;
    TextView fromDateView, toDateView, agentCodeView,totalAmountView;
    /**
     * Both start at the current date and time when the screen is created, so a report requested
     * without picking dates uses today for both ends.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();
    Button fromDateButton, toDateButton;
    ListView reportListView;
    ImageView backButton;
    Button showReportButton;
    ArrayList<BusinessItem> reportItems;
    BusinessAdapter reportAdapter;
    /**
     * Sent as the TYPE parameter; it starts as "Self", and the radio listeners switch it to
     * "chain" or "both" with the case exactly as written.
     */
    String reportType="Self";

    /**
     * Shows the to-date as yyyy/MM/dd and returns it as yyyyMMdd, so the date view is set both
     * when a date is picked and each time loadReport builds its query. For example, calendar month
     * index 0 prints as 01 in both patterns.
     */
    private String updateToDate(){
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.US);
        final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd",Locale.US);

        toDateView.setText(sdf2.format(toCalendar.getTime()));
        return sdf.format(toCalendar.getTime());
    }

    /**
     * Does for the from-date what updateToDate does for the to-date; the returned string becomes
     * FDATE.
     */
    public String updateFromDate(){
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.US);
        final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd",Locale.US);

        fromDateView.setText(sdf2.format(fromCalendar.getTime()));
        return sdf.format(fromCalendar.getTime());
    }

    /**
     * Clears the old rows and notifies the adapter first, so stale rows vanish even when the
     * request fails or there is no connection. The query carries FDATE, TDATE, ACODE and TYPE, and
     * the two date calls also refresh the date views.
     */
    public void loadReport() {
        reportItems.clear();
        reportAdapter.notifyDataSetChanged();

        Uri.Builder builder = Uri.parse("https://service.example/Service.asmx/AssociateSelfChainReport").buildUpon()
                .appendQueryParameter("FDATE",updateFromDate())
                .appendQueryParameter("TDATE",updateToDate())
                .appendQueryParameter("ACODE",getAgentCode())
                .appendQueryParameter("TYPE",reportType);
        String uri = builder.toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(this, uri, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On a nonzero Error_Code the list stays empty, the total shows 00.00 and
                        // a toast is shown.
                        if (jsonObject.getInt("Error_Code") == 0) {

                            JSONArray array = jsonObject.getJSONArray("AssociateSelfChainReport");
                            System.out.println("AssociateSelfChainReport>>>>>--- " + array);

                            // Amounts are summed as BigDecimal from their strings so decimals add
                            // exactly: 10.50 plus 20.25 gives 30.75, which toPlainString prints
                            // without exponent notation.
                            BigDecimal totalAmount = BigDecimal.ZERO;
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo2 = array.getJSONObject(i);
                                BusinessItem rItem = new BusinessItem();

                                System.out.println("PolicyBName>>>>>--- " + jo2.getString("PolicyBName"));
                                rItem.setBranch(jo2.getString("PolicyBName"));
                                rItem.setDate(jo2.getString("BIZDATE"));
                                rItem.setPolicy(jo2.getString("PolicyNo"));
                                rItem.setInstallation(jo2.getString("INSTNO"));
                                rItem.setAmount(jo2.getString("Amount"));
                                rItem.setAgentCode(jo2.getString("OrigenalAgent"));

                                // An Amount that BigDecimal cannot parse throws here before its
                                // row is added; the catch below then stops the loop, keeping the
                                // earlier rows and the total shown so far.
                                totalAmount = totalAmount.add(new BigDecimal(jo2.getString("Amount")));   // amounts may have paise
                                System.out.println("qtySum>>>>>--- " + totalAmount);
                                // The label is updated on every row, so after the loop it shows
                                // the sum of all rows; an empty array on success leaves the label
                                // with its previous text.
                                totalAmountView.setText(totalAmount.toPlainString());


                                reportItems.add(rItem);
                                // The adapter is attached on every row; it always wraps
                                // reportItems, so each notify redraws all rows added so far.
                                reportListView.setAdapter(reportAdapter);
                                reportAdapter.notifyDataSetChanged();
                            }
                        } else {
                            totalAmountView.setText("00.00");
                            Toast.makeText(SelfChainBusinessReport.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same stored code as the profile screen, sent as ACODE; an empty string is returned when
     * nothing is stored.
     */
    public String getAgentCode(){
        SharedPreferences userinfo = getSharedPreferences("UCODE", MODE_PRIVATE);
        String user=(userinfo.getString("UCODE",""));
        System.out.println("user-----UCODE----for login Time--->>> "+user);
        return user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_self_chain_business_report);

        reportListView=(ListView)findViewById(R.id.business_report_listview);
        agentCodeView=(TextView)findViewById(R.id.tv_agent_code_br);
        totalAmountView=(TextView)findViewById(R.id.tv_total_br);
        backButton=(ImageView)findViewById(R.id.img_back_br);
        selfRadio=(RadioButton)findViewById(R.id.radio_self_br);
        chainRadio=(RadioButton)findViewById(R.id.radio_chain_br);
        bothRadio=(RadioButton)findViewById(R.id.radio_both_br_team);
        showReportButton=(Button)findViewById(R.id.bt_show_business_report);
        fromDateButton = (Button) findViewById(R.id.btn_date_from);
        toDateButton = (Button) findViewById(R.id.btn_date_to);
        fromDateView = (TextView) findViewById(R.id.tv_date_from);
        toDateView = (TextView) findViewById(R.id.tv_date_to);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelfChainBusinessReport.this.finish();
            }
        });

        // Shows the agent code that loadReport will send as ACODE.
        agentCodeView.setText(getAgentCode());

        selfRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType="Self";
            }
        });

        chainRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType="chain";
            }
        });

        bothRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportType="both";
            }
        });

        // Adapter
        reportItems = new ArrayList<>();
        // loadReport uses both the list and the adapter, and it can only run from the show button
        // set up below, so both exist before any request.
        reportAdapter = new BusinessAdapter(this, reportItems);

        // DatePicker reports a zero-based month, matching Calendar.MONTH, so the value is stored
        // without adjustment: picking January gives monthOfYear 0 and the view shows month 01.
        final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                fromCalendar.set(Calendar.YEAR, year);
                fromCalendar.set(Calendar.MONTH, monthOfYear);
                fromCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateFromDate();
            }
        };

        final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                toCalendar.set(Calendar.YEAR, year);
                toCalendar.set(Calendar.MONTH, monthOfYear);
                toCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateToDate();
            }
        };
        // Each dialog opens at the date its calendar currently holds, so reopening it shows the
        // last picked date.
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(SelfChainBusinessReport.this, fromDateListener, fromCalendar
                        .get(Calendar.YEAR), fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(SelfChainBusinessReport.this, toDateListener, toCalendar
                        .get(Calendar.YEAR), toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Each press fetches again with the current dates and type; changing a radio button or a
        // date alone does not reload the report.
        showReportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReport();
            }
        });
    }
}
