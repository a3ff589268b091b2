/*
 * Shows the member join screen, whose wired control is the back arrow: it opens DashBoard and
 * finishes this activity, so Back from the dashboard does not return here, while the branch
 * spinner is only looked up.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

public class MemberJoin extends AppCompatActivity {
    ImageView backButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_join);

        backButton=(ImageView)findViewById(R.id.img_back_member_join);
        Spinner simpleSpinner = (Spinner) findViewById(R.id.spinner_branch_mj);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MemberJoin.this, DashBoard.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
