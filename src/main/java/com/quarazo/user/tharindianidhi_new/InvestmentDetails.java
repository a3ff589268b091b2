/*
 * Shows the investment details layout, and its back icon returns to the dashboard by starting
 * DashBoard and finishing this screen.
 */
package com.quarazo.user.tharindianidhi_new;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class InvestmentDetails extends AppCompatActivity {

    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_details);

        backButton = (ImageView) findViewById(R.id.iv_back_btn_investmnt_details);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(InvestmentDetails.this, DashBoard.class);
                startActivity(i);
                // Finishing here keeps this screen out of the back stack behind the newly opened
                // dashboard.
                finish();
            }
        });
    }
}
