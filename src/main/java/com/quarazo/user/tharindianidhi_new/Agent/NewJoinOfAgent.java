/*
 * Shows the activity_new_join_of_agent layout and binds its next button and back image; the back
 * image opens DashBoardOfAgent and closes this screen.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;

public class NewJoinOfAgent extends AppCompatActivity {

    Button nextButton;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_join_of_agent);

        nextButton = findViewById(R.id.bt_next_aj);
        backButton = findViewById(R.id.img_back_nj_of_agent);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dashboard is started explicitly and this screen is finished, so back from
                // the dashboard does not return to this form.
                Intent back = new Intent(NewJoinOfAgent.this,DashBoardOfAgent.class);
                startActivity(back);
                finish();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }
}
