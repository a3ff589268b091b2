/*
 * Shows the activity_last_three_month_voucher_of_agent layout; its only behaviour is the back
 * image, which opens DashBoardOfAgent and closes this screen.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;

public class LastThreeMonthVoucherOfAgent extends AppCompatActivity {

    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_three_month_voucher_of_agent);

        backButton = findViewById(R.id.img_back_nj_of_three_voucher);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing after starting the dashboard removes this screen from the back stack,
                // so back from there does not return here.
                Intent back = new Intent(LastThreeMonthVoucherOfAgent.this,DashBoardOfAgent.class);
                startActivity(back);
                finish();
            }
        });
    }
}
