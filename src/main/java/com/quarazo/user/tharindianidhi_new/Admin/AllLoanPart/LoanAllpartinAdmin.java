/*
 * Shows the admin loan screen: onCreate only inflates its layout, with no views wired, no data
 * loaded and no state kept.
 */
package com.quarazo.user.tharindianidhi_new.Admin.AllLoanPart;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;

public class LoanAllpartinAdmin extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_allpartin_admin);
    }
}
