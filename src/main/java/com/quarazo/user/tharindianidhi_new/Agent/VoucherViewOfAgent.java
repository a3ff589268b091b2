/*
 * Lets an agent view voucher totals for a month picked from a server-supplied list. onCreate binds
 * the views, creates both lists and adapters, and calls loadMonths, which requests month names for
 * the stored login type and fills the spinner. Selecting a spinner entry stores its name in
 * selectedMonth, and the Go button calls loadVouchers, which requests the voucher rows for the
 * stored user code and that month and shows them in the list. Both requests are skipped with a
 * toast when NetworkChecker reports no connection.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.adapters.PlanAdapter;
import com.quarazo.user.tharindianidhi_new.models.MonthItem;
import com.quarazo.user.tharindianidhi_new.Admin.model.LoanRecord;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherViewOfAgent extends AppCompatActivity {
    Spinner monthSpinner;
    Button goButton;
    ImageView backButton;

    private ArrayList<LoanRecord> voucherItems;
    /**
     * Reused as scratch during parsing; a fresh object is created for each row before it is added,
     * so earlier entries are not overwritten.
     */
    private LoanRecord voucherItem;
    private com.quarazo.user.tharindianidhi_new.Admin.adapter.PolicyAdapter voucherAdapter;

    private ArrayList<MonthItem> monthItems;
    /**
     * Scratch month entry, recreated for each response row in the same way as voucherItem.
     */
    private MonthItem monthItem;
    private PlanAdapter monthAdapter;

    ListView voucherListView;
    /**
     * Set only by the spinner listener, so it is null if loadVouchers runs before any selection
     * callback has arrived.
     */
    String selectedMonth;

    /**
     * Reads the login type saved under LOGTYPE; loadMonths sends it as USERTYPE, with an empty
     * default when nothing is stored.
     */
    public String getLogType() {
        SharedPreferences userinfo = getSharedPreferences("LOGTYPE", MODE_PRIVATE);
        String user = (userinfo.getString("LOGTYPE", ""));
        System.out.println("user-----LOGTYPE----for login Time--->>> " + user);
        return user;
    }
    /**
     * Clears the month list before requesting, so a failed request leaves the spinner empty while
     * selectedMonth keeps its last value.
     */
    public void loadMonths() {
        monthItems.clear();
        monthAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://service.example/Service.asmx/VoucherName").buildUpon()
                .appendQueryParameter("USERTYPE", getLogType());
        String uri = builder.toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(this, uri, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success each VMONTH becomes one spinner entry, in the order the
                        // server returns them; a nonzero Error_Code only shows a toast.
                        if (jsonObject.getInt("Error_Code") == 0) {
                            JSONArray array = jsonObject.getJSONArray("VoucherName");
                            System.out.println("VoucherName  >>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo2 = array.getJSONObject(i);
                                monthItem = new MonthItem();

                                System.out.println("VMONTH >>>>>--- " + jo2.getString("VMONTH"));

                                monthItem.setName(jo2.getString("VMONTH"));

                                monthItems.add(monthItem);
                                // The adapter is attached on every row; it wraps monthItems, so
                                // the spinner ends up listing all rows.
                                monthSpinner.setAdapter(monthAdapter);

                                monthAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(VoucherViewOfAgent.this, "No Months Found.... ", Toast.LENGTH_SHORT).show();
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
     * Returns the code saved under UCODE, which loadVouchers sends as AGENTCODE.
     */
    public String getUserCode(){
        SharedPreferences userinfo = getSharedPreferences("UCODE", MODE_PRIVATE);
        String user=(userinfo.getString("UCODE",""));
        System.out.println("user-----UCODE----for login Time--->>> "+user);
        return user;
    }
    /**
     * Clears the voucher list first, so the previous month's rows disappear even if the new
     * request fails.
     */
    public void loadVouchers() {
        voucherItems.clear();
        voucherAdapter.notifyDataSetChanged();
        Uri.Builder builder = Uri.parse("https://service.example/Service.asmx/VoucherDetails").buildUpon()
                .appendQueryParameter("AGENTCODE", getUserCode())
                .appendQueryParameter("VMONTH",selectedMonth);
        String uri = builder.toString();


        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(this, uri, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getInt("Error_Code") == 0) {
                            JSONArray array = jsonObject.getJSONArray("VoucherDetails");
                            System.out.println("VoucherDetails  >>>>>--- " + array);
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo2 = array.getJSONObject(i);
                                voucherItem = new LoanRecord();

                                System.out.println("VMonth >>>>>--- " + jo2.getString("VMonth"));

                                // LoanRecord's setters carry the voucher values: VMonth in loanId,
                                // TotalAmount in memberName, TotalComm in amount, S.Charge in
                                // interest, TDS in tenure and NetPay in status. Changing this
                                // mapping changes which slot each value lands in.
                                voucherItem.setLoanId(jo2.getString("VMonth"));
                                voucherItem.setMemberName(jo2.getString("TotalAmount"));
                                voucherItem.setAmount(jo2.getString("TotalComm"));
                                voucherItem.setInterest(jo2.getString("S.Charge"));
                                voucherItem.setTenure(jo2.getString("TDS"));
                                voucherItem.setStatus(jo2.getString("NetPay"));

                                voucherItems.add(voucherItem);
                                voucherListView.setAdapter(voucherAdapter);

                                voucherAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // On a nonzero Error_Code the list stays cleared and the toast asks
                            // for another month.
                            Toast.makeText(VoucherViewOfAgent.this, "Select Month Is Not Match Please Select Another Month", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // A missing key such as S.Charge stops parsing; rows added before it stay
                        // in the list.
                        ex.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voucher_view_of_agent);

        monthSpinner=(Spinner)findViewById(R.id.spnr_month);
        goButton=(Button)findViewById(R.id.btn_go_voucher);
        voucherListView=(ListView)findViewById(R.id.lv_voucher);

        backButton = (ImageView) findViewById(R.id.img_back_nj_of_voucher);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VoucherViewOfAgent.this.finish();
            }
        });

        monthItems = new ArrayList<>();
        monthAdapter = new PlanAdapter(this, monthItems);

        voucherItems = new ArrayList<>();
        voucherAdapter = new com.quarazo.user.tharindianidhi_new.Admin.adapter.PolicyAdapter(this, voucherItems);

        // The position indexes monthItems directly, because the spinner's adapter wraps that same
        // list.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " + monthItems.get(position).getName());
                selectedMonth=monthItems.get(position).getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Called only after both adapters and the spinner listener exist, since the response
        // callback uses monthAdapter and selections read monthItems.
        loadMonths();

        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadVouchers();
            }
        });
    }
}
