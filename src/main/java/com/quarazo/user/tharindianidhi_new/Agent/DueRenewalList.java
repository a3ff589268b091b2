/*
 * Shows an agent's due renewals for a chosen date range. onCreate sets the layout, then initViews
 * binds the views and fills the code field from saved preferences, and setListeners wires the back
 * image, the two date pickers and the show button. Each picker writes its Calendar and then a
 * yyyyMMdd string into both a text view and the matching fromDate or toDate field. The show button
 * runs fetchDueRenewals only once both text views hold a date; it posts the agent code and both
 * dates with Volley and refills the shared dueItems list that dueAdapter displays.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.Agent.adapter.DueRenewalAdapter;
import com.quarazo.user.tharindianidhi_new.Agent.model.DueRenewalItem;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DueRenewalList extends AppCompatActivity {

    private ImageView backButton;
    private TextView codeText;
    private TextView fromDateText;
    private TextView toDateText;
    private Button fromDateButton;
    private Button toDateButton;
    private Button showButton;
    private ListView dueListView;

    private DueRenewalAdapter dueAdapter;
    /**
     * Backing list owned by the activity and shared with dueAdapter; fetchDueRenewals clears and
     * refills it in place, so the adapter sees each change without being rebuilt.
     */
    private ArrayList<DueRenewalItem> dueItems = new ArrayList<>();
    /**
     * Scratch reference to the row being built; each loop pass assigns a fresh item, so rows added
     * to dueItems never share an object.
     */
    private DueRenewalItem currentDue;

    /**
     * Written only by updateFromDate and updateToDate, always to the same yyyyMMdd text shown in
     * the matching text view; null until a date is picked.
     */
    String fromDate;
    String toDate;


    /**
     * Both start at the current moment, so each picker first opens on today; a picked date
     * overwrites only year, month and day, leaving the time of day as it was.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();

    /**
     * Must run after setContentView and before setListeners or any fetch, because those use the
     * views and adapter created here. The adapter is not attached to the list view yet; that
     * happens only when rows arrive.
     */
    private void initViews(){
        backButton = findViewById(R.id.img_view_policy);
        codeText = findViewById(R.id.et_code);
        fromDateText = findViewById(R.id.tv_date_from_awbr);
        toDateText = findViewById(R.id.tv_date_to_awbr);
        fromDateButton = findViewById(R.id.btn_date_from_awbr);
        toDateButton = findViewById(R.id.btn_date_to_awbr);
        showButton = findViewById(R.id.bt_show);
        dueListView = findViewById(R.id.lv_due_renewal_report);
        dueAdapter = new DueRenewalAdapter(this,dueItems);
        codeText.setText(getAgentCode());

    }

    /**
     * Clears old rows first, even when offline, then posts the agent code and both dates. A reply
     * whose Error_Code is 0 fills dueItems from its DueRenewal array; any other code, a malformed
     * reply or a network error ends in a toast. The progress dialog is dismissed on each of these
     * paths once Volley delivers a result.
     */
    private void fetchDueRenewals(){
        dueItems.clear();
        dueAdapter.notifyDataSetChanged();
        if(new NetworkChecker().isConnected(this)){

            // Shown before the request is queued and dismissed inside the response or error
            // listener, whichever one Volley calls.
            final ProgressDialog progressDialog = ProgressDialog.show(DueRenewalList.this,"","Please wait");

            String url = "https://service.example/Service.asmx/DueRenewalAgentWise";


            Request<String> request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Dismissed right after the reply parses as JSON, so the dialog closes
                        // before the code check; if parsing fails, the catch below dismisses it
                        // instead.
                        progressDialog.dismiss();
                        int error_code = object.getInt("Error_Code");

                        // Only code 0 yields rows; other codes show the same message as an empty
                        // or malformed reply.
                        if(error_code == 0){
                            JSONArray dueArray = object.getJSONArray("DueRenewal");

                            for(int i = 0; i<dueArray.length();i++){
                                JSONObject temp = dueArray.getJSONObject(i);


                                currentDue = new DueRenewalItem();

                                // getString throws when a key is missing, which jumps to the catch
                                // with the rows parsed so far left in the list.
                                currentDue.setPolicyNo( temp.getString("POLICYNO") );
                                currentDue.setAppName(temp.getString("APPLICANTNAME"));
                                currentDue.setDate(temp.getString("DATEOFCOM"));
                                currentDue.setScheme(temp.getString("PTABLE"));
                                currentDue.setAmount(temp.getString("AMOUNT"));
                                currentDue.setPaidAmount(temp.getString("PaidAmt"));
                                currentDue.setPaidRenewal(temp.getString("PAIDREN"));
                                currentDue.setDueInstNo(temp.getString("TillDueInstNo"));

                                dueItems.add(currentDue);

                                // Attaching the adapter here means the list view shows nothing
                                // until the first row is parsed; repeating it on each pass rebinds
                                // the same adapter.
                                dueListView.setAdapter(dueAdapter);
                                dueAdapter.notifyDataSetChanged();

                            }


                        }else{
                            Toast.makeText(DueRenewalList.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(DueRenewalList.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();
                    Toast.makeText(DueRenewalList.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }){
                // Form fields posted with the request
                @Override
                protected Map<String, String> getParams() {
                    HashMap<String,String> params = new HashMap<>();
                    params.put("AGENTCODE",getAgentCode());
                    params.put("FromDate",fromDate);
                    params.put("ToDate",toDate);
                    return params;
                }
            };

            // Allows 60 seconds per attempt, with Volley's default retry count and backoff
            // multiplier.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // A new queue is created on each fetch and receives only this request.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            requestQueue.add(request);


        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // DatePicker reports a zero-based month, the same base as Calendar.MONTH, so it is stored
        // unchanged.
        final DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                fromCalendar.set(Calendar.YEAR,year);
                fromCalendar.set(Calendar.MONTH,month);
                fromCalendar.set(Calendar.DAY_OF_MONTH,day);
                updateFromDate();
            }
        };

        final DatePickerDialog.OnDateSetListener toDateSetLisntener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                toCalendar.set(Calendar.YEAR,year);
                toCalendar.set(Calendar.MONTH,month);
                toCalendar.set(Calendar.DAY_OF_MONTH,day);
                updateToDate();
            }
        };


        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DueRenewalList.this,fromDateSetListener,fromCalendar.get(Calendar.YEAR),
                        fromCalendar.get(Calendar.MONTH),fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(DueRenewalList.this,toDateSetLisntener,toCalendar.get(Calendar.YEAR),
                        toCalendar.get(Calendar.MONTH),toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text means no date has been picked yet, since only the update methods
                // write these text views.
                if(TextUtils.isEmpty(fromDateText.getText().toString()) || TextUtils.isEmpty(toDateText.getText().toString())){
                    Toast.makeText(DueRenewalList.this, "Please Enter date", Toast.LENGTH_SHORT).show();
                }else{
                    fetchDueRenewals();
                }
            }
        });

    }

    private void updateToDate(){
        // yyyyMMdd gives eight digits with a one-based month, so month index 0 from the picker
        // prints as 01; Locale.US keeps the digits ASCII whatever the device locale.
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        toDateText.setText(sdf.format(toCalendar.getTime()));
        toDate = sdf.format(toCalendar.getTime());
    }

    private void updateFromDate(){
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        fromDateText.setText(sdf.format(fromCalendar.getTime()));
        fromDate = sdf.format(fromCalendar.getTime());
    }

    /**
     * Reads the UCODE entry from the private UCODE preferences file, returning an empty string
     * when nothing is saved; the value is also printed to standard output.
     */
    public String getAgentCode(){
        SharedPreferences sharedPreferences = getSharedPreferences("UCODE",MODE_PRIVATE);
        String code = "UCODE";
        System.out.println("user-----"+code+"----for login Time--->>> "+sharedPreferences.getString(code,""));
        return sharedPreferences.getString(code,"");
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_due_renewal_list);

        initViews();
        setListeners();
    }
}
