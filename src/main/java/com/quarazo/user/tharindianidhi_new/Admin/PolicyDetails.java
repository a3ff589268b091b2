/*
 * Lets a member pick one of their policies, fetch and show that policy's details, and on demand
 * show its renewal installments with a summed total. onCreate binds the views, builds both lists
 * and adapters, wires the listeners and, last, calls loadPolicyList to fill the spinner from the
 * server. A spinner selection sets selectedPolicyNo, and the details button sends it to
 * loadPolicyDetails. A details row that loads copies that number into currentPolicyNo, which the
 * renewal toggle then passes to loadRenewalDetails. Each load reports failure by a toast or a
 * printed stack trace and does not throw.
 */
package com.quarazo.user.tharindianidhi_new.Admin;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.adapter.RenewalAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.LoanDetail;
import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.constants.AppConstants;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PolicyDetails extends AppCompatActivity {

    /**
     * Backing list for the spinner adapter. Each entry has only its key set, to a policy number,
     * and that key is read back when the user makes a selection.
     */
    private ArrayList<NameValue> policyItems;
    private NameValue policyItem;
    private SpinnerAdapter policyAdapter;

    /**
     * Rows for the renewal list. Cleared at the start of every loadRenewalDetails, so reopening
     * the panel never mixes in installments from an earlier fetch.
     */
    private ArrayList<LoanDetail> renewalItems;
    private LoanDetail renewalItem;
    private RenewalAdapter renewalAdapter;

    ImageView policyImage;
    Spinner policySpinner;
    Button renewalButton, vrsButton;
    ListView renewalListView;
    TextView policyNoText, policyNameText, applicantNameText, dateOfEntText, maturityDateText, schemeText, termText, modeText, policyAmountText, maturityAmountText, phoneText, depositAmountText, totalAmountText;
    LinearLayout renewalLayout;
    /**
     * selectedPolicyNo follows the spinner. currentPolicyNo changes only when a details response
     * yields at least one row. loadedPolicyNo is set whenever a details response parses, even when
     * its error code is non-zero.
     */
    String selectedPolicyNo, currentPolicyNo, loadedPolicyNo;

    /**
     * Clears the spinner items, then asks the member policy list service for the logged-in member,
     * sending the stored user code and the app-wide user type. With no connection only a toast is
     * shown and the spinner stays empty. Results are handled in the listener below.
     */
    public void loadPolicyList(){
        policyItems.clear();
        policyAdapter.notifyDataSetChanged();
        String urlApi = Uri.parse("https://api.example/Service.asmx/Get_MemberPolicyList").buildUpon()
                .appendQueryParameter("MemberNo", getUserCode())
                .appendQueryParameter("UType", AppConstants.userType)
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
                        // Only Error_Code 0 counts as success. Any other value shows the no-policy
                        // toast and leaves the spinner empty.
                        if (errorCode == 0) {
                            JSONArray policy_list = jsonObject.getJSONArray("Acc_Bal");
                            System.out.println("Acc_Bal  >>>>>--- " + policy_list);
                            for (int i = 0; i < policy_list.length(); i++) {
                                schemeObject = policy_list.getJSONObject(i);
                                policyItem = new NameValue();
                                System.out.println("PolicyNo >>>>>--- " + schemeObject.getString("PolicyNo"));
                                policyItem.setKey(schemeObject.getString("PolicyNo"));
                                policyItems.add(policyItem);

                                // The adapter is attached inside the loop, once per row. If
                                // Acc_Bal is an empty array it is never attached to the spinner,
                                // so no selection can happen and selectedPolicyNo stays null.
                                policySpinner.setAdapter(policyAdapter);
                                policyAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(PolicyDetails.this, "No Policy Found.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // Any JSON error, such as a row without PolicyNo, ends the loop here. Rows
                        // added before the failing one stay in the spinner.
                        e.printStackTrace();
                    }
                }
            });
            downloadlist.execute();
        } else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Fetches the policy chosen in the spinner and writes its fields into the text views. If no
     * selection has arrived yet, selectedPolicyNo is still null when the URL is built. Views are
     * overwritten, never cleared, so a failed or empty response leaves the previous policy's
     * values on screen.
     */
    public void loadPolicyDetails(){
        String urlApi = Uri.parse("https://api.example/Service.asmx/GetPolicy_Details").buildUpon()
                .appendQueryParameter("PolicyNo", selectedPolicyNo)
                .toString();
        NetworkChecker networkChecker = new NetworkChecker();
        if (networkChecker.isConnected(this)) {
            JsonRequestTask downloadlist = new JsonRequestTask(this, urlApi, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    JSONObject schemeObject;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Recorded as soon as the body parses, before the error code is checked.
                        loadedPolicyNo = selectedPolicyNo;
                        int errorCode = jsonObject.getInt("Error_Code");
                        if (errorCode == 0) {
                            JSONArray policy_list = jsonObject.getJSONArray("GetPolicy_Details");
                            System.out.println("GetPolicy_Details  >>>>>--- " + policy_list);
                            // If the array holds several rows, each one overwrites the same views
                            // and the last row is what stays on screen.
                            for (int i = 0; i < policy_list.length(); i++) {
                                schemeObject = policy_list.getJSONObject(i);
                                // Set per row, so currentPolicyNo only moves once the server
                                // returns at least one detail row. This is the number the renewal
                                // request uses.
                                currentPolicyNo = selectedPolicyNo;
                                policyNoText.setText(schemeObject.getString("PolicyNo"));
                                policyNameText.setText(schemeObject.getString("Name"));
                                applicantNameText.setText(schemeObject.getString("ApplicantName"));
                                dateOfEntText.setText(schemeObject.getString("DateOfEnt"));
                                maturityDateText.setText(schemeObject.getString("Mdate"));
                                schemeText.setText(schemeObject.getString("PTable"));
                                termText.setText(schemeObject.getString("Term"));
                                modeText.setText(schemeObject.getString("MODE"));
                                policyAmountText.setText(schemeObject.getString("Amount"));
                                depositAmountText.setText(schemeObject.getString("DepositeAmount"));
                                maturityAmountText.setText(schemeObject.getString("MaturityAmount"));
                                phoneText.setText(schemeObject.getString("Phone"));

                            }
                        } else {
                            Toast.makeText(PolicyDetails.this, "Not Valid Policy No.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // A missing key stops filling partway through a row. Some views can then
                        // show the new policy while the rest keep their old values.
                        e.printStackTrace();
                    }
                }
            });
            downloadlist.execute();
        } else {

            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();


        }
    }

    /**
     * Reloads renewals for currentPolicyNo, the last policy whose details loaded, which is not
     * always the one now selected in the spinner. Before any details load it is null. Rows go into
     * renewalItems and their amounts are summed into the total label.
     */
    public void loadRenewalDetails(){
        renewalItems.clear();
        renewalAdapter.notifyDataSetChanged();
        String urlApi = Uri.parse("https://api.example/Service.asmx/PolicyRewalDetails").buildUpon()
                .appendQueryParameter("PolicyNo", currentPolicyNo)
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
                            JSONArray policy_list = jsonObject.getJSONArray("PolicyRewalDetails");
                            System.out.println("PolicyRewalDetails  >>>>>--- " + policy_list);
                            // Running sum of each row's amount string. For example, rows with
                            // amounts 500 and 250.5 give 750.5, shown as Rs.750.5. A whole total
                            // keeps the double's decimal, so 500 alone shows Rs.500.0.
                            double total = 0;
                            for (int i = 0; i < policy_list.length(); i++) {
                                schemeObject = policy_list.getJSONObject(i);
                                renewalItem = new LoanDetail();
                                System.out.println("policyno >>>>>--- " + schemeObject.getString("policyno"));
                                renewalItem.setName(schemeObject.getString("Name"));
                                renewalItem.setEntryDate(schemeObject.getString("DateOfEnt"));
                                renewalItem.setInstallmentNo(schemeObject.getString("instno"));
                                renewalItem.setAmount(schemeObject.getString("amount"));
                                renewalItem.setLateFine(schemeObject.getString("LateFine"));
                                // Parsed before the row is added. A non-numeric amount throws into
                                // the catch below, so that row is not added and the total label is
                                // left unchanged.
                                total += Double.parseDouble(schemeObject.getString("amount"));
                                renewalItems.add(renewalItem);

                                // Attached per row, as in loadPolicyList. An empty array leaves
                                // the list without an adapter.
                                renewalListView.setAdapter(renewalAdapter);
                                renewalAdapter.notifyDataSetChanged();

                            }
                            // Written only after the whole loop succeeds. With zero rows it shows
                            // Rs.0.0.
                            totalAmountText.setText("Rs." + total);
                        } else {
                            Toast.makeText(PolicyDetails.this, "No Renewal Found.... ", Toast.LENGTH_SHORT).show();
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

    /**
     * Reads the member code saved under key UCODE in the UCODE preferences file. Returns an empty
     * string when nothing was stored, and that empty value is still sent as MemberNo.
     */
    public String getUserCode() {
        SharedPreferences sharedPref = getSharedPreferences("UCODE", MODE_PRIVATE);
        System.out.println("user-----UCODE----for login Time--->>> " + sharedPref.getString("UCODE", ""));
        return sharedPref.getString("UCODE", "");
    }

    private void initState() {
    }

    /**
     * Toggle state for the renewal panel: 0 means hidden, 1 means shown. It starts at 0, which
     * matches the GONE visibility set in onCreate.
     */
    public int renewalVisible = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_details);

        policyImage = findViewById(R.id.img_view_policy);
        policyNoText = findViewById(R.id.tv_plicy_no);
        policyNameText = findViewById(R.id.tv_policy_nme);
        applicantNameText = findViewById(R.id.tv_appl_name);
        dateOfEntText = findViewById(R.id.tv_policy_dte);
        maturityDateText = findViewById(R.id.tv_m_date);
        schemeText = findViewById(R.id.tv_scheme);
        termText = findViewById(R.id.tv_term);
        modeText = findViewById(R.id.tv_mode);
        policyAmountText = findViewById(R.id.tv_policy_amnt);
        maturityAmountText = findViewById(R.id.tv_m_amnt);
        phoneText = findViewById(R.id.tv_phone);
        depositAmountText = findViewById(R.id.tv_total_depo_amnt);
        totalAmountText = findViewById(R.id.tv_total_amount);

        renewalButton = findViewById(R.id.bt_shw_renewal);
        renewalLayout = findViewById(R.id.ll_show_renewal);

        policySpinner = findViewById(R.id.spinner_select_policy_no_vrs);
        vrsButton = findViewById(R.id.bt_show_vrs);
        renewalListView = findViewById(R.id.lv_renewal);

        // Hidden at start to match renewalVisible 0. The renewal button then flips both together.
        renewalLayout.setVisibility(View.GONE);

        initState();

        // Built before any load runs, because loadRenewalDetails clears this list and calls this
        // adapter.
        renewalItems = new ArrayList<LoanDetail>();
        renewalAdapter = new RenewalAdapter(this, renewalItems);

        renewalListView.setOnTouchListener(new ListView.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // Returning false leaves the event unconsumed, so the ListView still handles its
                // own scrolling and item touches.
                return false;
            }
        });

        policyImage.setOnClickListener(new ImageView.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must exist before loadPolicyList runs at the end of onCreate, since that method clears
        // this list first.
        policyItems = new ArrayList<NameValue>();
        policyAdapter = new SpinnerAdapter(this, policyItems);

        policySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("You select that plntbl ", "=====> " +
                        policyItems.get(position).getKey());
                // The key holds the policy number. It is only stored here; nothing loads until the
                // details button is pressed.
                selectedPolicyNo = policyItems.get(position).getKey();
            }

            // Leaves selectedPolicyNo at its last value when the spinner reports no selection.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        vrsButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPolicyDetails();
            }
        });

        renewalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each time the panel opens, renewals are fetched again. Closing only hides the
                // panel and keeps its rows.
                if (renewalVisible == 0) {
                    renewalLayout.setVisibility(View.VISIBLE);
                    loadRenewalDetails();
                    renewalVisible = 1;
                } else {
                    renewalLayout.setVisibility(View.GONE);
                    renewalVisible = 0;
                }
            }
        });

        // Called last, so the adapters and the spinner listener already exist when rows arrive.
        loadPolicyList();
    }
}
