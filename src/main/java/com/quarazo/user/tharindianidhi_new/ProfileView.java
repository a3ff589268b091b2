/*
 * Shows the logged-in member's profile. On creation it reads the stored member code, requests the
 * profile from a web service, and writes name, age, sex, phone, father and address into six text
 * views. The request is made only when NetworkChecker reports a connection, and its callback
 * parses the JSON reply into views that onCreate binds before starting the request. The back icon
 * closes the screen; the change-password button opens ChangePassword and closes this screen.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileView extends AppCompatActivity {

    TextView nameView, ageView, sexView, phoneView, fatherView, addressView;
    ImageView backButton;
    Button changePasswordButton;

    public void loadMemberProfile() {
        // The member code is added as the MemberCode query parameter, which Uri.Builder
        // percent-encodes; with no stored code it is sent empty.
        String url = Uri.parse("https://service.example/Service.asmx/Member_ProfileView").buildUpon()
                .appendQueryParameter("MemberCode", getUserCode())
                .toString();

        if (new NetworkChecker().isConnected(this)) {
            new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // An Error_Code of 0 means success and any other value shows a toast. A
                        // missing Error_Code key throws JSONException, which the catch below
                        // swallows.
                        if (jsonObject.getInt("Error_Code") == 0) {
                            JSONArray array = jsonObject.getJSONArray("Member_ProfileView");
                            // Each array element overwrites the same six views, so with two
                            // members the second is shown. An empty array leaves the views as laid
                            // out, with no message.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject member = array.getJSONObject(i);
                                nameView.setText(member.getString("MemberName"));
                                ageView.setText(member.getString("AGE"));
                                sexView.setText(member.getString("SEX"));
                                phoneView.setText(member.getString("Phone"));
                                fatherView.setText(member.getString("Father"));
                                addressView.setText(member.getString("Address"));
                            }
                        } else {
                            Toast.makeText(ProfileView.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // Bad JSON or a missing field only prints the stack trace. Views filled
                        // before the failing key keep their new text, and the user sees no error.
                        ex.printStackTrace();
                    }
                }
            }).execute();
        } else {
            // Offline, no request is made and the views stay unfilled.
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    public String getUserCode() {
        SharedPreferences userinfo = getSharedPreferences("UCODE", MODE_PRIVATE);
        // Reads key UCODE from the private UCODE preferences file, returning the empty-string
        // default when nothing was saved.
        return userinfo.getString("UCODE", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view);

        nameView = (TextView) findViewById(R.id.tv_profile_name);
        ageView = (TextView) findViewById(R.id.tv_profile_age);
        sexView = (TextView) findViewById(R.id.tv_profile_sex);
        phoneView = (TextView) findViewById(R.id.tv_profile_phone);
        fatherView = (TextView) findViewById(R.id.tv_profile_father);
        addressView = (TextView) findViewById(R.id.tv_profile_address);
        backButton = (ImageView) findViewById(R.id.img_back_profile);
        changePasswordButton = (Button) findViewById(R.id.btn_change_password);

        // Called only after all six views are bound, because the response callback writes into
        // them.
        loadMemberProfile();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileView.this.finish();
            }
        });

        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileView.this, ChangePassword.class));
                // Finishing here means back from ChangePassword does not return to this profile.
                ProfileView.this.finish();
            }
        });
    }
}
