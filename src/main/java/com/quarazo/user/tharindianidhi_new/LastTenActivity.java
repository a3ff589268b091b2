/*
 * Shows the last-ten layout and nothing more, since onCreate only inflates the view.
 */
package com.quarazo.user.tharindianidhi_new;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class LastTenActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_last_ten);
    }
}
