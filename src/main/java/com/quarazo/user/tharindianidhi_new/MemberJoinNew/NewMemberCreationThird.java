/*
 * Runs the third page of the member sign-up. Two spinners offer the registration and share
 * amounts, and five text fields take education, PAN, Aadhaar number, bank name and account number.
 * Spinner choices go into MemberFormData as soon as they are made. PAN, Aadhaar, bank name and
 * account number are copied there only after Next passes its checks, and then the image step
 * starts. Back starts the second step anew, and both paths finish this activity.
 */
package com.quarazo.user.tharindianidhi_new.MemberJoinNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;

public class NewMemberCreationThird extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Button nextButton,backButton;
    Spinner regAmountSpinner,shareAmountSpinner;
    EditText educationField,panField,aadhaarField,bankNameField,accountField;
    /**
     * onItemSelected stores the entry at the chosen position, so the value saved is the string
     * shown in the spinner.
     */
    String [] regAmountOptions ={"10","10","10"};
    /**
     * With one entry, the share-amount spinner can only report position 0, so
     * MemberFormData.shareAmount is always "00" once the spinner is laid out.
     */
    String [] shareAmountOptions = {"00"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_creation_third);
        backButton = findViewById(R.id.btn_back_page_third);

        nextButton = findViewById(R.id.uu_third);
        educationField = findViewById(R.id.et_education);
        panField = findViewById(R.id.et_pan_no);
        aadhaarField = findViewById(R.id.et_AADHARNO);
        bankNameField = findViewById(R.id.et_bank_nameee);
        accountField = findViewById(R.id.et_account);
regAmountSpinner = findViewById(R.id.spnr_reg_amnt);
shareAmountSpinner = findViewById(R.id.spnr_share_amnt);

        regAmountSpinner.setOnItemSelectedListener(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, regAmountOptions);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        regAmountSpinner.setAdapter(arrayAdapter);

        shareAmountSpinner.setOnItemSelectedListener(this);
        ArrayAdapter shareAmountAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, shareAmountOptions);
        shareAmountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         shareAmountSpinner.setAdapter(shareAmountAdapter);


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewMemberCreationThird.this, NewMemberCreateSecondStep.class);
                startActivity(intent);
                finish();

            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first empty field is reported. Education is
                // not checked, and only the PAN is trimmed.
                if (panField.getText().toString().trim().equals("")) {
                    Toast.makeText(NewMemberCreationThird.this, "please Enter Pan", Toast.LENGTH_SHORT).show();

                } else if (aadhaarField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreationThird.this, "please enter Aadhar No", Toast.LENGTH_SHORT).show();

                } else if (bankNameField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreationThird.this, "please Enter Bank Name", Toast.LENGTH_SHORT).show();

                } else if (accountField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreationThird.this, "please enter Account No", Toast.LENGTH_SHORT).show();

                } else {

                    educationField.getText().toString();
                    MemberFormData.pan= panField.getText().toString();
                    // The Aadhaar field's text is stored in MemberFormData.passportNo.
                    MemberFormData.passportNo=aadhaarField.getText().toString() ;
                    MemberFormData.bankName=bankNameField.getText().toString();
                    MemberFormData.accountNo= accountField.getText().toString();

                    // finish() takes this step off the back stack, so the image step does not
                    // return here through system back.
                    Intent intent = new Intent(NewMemberCreationThird.this, NewMemberCreareImage.class);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }


    /**
     * Shared by both spinners; the view id decides whether the registration or the share amount is
     * stored.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.spnr_reg_amnt:
                MemberFormData.regAmount = regAmountOptions[position];
                break;
            case R.id.spnr_share_amnt:
                MemberFormData.shareAmount= shareAmountOptions[position];
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
