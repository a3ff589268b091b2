/*
 * Collects the second page of the member sign-up: address, pin code, nominee name and age, gender
 * from two radio buttons, and choices from three spinners. Gender and spinner choices go into the
 * shared static fields of MemberFormData as soon as they change. The four text fields are copied
 * there only when Next passes its checks. Next then starts the third step and Back starts the
 * first step, and each finishes this activity. onCreate does not refill any field from
 * MemberFormData, so values typed earlier are not shown again when this step is reached from
 * either side.
 */
package com.quarazo.user.tharindianidhi_new.MemberJoinNew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;

public class NewMemberCreateSecondStep extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    Button nextButton, backButton;
    Spinner memberTypeSpinner,bloodGroupSpinner,nomineeRelationSpinner;
    EditText addressField,pinCodeField,nomineeNameField,nomineeAgeField;
    RadioButton maleRadio,femaleRadio;
/**
 * The spinner adapters are built from these arrays, and onItemSelected indexes them by the chosen
 * position, so the order here is both the order shown and the value stored.
 */
String [] memberTypes = {"Nominal","Regular" };
    String [] nomineeRelations = {"Father","Mother","Sister","Brother","Wife","Husband","Uncle","Aunty","Son","Daughter","Office"};
    /**
     * For example, picking the fourth blood-group entry gives position 3, and bloodGroups[3]
     * stores "B-".
     */
    String [] bloodGroups = { "A+", "A-","B+","B-","AB+","AB-","O+","O-" };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_create_second_step);
        // This default keeps gender set when neither radio is tapped. It is reset to "Male" each
        // time this step is newly created, including when coming back from the third step; a step
        // recreated with its saved state (as on rotation) keeps the gender its restored radios show.
        if (savedInstanceState == null) MemberFormData.sex = "Male";
        backButton = findViewById(R.id.btn_back_page);

        nextButton = findViewById(R.id.uu_next_Third);
        memberTypeSpinner = findViewById(R.id.spnr_member_type);
        bloodGroupSpinner = findViewById(R.id.spnr_blood_group);
        nomineeRelationSpinner = findViewById(R.id.spnr_nominee_relation);
        addressField = findViewById(R.id.et_address);
        pinCodeField = findViewById(R.id.et_pin_code);

        nomineeNameField = findViewById(R.id.et_Nomineename);
        nomineeAgeField = findViewById(R.id.et_n_Age);
        femaleRadio = findViewById(R.id.female_radio);
        maleRadio = findViewById(R.id.male_radio);

        // Each click sets both radios itself, so only one of the two stays checked, and the gender
        // is recorded at once rather than read when Next is pressed.
        maleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleRadio.setChecked(true);
                femaleRadio.setChecked(false);
                MemberFormData.sex = "Male";

            }
        });
        // Mirrors the male handler: it clears the male radio and records "Female".
        femaleRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maleRadio.setChecked(false);
                femaleRadio.setChecked(true);
                MemberFormData.sex = "Female";

            }
        });
        // A spinner reports its initial selection to onItemSelected once it is laid out.
        // MemberFormData therefore gets each array's first entry ("Nominal", "A+", "Father") even
        // if the user never opens a spinner.
        memberTypeSpinner.setOnItemSelectedListener(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, memberTypes);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        memberTypeSpinner.setAdapter(arrayAdapter);
        bloodGroupSpinner.setOnItemSelectedListener(this);
        ArrayAdapter bloodGroupAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, bloodGroups);
        bloodGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bloodGroupSpinner.setAdapter(bloodGroupAdapter);
        nomineeRelationSpinner.setOnItemSelectedListener(this);
        ArrayAdapter nomineeRelationAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, nomineeRelations);
        nomineeRelationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        nomineeRelationSpinner.setAdapter(nomineeRelationAdapter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order, and only the first empty field is reported before the
                // handler returns. Only the address is trimmed, so a pin code, nominee name or age
                // made of spaces alone passes.
                if (addressField.getText().toString().trim().equals("")) {
                    Toast.makeText(NewMemberCreateSecondStep.this, "please Enter Address", Toast.LENGTH_SHORT).show();

                } else if (pinCodeField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreateSecondStep.this, "please enter Pin Code", Toast.LENGTH_SHORT).show();

                } else if (nomineeNameField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreateSecondStep.this, "please Enter Nominee Name", Toast.LENGTH_SHORT).show();

                } else if (nomineeAgeField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreateSecondStep.this, "please enter NAge", Toast.LENGTH_SHORT).show();

                } else {

                    // Values are stored exactly as typed, without trimming.
                    MemberFormData.address = addressField.getText().toString();
                    MemberFormData.pin = pinCodeField.getText().toString();
                    MemberFormData.nominee = nomineeNameField.getText().toString();
                    MemberFormData.nomineeAge = nomineeAgeField.getText().toString();
                    // finish() takes this step off the back stack, so after moving forward the way
                    // back is the third step's own Back button.
                    Intent intent = new Intent(NewMemberCreateSecondStep.this, NewMemberCreationThird.class);
                    startActivity(intent);
                    finish();

                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back does not copy the text fields, so anything typed here since the last
                // successful Next is not saved to MemberFormData.
                Intent intent = new Intent(NewMemberCreateSecondStep.this, NewMemberCreation.class);
                startActivity(intent);
                finish();

            }
        });
    }



    /**
     * One listener serves all three spinners, and the view id picks which MemberFormData field the
     * selected string goes to.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        switch (adapterView.getId()) {
            case R.id.spnr_member_type:

                MemberFormData.memberType = memberTypes[position];
                break;

            case R.id.spnr_blood_group:
                MemberFormData.bloodGroup =bloodGroups[position];
                  break;
            case R.id.spnr_nominee_relation:
                MemberFormData.nomineeRelation = nomineeRelations[position];


        }
    }

    /**
     * With nothing selected, the field keeps whatever value it had before.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
