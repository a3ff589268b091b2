/*
 * Shows the member's note on the notification screen. onCreate binds the views and then calls
 * loadNotification. That method requests the member profile for the id that getUCode reads from
 * the UCODE preference written at login, and puts the Note field of the response into
 * notificationText. The back arrow opens DashBoard and finishes this activity.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notification extends AppCompatActivity {
    ImageView backButton;
    TextView notificationText;

    public void loadNotification() {

        // getUCode returns an empty string when no login has stored UCODE, and the request is then
        // still sent with an empty MemberCode.
        Uri profileUri=Uri.parse("https://service.example/Service.asmx/Member_ProfileView").buildUpon()
                .appendQueryParameter("MemberCode", getUCode())
                .build();
        String url=profileUri.toString();

        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(this, url, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {

                    try {
                        JSONObject responseJson = new JSONObject(response);
                        int errorCode=responseJson.getInt("Error_Code");
                        // Each Member_ProfileView entry overwrites the text, so with two entries
                        // only the second Note stays visible; an empty array leaves the text
                        // unchanged.
                        if (errorCode==0){
                            JSONArray customers = responseJson.getJSONArray("Member_ProfileView");
                            System.out.println("Member_ProfileView"+">>>>>--- " + customers);
                            for (int i = 0; i < customers.length(); i++) {
                                JSONObject customer = customers.getJSONObject(i);
                                notificationText.setText(customer.getString("Note"));
                            }

                        }else{
                            Toast.makeText(Notification.this,"No Data Found From This Information",Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                        // A missing Note or malformed JSON is only printed, and the text keeps
                        // whatever it showed before.
                        e.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        }else {
            Toast.makeText(this,"No Internet Connection",Toast.LENGTH_LONG).show();
        }

    }

    public String getUCode(){
        SharedPreferences getUcode = getSharedPreferences("UCODE", MODE_PRIVATE);
        System.out.println("user"+"-----"+ "UCODE"+"----for login Time--->>> "+getUcode.getString("UCODE",""));
        return getUcode.getString("UCODE","");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);


        notificationText=(TextView) findViewById(R.id.notification);
        backButton=(ImageView)findViewById(R.id.iv_back_btn_nt);



        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Notification.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        });

        // Called last because the response callback writes to notificationText, which has to be
        // bound first.
        loadNotification();
    }
}
