/*
 * Shows an agent's collection report for a date range and a business type, together with the sum
 * of the amounts. onCreate binds the views, fills the type spinner from typeOptions, and wires two
 * date pickers that store yyyyMMdd strings in fromDate and toDate. The show button calls
 * fetchReport, which builds a URL carrying the dates, the type and two codes read from separate
 * preference files, runs it through JsonRequestTask, and rebuilds reportItems and the total text
 * from the AssociateCollectionReport array. reportItems and reportAdapter are created in onCreate,
 * so fetchReport works only after onCreate has run.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.Agent.adapter.BusinessReportAdapter;
import com.quarazo.user.tharindianidhi_new.Agent.model.BusinessReportItem;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvestmentDetailsOfAgent extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    Spinner typeSpinner;
    Button fromDateButton,toDateButton,showButton;
    RadioButton selfRadio,chainRadio;
    TextView fromDateText,toDateText,totalText;
    String selfOrChain;
    ImageView backButton;

    ListView reportListView;
    /**
     * Created in onCreate and shared with reportAdapter; fetchReport clears and refills it in
     * place.
     */
    private ArrayList<BusinessReportItem> reportItems;
    /**
     * Scratch reference to the row being built; each loop pass assigns a fresh item, so rows never
     * share an object.
     */
    private BusinessReportItem currentItem;
    private BusinessReportAdapter reportAdapter;

    /**
     * Spinner positions index straight into this array, so position 2 sets type to All; the chosen
     * text is sent unchanged as the TYPE parameter.
     */
    String[] typeOptions = {"New","Renewal","All"};
    String type;
    String fromDate,toDate;
    /**
     * Both start at the current moment, so each picker first opens on today; a picked date changes
     * only year, month and day.
     */
    Calendar fromCalendar = Calendar.getInstance();
    Calendar toCalendar = Calendar.getInstance();

    /**
     * yyyyMMdd gives a one-based two-digit month, so month index 0 from the picker prints as 01;
     * Locale.US keeps the digits ASCII, and the same string goes to the text view and to toDate.
     */
    private void updateToDate(){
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
     * Reads the GLOBECODE entry from the private GLOBECODE preferences file, returning an empty
     * string when nothing is saved, and prints it to standard output; the result is sent as BCODE.
     */
    public String getGlobeCode(){
        SharedPreferences sharedPreferences = getSharedPreferences("GLOBECODE",MODE_PRIVATE);
        String code = "GLOBECODE";
        System.out.println("user-----"+code+"----for login Time--->>> "+sharedPreferences.getString(code,""));
        return sharedPreferences.getString(code,"");
    }

    /**
     * Clears the rows and the total before any network check, so an offline or failed fetch leaves
     * an empty report rather than stale data.
     */
    public void fetchReport(){
        reportItems.clear();
        totalText.setText("");
        reportAdapter.notifyDataSetChanged();

        // All five inputs travel in the query string; appendQueryParameter percent-encodes each
        // value, so a space or symbol in a code cannot break the URL.
        String url = Uri.parse("https://service.example/Service.asmx/AssociateCollectionReport_ALL")
                .buildUpon()
                .appendQueryParameter("SDATE",fromDate)
                .appendQueryParameter("EDATE",toDate)
                .appendQueryParameter("BCODE",getGlobeCode())
                .appendQueryParameter("TYPE",type)
                .appendQueryParameter("AgentCode",getUserCode())
                .toString();

        if(new NetworkChecker().isConnected(this)){
            // JsonRequestTask receives the finished URL and hands the reply text to this listener
            // once execute has run the request.
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws if Error_Code is absent, which lands in the catch and
                        // shows the no-data message.
                        int error_code = jsonObject.getInt("Error_Code");
                        // BigDecimal adds the decimal strings exactly: amounts 100.50 and 20.25
                        // sum to 120.75 with no binary rounding.
                        BigDecimal totalAmount = BigDecimal.ZERO;

                        if(error_code == 0){

                            JSONArray reportArray = jsonObject.getJSONArray("AssociateCollectionReport");
                            System.out.println("AssociateCollectionReport  >>>>>--- "+reportArray);

                            for(int i = 0 ; i < reportArray.length(); i++){
                                JSONObject temp = reportArray.getJSONObject(i);
                                currentItem = new BusinessReportItem();

                                System.out.println("PolicyNo >>>>>--- "+temp.getString("PolicyNo"));
                                currentItem.setPolicyNo(temp.getString("PolicyNo"));
                                currentItem.setInstNo(temp.getString("I.NO"));
                                currentItem.setScheme(temp.getString("Scheme"));
                                currentItem.setDate(temp.getString("Date"));
                                currentItem.setAmount(temp.getString("Amount"));
                                currentItem.setBizType(temp.getString("Biz Type"));

                                // running total of all amounts, paise included
                                totalAmount = totalAmount.add(new BigDecimal(temp.getString("Amount")));
                                // The item is added only after its Amount has parsed as a number;
                                // a non-numeric Amount throws NumberFormatException, so that row
                                // is dropped and the catch shows the message, with earlier rows
                                // kept but no total written.
                                reportItems.add(currentItem);
                                // Attaching the adapter inside the loop means the list view stays
                                // blank until the first row arrives; later passes rebind the same
                                // adapter.
                                reportListView.setAdapter(reportAdapter);
                                reportAdapter.notifyDataSetChanged();
                            }


                            System.out.println("summm2 >- "+totalAmount);
                            // Reached only after every row parsed; toPlainString never switches to
                            // exponent notation, whatever the scale of the summed amounts.
                            totalText.setText(totalAmount.toPlainString());
                        }else{
                            Toast.makeText(InvestmentDetailsOfAgent.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                        Toast.makeText(InvestmentDetailsOfAgent.this, "No Data Found.... ", Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }else{
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the UCODE entry from the private UCODE preferences file, returning an empty string
     * when nothing is saved; it is sent as AgentCode.
     */
    public String getUserCode(){
        SharedPreferences sharedPreferences = getSharedPreferences("UCODE",MODE_PRIVATE);
        String code = "UCODE";
        System.out.println("user-----"+code+"----for login Time--->>> "+sharedPreferences.getString(code,""));
        return sharedPreferences.getString(code,"");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_details_of_agent);

        typeSpinner = findViewById(R.id.spnr_type);
        fromDateText = findViewById(R.id.tv_date_from_awbr);
        toDateText = findViewById(R.id.tv_date_to_awbr);
        fromDateButton = findViewById(R.id.btn_date_from_awbr);
        toDateButton = findViewById(R.id.btn_date_to_awbr);
        showButton = findViewById(R.id.bt_show_br);
        totalText = (TextView) findViewById(R.id.tv_total_dr);
        selfRadio = findViewById(R.id.radio_self_br);
        chainRadio = findViewById(R.id.radio_chain_br);
        reportListView = findViewById(R.id.lv_agnt_biz_report);

        backButton = findViewById(R.id.iv_back_btn_investmnt_details_of_agnt);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        selfRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfOrChain = "Self";
            }
        });

        chainRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selfOrChain = "chain";
            }
        });

        reportItems = new ArrayList<>();
        reportAdapter = new BusinessReportAdapter(this,reportItems);

        ArrayAdapter<String> spItemsAdpter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,typeOptions);
        spItemsAdpter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spItemsAdpter);
        // The spinner reports selections to this anonymous listener, which copies the chosen
        // option text into type.
        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                type = typeOptions[i];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picker months are zero-based like Calendar.MONTH, so they are stored as given before the
        // text and fromDate are refreshed.
        final DatePickerDialog.OnDateSetListener fromDateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                fromCalendar.set(Calendar.YEAR,year);
                fromCalendar.set(Calendar.MONTH,month);
                fromCalendar.set(Calendar.DAY_OF_MONTH,day);
                updateFromDate();
            }
        };

        final DatePickerDialog.OnDateSetListener toDateListener = new DatePickerDialog.OnDateSetListener() {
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
                new DatePickerDialog(InvestmentDetailsOfAgent.this,fromDateListener,
                        fromCalendar.get(Calendar.YEAR),fromCalendar.get(Calendar.MONTH),
                        fromCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatePickerDialog(InvestmentDetailsOfAgent.this,toDateListener,
                        toCalendar.get(Calendar.YEAR),toCalendar.get(Calendar.MONTH),
                        toCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Each tap refetches with the current dates and type, replacing the previous rows and
        // total.
        showButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchReport();
            }
        });

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        type = typeOptions[i];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
