/*
 * Lets the logged-in user set a new password. The screen shows the saved current password, checks
 * the new and confirm fields, then sends the change to the remote service and opens a profile
 * screen on success. The click handler chooses between two request methods based on the launching
 * intent's "agentprofile" extra. Both methods send the saved user code, the confirm field and the
 * shared AppConstants.userType, and they differ only in which ProfileView they open. A network
 * check comes before each request, and the JSON reply counts as success only when Error_Code is 0.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.constants.AppConstants;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import org.json.JSONObject;

public class ChangePassword extends AppCompatActivity {

    Button updateButton;
    TextView oldPasswordView;
    EditText newPasswordView, confirmPasswordView;

    /**
     * Set on each click from the "agentprofile" extra; it holds a non-empty string in the agent
     * branch and null or empty in the member branch.
     */
    String agentProfile;

    /**
     * Sends the change for a member and, on success, opens the member ProfileView. The password
     * comes from the confirm field, which the click handler has already matched against the new
     * field.
     */
    public void updateMemberPassword() {
        Uri.Builder builder = Uri.parse("https://api.example/Service.asmx/Admin_ChangePassword").buildUpon();
        builder.appendQueryParameter("UserID", getUserCode());
        builder.appendQueryParameter("Password", confirmPasswordView.getText().toString());
        builder.appendQueryParameter("UserType", AppConstants.userType);
        String request = builder.toString();

        // When offline, only the toast below is shown and no request is built or run.
        boolean connected = new NetworkChecker().isConnected(ChangePassword.this);
        if (connected) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(ChangePassword.this, request, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // A reply that is not JSON or has no Error_Code throws here and falls to
                        // the catch, which only prints the stack trace, so the user stays on this
                        // screen with no message.
                        int statusId = obj.getInt("Error_Code");
                        if (statusId == 0) {
                            System.out.println("Password Change Successfully >>>>>--- ");
                            Toast.makeText(ChangePassword.this, "Password Change Successfully", Toast.LENGTH_LONG).show();
                            // The activity finishes after starting the profile screen, so Back
                            // from the profile does not reopen this form.
                            Intent i = new Intent(ChangePassword.this, ProfileView.class);
                            startActivity(i);
                            finish();
                        } else {
                            // Any non-zero Error_Code keeps the form open so the user can try
                            // again.
                            Toast.makeText(ChangePassword.this, "Faild", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the same request as updateMemberPassword; the only difference is that success opens
     * the ProfileView in the Agent package.
     */
    public void updateAgentPassword() {
        Uri.Builder builder = Uri.parse("https://api.example/Service.asmx/Admin_ChangePassword").buildUpon();
        builder.appendQueryParameter("UserID", getUserCode());
        builder.appendQueryParameter("Password", confirmPasswordView.getText().toString());
        builder.appendQueryParameter("UserType", AppConstants.userType);
        String request = builder.toString();

        boolean connected = new NetworkChecker().isConnected(ChangePassword.this);
        if (connected) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(ChangePassword.this, request, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        int statusId = obj.getInt("Error_Code");
                        if (statusId == 0) {
                            System.out.println("Password Change Successfully >>>>>--- ");
                            Toast.makeText(ChangePassword.this, "Password Change Successfully", Toast.LENGTH_LONG).show();
                            Intent i = new Intent(ChangePassword.this, com.quarazo.user.tharindianidhi_new.Agent.ProfileView.class);
                            startActivity(i);
                            finish();
                        } else {
                            Toast.makeText(ChangePassword.this, "Faild", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception err) {
                        err.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads key "PASS" from the private preferences file of the same name and returns "" when
     * nothing was saved.
     */
    public String getStoredPassword() {
        SharedPreferences sp = getSharedPreferences("PASS", Context.MODE_PRIVATE);
        return sp.getString("PASS", "");
    }

    /**
     * Reads key "UCODE" from its own private preferences file; when none was saved it returns "",
     * which is then sent as the UserID.
     */
    public String getUserCode() {
        SharedPreferences sp = getSharedPreferences("UCODE", Context.MODE_PRIVATE);
        String userCode = sp.getString("UCODE", "");
        System.out.println("user-----UCODE----for login Time--->>> " + sp.getString("UCODE", ""));

        return userCode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        updateButton = (Button) findViewById(R.id.btn_update_password);
        oldPasswordView = (TextView) findViewById(R.id.TV_OLD_PASSWORD);
        newPasswordView = (EditText) findViewById(R.id.TV_NEW_PASSWORD);
        confirmPasswordView = (EditText) findViewById(R.id.TV_CONFIRM_PASSWORD);

        // An empty saved password simply leaves the old-password view blank.
        String pass = getStoredPassword();
        oldPasswordView.setText("" + pass.toString());


        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An "agentprofile" extra means the agent's password is being changed
                if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("agentprofile") != null && getIntent().getExtras().getString("agentprofile").length() > 0) {
                    // Agent branch: the extra is present and non-empty, so a valid entry goes to
                    // updateAgentPassword.
                    agentProfile = getIntent().getExtras().getString("agentprofile");

                    // Checks run in order: new field non-empty, then confirm non-empty, then both
                    // equal. The first check that fails shows its toast and stops. For example,
                    // "abc" and "abd" pass the first two checks and end at "Password Is Not
                    // Match".
                    if (!newPasswordView.getText().toString().equals("")) {

                        if (!confirmPasswordView.getText().toString().equals("")) {

                            if (newPasswordView.getText().toString().equals(confirmPasswordView.getText().toString())) {
                                updateAgentPassword();
                            } else {
                                Toast.makeText(ChangePassword.this, "Password Is Not Match", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ChangePassword.this, "Please Enter Confirm Password ", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ChangePassword.this, "Please Enter New Password ", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // Member branch: there is no extras bundle, or the extra is missing or empty,
                    // so agentProfile ends up null or empty.
                    agentProfile = getIntent().getExtras() != null ? getIntent().getExtras().getString("agentprofile") : null;


                    if (!newPasswordView.getText().toString().equals("")) {

                        if (!confirmPasswordView.getText().toString().equals("")) {

                            // Same three checks as the agent branch; when all pass,
                            // updateMemberPassword runs.
                            if (newPasswordView.getText().toString().equals(confirmPasswordView.getText().toString())) {

                                if (!confirmPasswordView.getText().toString().equals("")) {
                                    updateMemberPassword();
                                }

                            } else {
                                Toast.makeText(ChangePassword.this, "Password Is Not Match", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ChangePassword.this, "Please Enter Confirm Password ", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(ChangePassword.this, "Please Enter New Password ", Toast.LENGTH_SHORT).show();
                    }


                }

            }
        });
    }

}
