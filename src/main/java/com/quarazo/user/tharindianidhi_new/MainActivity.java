/*
 * Runs the login screen: the user picks a member, agent or admin role with three radio buttons,
 * enters an id and password, and taps login. The chosen role lives in userType and is also written
 * to SharedPreferences. Choosing admin reveals a branch spinner filled from a remote branch list,
 * and the picked branch code goes into branchCode. Login first checks both fields and tries to
 * read a device location. It then sends id, password and role to the login service and, on
 * success, stores codes in SharedPreferences and opens the dashboard for the role before closing
 * this screen.
 */
package com.quarazo.user.tharindianidhi_new;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Admin.adapter.SpinnerAdapter;
import com.quarazo.user.tharindianidhi_new.Admin.model.NameValue;
import com.quarazo.user.tharindianidhi_new.Agent.DashBoardOfAgent;
import com.quarazo.user.tharindianidhi_new.constants.AppConstants;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    Button loginButton;
    EditText userNameField,passwordField;
    CheckBox showPasswordCheckBox;
    /**
     * Starts as MEMBER, so a login without touching a radio button goes to the member dashboard;
     * the radio handlers replace it with AGENT or ADMIN. branchCode stays null until the branch
     * spinner reports a selection.
     */
    String userType = "MEMBER", branchCode;
    RadioButton agentRadio, memberRadio,adminRadio;
    Spinner branchSpinner;
    LinearLayout branchLayout;
    /**
     * Backing list for branchAdapter; loadBranches fills it in place, so the adapter has to be
     * notified after each change.
     */
    private ArrayList<NameValue> branches;
    /**
     * Reused for each parsed branch, but a new NameValue is created per entry, so entries already
     * in branches are not overwritten.
     */
    private NameValue branch;
    private SpinnerAdapter branchAdapter;


    //for logtype saved manually.....
    public void saveLogType(String logType) {
        // Each value saved by these helpers goes into its own preferences file named like its key,
        // and commit writes synchronously, so the value is stored before the next screen reads it.
        SharedPreferences.Editor memberEditor = getSharedPreferences("LOGTYPE", MODE_PRIVATE).edit();
        memberEditor.putString("LOGTYPE", logType);
        System.out.println("LOGTYPE for login Time------->>" + logType);
        memberEditor.commit();
    }
    //Password saved for the logged in user............
    public void savePassword(String pass) {
        // Called only after the server reports Error_Code 0, with the text still in the password
        // field.
        SharedPreferences.Editor memberEditor = getSharedPreferences("PASS", MODE_PRIVATE).edit();
        memberEditor.putString("PASS", pass);
        memberEditor.commit();
    }
    //saved code for different types of user
    public void saveGlobeCode(String ucode) {
        // GLOBECODE is written from several places: the GlobalBCode of a successful login, and for
        // admins the spinner's branch code, which both the spinner listener and the admin login
        // branch store; the last write wins.
        SharedPreferences.Editor memberEditor = getSharedPreferences("GLOBECODE", MODE_PRIVATE).edit();
        memberEditor.putString("GLOBECODE", ucode);
        System.out.println("GLOBECODE for login Time------->>" + ucode);
        memberEditor.commit();
    }
    //saved report access of the ADMIN user, read by the report screens
    public void saveReportAccess(String userType, String bCode, String allReportBranch) {
        // Three separate files, USERTYPE, BCODE and AllReportBranch, each hold one string taken
        // from the admin's login entry.
        getSharedPreferences("USERTYPE", MODE_PRIVATE).edit().putString("USERTYPE", userType).commit();
        getSharedPreferences("BCODE", MODE_PRIVATE).edit().putString("BCODE", bCode).commit();
        getSharedPreferences("AllReportBranch", MODE_PRIVATE).edit().putString("AllReportBranch", allReportBranch).commit();
    }
    // saves the user id entered at login.....
    public void saveUCode(String ucode1) {
        // The Notification screen reads UCODE back as the MemberCode of its profile request, and
        // gets an empty string when nothing was saved.
        SharedPreferences.Editor memberEditor = getSharedPreferences("UCODE", MODE_PRIVATE).edit();
        memberEditor.putString("UCODE", ucode1);
        System.out.println("Ucode for login Time------->>" + ucode1);
        memberEditor.commit();
    }

    // loads the branch list into the branch spinner......
    public void loadBranches() {

        // Clearing first means each admin radio click rebuilds the list instead of appending a
        // second copy of every branch; notifying right away empties the spinner while the request
        // runs.
        this.branches.clear();
        branchAdapter.notifyDataSetChanged();
        Uri branchUri = Uri.parse("https://service.example/Service.asmx/LoadReportBranch");
        String url = branchUri.toString();

        NetworkChecker networkChecker = new NetworkChecker();
        // Without a connection no request is sent and the spinner stays empty.
        if (networkChecker.isConnected(this)) {
            JsonRequestTask branchRequestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject responseJson = new JSONObject(response);

                        int errorCode = responseJson.getInt("Error_Code");
                        // Any non-zero Error_Code shows a toast and leaves the list empty. Each
                        // Branch_List entry becomes a NameValue whose key is the display name
                        // BName and whose value is the code BCode that the spinner listener later
                        // stores.
                        if (errorCode == 0) {
                            JSONArray branchArray = responseJson.getJSONArray("Branch_List");
                            System.out.println("Branch_List  >>>>>--- " + branchArray);
                            for (int i = 0; i < branchArray.length(); i++) {
                                JSONObject branchObject = branchArray.getJSONObject(i);
                                branch = new NameValue();
                                System.out.println("BCode >>>>>--- " + branchObject.getString("BCode"));
                                branch.setKey(branchObject.getString("BName"));
                                branch.setValue(branchObject.getString("BCode"));
                                branches.add(branch);
                                // The spinner gets its adapter only here, since onCreate never
                                // attaches it, so it shows nothing until the first branch arrives.
                                branchSpinner.setAdapter(branchAdapter);
                                branchAdapter.notifyDataSetChanged();


                            }
                        } else {
                            Toast.makeText(MainActivity.this, "No Branch Found.... ", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });
            branchRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection. Please Turn On Mobile Data/WiFi And Restart The Application", Toast.LENGTH_LONG).show();
        }
    }



    public void login() {
        // Id, password and role travel as query parameters; appendQueryParameter percent-encodes
        // them, so characters such as & or spaces in a password keep the URL intact.
        Uri loginUri = Uri.parse("https://service.example/Service.asmx/UserLogIn").buildUpon()
                .appendQueryParameter("UserID", userNameField.getText().toString())
                .appendQueryParameter("Password", passwordField.getText().toString())
                .appendQueryParameter("UType", userType)
                .build();

        String url = loginUri.toString();
        // The role is published to AppConstants before the request is sent, so it is set even when
        // the login later fails.
        AppConstants.userType=userType;
        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject responseJson = new JSONObject(response);
                        int errorCode = responseJson.getInt("Error_Code");
                        // Error_Code 0 only means the call succeeded. Each Login_Details entry
                        // still carries its own IsSuccess flag, and only an entry with IsSuccess
                        // "1" logs the user in; any other flag shows the invalid-credentials
                        // toast, once per such entry.
                        if (errorCode == 0) {
                            // The password is stored as soon as Error_Code is 0, before any
                            // IsSuccess flag is checked.
                            savePassword(passwordField.getText().toString());
                            JSONArray customers = responseJson.getJSONArray("Login_Details");
                            System.out.println("Login_Details" + ">>>>>--- " + customers);
                            for (int i = 0; i < customers.length(); i++) {
                                JSONObject customer = customers.getJSONObject(i);
                                System.out.println("IsSuccess" + ">>>>>---1 " + customer.getString("IsSuccess"));
                                System.out.println("GlobalBCode" + ">>>>>---1 " + customer.getString("GlobalBCode"));
                                if (customer.getString("IsSuccess").equals("1")) {
                                    System.out.println("IsSuccess" + ">>>>>--- " + customer.getString("IsSuccess"));
                                    System.out.println("GlobalBCode" + ">>>>>--- " + customer.getString("GlobalBCode"));
                                    saveGlobeCode(customer.getString("GlobalBCode"));
                                    // The user id comes from the field, not the response, so UCODE
                                    // holds exactly what was typed.
                                    saveUCode(userNameField.getText().toString());
                                    // Routing follows userType as set by the radio buttons: MEMBER
                                    // opens DashBoard, AGENT DashBoardOfAgent and ADMIN
                                    // DashBoardOfAdmin. finish removes the login screen, so Back
                                    // from the dashboard does not return to it.
                                    if (userType == "MEMBER") {
                                        Intent intent = new Intent(MainActivity.this, DashBoard.class);
                                        saveGlobeCode(customer.getString("GlobalBCode"));
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "login successfully", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if (userType == "AGENT") {
                                        saveGlobeCode(customer.getString("GlobalBCode"));
                                        Intent intent = new Intent(MainActivity.this, DashBoardOfAgent.class);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "login successfully", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }else if (userType == "ADMIN") {
                                        // For admins GLOBECODE is replaced by the branch picked in
                                        // the spinner, not the GlobalBCode saved above; if no
                                        // branch was ever selected, branchCode is still null here.
                                        saveGlobeCode(branchCode);
                                        saveReportAccess(customer.getString("UserType"), customer.getString("BCode"), customer.getString("AllReportBranch"));
                                        Intent intent = new Intent(MainActivity.this, DashBoardOfAdmin.class);
                                        startActivity(intent);
                                        Toast.makeText(MainActivity.this, "login successfully", Toast.LENGTH_SHORT).show();
                                        finish();
                                    }
                                } else {
                                    Toast.makeText(MainActivity.this, "Invalid User or Password ", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(MainActivity.this, "Invalid User or Password ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the last known position from the network provider, or from GPS when network is off.
     * It returns null in every other case: no permission yet, both providers off, no cached
     * position, or any exception.
     */
    public Location getLocation() {

        if (ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            try {
                LocationManager locationManager = (LocationManager) getApplicationContext().getSystemService(LOCATION_SERVICE);

                // The listener reads coordinates into locals only; the value this method returns
                // comes from getLastKnownLocation, not from these callbacks.
                LocationListener mlocListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                        if (location != null) {

                            double latti = location.getLatitude();
                            double longi = location.getLongitude();


                        }
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {

                    }

                    @Override
                    public void onProviderEnabled(String provider) {

                    }

                    @Override
                    public void onProviderDisabled(String provider) {

                    }
                };

                boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                boolean gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

                // With both providers off, the location settings screen opens and null is
                // returned, but the caller still goes on to log in.
                if ((!network_enabled) && (!gps_enabled)) {

                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);

                } else if (network_enabled) {

                    // Network is preferred whenever it is enabled, even with GPS on; updates are
                    // requested at most once per 60,000 ms (1000 * 60) and after at least 10 m of
                    // movement.
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000 * 60, 10, mlocListener);
                    if (locationManager != null) {

                        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    }
                } else {

                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000 * 60, 10, mlocListener);

                    Log.d("GPS", "GPS Enabled");
                    if (locationManager != null) {

                        return locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Without permission the runtime dialog is shown with request code 1, and this call
            // returns null at once without waiting for the answer.
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        }
        return null;
    }

    /**
     * Checks the user name first, then the password, and marks only the first empty field. Text is
     * not trimmed, so a single space counts as filled; an empty name with an empty password sets
     * the error on the name field only and returns false.
     */
    public boolean validateInput() {
        boolean flag = false;
        try {
            if (userNameField.getText().toString().length() < 1) {
                userNameField.setError("Enter User Name");
            } else if (passwordField.getText().toString().length() < 1) {
                passwordField.setError("Enter User Password");
            } else {
                flag = true;
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //ids of all the fields
        loginButton = (Button) findViewById(R.id.login_btn);
        userNameField = (EditText) findViewById(R.id.et_user_name);
        passwordField = (EditText) findViewById(R.id.et_password);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cbShowPwd);
        agentRadio = (RadioButton) findViewById(R.id.radio_agent);
        memberRadio = (RadioButton) findViewById(R.id.radio_member);
        adminRadio=(RadioButton)findViewById(R.id.radio_collector);
        branchSpinner=(Spinner)findViewById(R.id.spnr_brnch_lst_lgin);
        branchLayout=(LinearLayout)findViewById(R.id.ll_branch_visibility);



        //Adapter for branch spinner...........
        branches = new ArrayList<NameValue>();
        // The adapter wraps the same list instance that loadBranches clears and fills.
        branchAdapter = new SpinnerAdapter(MainActivity.this, branches);

        //set Listener for branch spinner
        branchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos indexes branches directly, which holds because the adapter shows that list
                // in order. Picking an entry keyed "North" with value "B01" sets branchCode to
                // "B01" and writes it to GLOBECODE at once.
                Log.e("You select that plntbl ", "=====> " + branches.get(pos).getKey());
                branchCode = branches.get(pos).getValue();
                saveGlobeCode(branchCode);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });



        // radio button click for AGENT
        agentRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each role handler sets all three radio buttons itself so only the tapped one
                // stays checked, and saves the role to LOGTYPE right away, before any login.
                userType = "AGENT";
                saveLogType(userType);
                agentRadio.setChecked(true);
                memberRadio.setChecked(false);
                adminRadio.setChecked(false);
                // Hiding the branch section leaves branchCode and the spinner contents as they
                // were; only the ADMIN login path reads branchCode.
                branchLayout.setVisibility(LinearLayout.GONE);


            }
        });

        // radio button click for MEMBER
        memberRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userType = "MEMBER";
                saveLogType(userType);
                branchLayout.setVisibility(LinearLayout.GONE);
                agentRadio.setChecked(false);
                memberRadio.setChecked(true);
                adminRadio.setChecked(false);
            }
        });

        // radio button click for ADMIN, shows and loads the branch list
        adminRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "ADMIN";
                saveLogType(userType);
                branchLayout.setVisibility(LinearLayout.VISIBLE);
                agentRadio.setChecked(false);
                memberRadio.setChecked(false);
                adminRadio.setChecked(true);
                loadBranches();

            }
        });



        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The location lookup runs before login, but its result only feeds a printed
                // sub-locality; login goes ahead whether or not a position was found.
                if (validateInput()) {
                    try {
                        Location point = getLocation();
                        if (point != null) {
                            double latti = point.getLatitude();
                            double longi = point.getLongitude();
                            Geocoder geocoder;
                            List<Address> addresses = null;
                            geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());

                            try {
                                // Asks for at most one address; an IOException leaves addresses
                                // null and the name is skipped.
                                addresses = geocoder.getFromLocation(latti, longi, 1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (addresses != null && !addresses.isEmpty()) {
                                String city = addresses.get(0).getSubLocality();
                                System.out.println("Current Cityyy Name --- " + city);
                            }
                        }

                        // All three roles call the same login(), which reads userType itself to
                        // pick the UType parameter and the dashboard.
                        if (userType == "MEMBER") {
                            login();
                        } else if (userType == "AGENT") {
                            login();
                        } else if (userType == "ADMIN") {
                            login();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checked shows the password in plain text through
                // HideReturnsTransformationMethod; unchecked masks it again with
                // PasswordTransformationMethod.
                passwordField.setTransformationMethod(!b?PasswordTransformationMethod.getInstance() : HideReturnsTransformationMethod.getInstance());
            }
        });

    }
}
