/*
 * Runs the first page of the member sign-up and shows a branch code read from shared preferences.
 * The user enters name, father's name, phone, email, age and form number, and picks a date of
 * birth and a join date in date pickers. Each picked date is formatted as yyyyMMdd and written to
 * its text view and to MemberFormData right away. The text fields and the branch code are copied
 * to MemberFormData only when Submit passes its checks. Submit then starts the second step and
 * finishes this one.
 */
package com.quarazo.user.tharindianidhi_new.MemberJoinNew;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NewMemberCreation extends AppCompatActivity{
    Button submitButton,dobButton,joinDateButton;
    TextView  dobText,joinDateText,globalCodeText;EditText nameField,fathersNameField,phoneField,emailField,ageField,formNoField;
    /**
     * Both calendars start at the current date, so a picker opens on today until a date is chosen.
     * After that it reopens on the last chosen date.
     */
    Calendar dobCalendar = Calendar.getInstance();
    Calendar joinDateCalendar= Calendar.getInstance();
    /**
     * Each holds the last formatted date, the same string written to the matching text view and
     * MemberFormData field.
     */
    String dobString,joinDateString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_membercreate_design);
        submitButton = findViewById(R.id.btn_nextt);
        dobButton = findViewById(R.id.btn_date_from_awbr);
        dobText = findViewById(R.id.tv_date_from_awbr);
        nameField = findViewById(R.id.et_name_member);
        fathersNameField = findViewById(R.id.et_fathers_name);
        phoneField = findViewById(R.id.et_phn_no_m);
        emailField = findViewById(R.id.et_email);
        ageField = findViewById(R.id.et_member_Age);
        joinDateText = findViewById(R.id.tv_date_of_join);
        joinDateButton = findViewById(R.id.btn_tv_date_of_join);
        globalCodeText = findViewById(R.id.globalbcode);
        formNoField = findViewById(R.id.et_form_no);
        // Shows an empty string when no branch code has been stored in the preferences.
        globalCodeText.setText(getGlobeCode());




        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first missing item is reported. Email and age
                // are never checked, so they may be stored empty. The two date checks pass once a
                // picker has written its text view through updateJoinDate or updateDob.
                if (nameField.getText().toString().trim().equals("")) {
                    Toast.makeText(NewMemberCreation.this, "please Enter Name", Toast.LENGTH_SHORT).show();

                } else if (fathersNameField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreation.this, "please enter Fathers Name", Toast.LENGTH_SHORT).show();

                } else if (phoneField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreation.this, "please Enter Phone No", Toast.LENGTH_SHORT).show();

                } else if (joinDateText.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreation.this, "please Select Join Date", Toast.LENGTH_SHORT).show();

                } else if (dobText.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreation.this, "please Select DOB", Toast.LENGTH_SHORT).show();

                } else if (formNoField.getText().toString().equals("")) {
                    Toast.makeText(NewMemberCreation.this, "please Enter Form no", Toast.LENGTH_SHORT).show();

                } else {
                    // Only the text fields are copied here; both dates were already stored when
                    // they were picked.
                    MemberFormData.memberName = nameField.getText().toString();
                    MemberFormData.fatherName = fathersNameField.getText().toString();
                    MemberFormData.phone = phoneField.getText().toString();
                    MemberFormData.email = emailField.getText().toString();
                    MemberFormData.age = ageField.getText().toString();
                    MemberFormData.formNo = formNoField.getText().toString();
                    // The branch code is read from preferences again at submit time, not taken
                    // from globalCodeText.
                    MemberFormData.branchCode = getGlobeCode();
                    Intent intent = new Intent(NewMemberCreation.this, NewMemberCreateSecondStep.class);
                    startActivity(intent);
                    // finish() takes this step off the back stack; the second step's Back button
                    // starts a new instance, whose fields start empty.
                    finish();
                }
            }
        });

        // DatePicker gives a zero-based month, the same scale as Calendar.MONTH, so it is set
        // without adjustment. Picking 5 March 1990 gives monthOfYear 2, and updateDob then writes
        // "19900305".
        final DatePickerDialog.OnDateSetListener dobListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                dobCalendar.set(Calendar.YEAR, year);
                dobCalendar.set(Calendar.MONTH, monthOfYear);
                dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDob();
            }

        };
        dobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each click, seeded from dobCalendar, so it opens on the
                // date last picked.
                new DatePickerDialog(NewMemberCreation.this, dobListener, dobCalendar
                        .get(Calendar.YEAR), dobCalendar.get(Calendar.MONTH),
                        dobCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
        // Works like the date-of-birth listener but fills joinDateCalendar and the join-date
        // fields.
        final DatePickerDialog.OnDateSetListener joinDateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                joinDateCalendar.set(Calendar.YEAR, year);
                joinDateCalendar.set(Calendar.MONTH, monthOfYear);
                joinDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateJoinDate();
            }

        };

        joinDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new DatePickerDialog(NewMemberCreation.this, joinDateListener, joinDateCalendar
                        .get(Calendar.YEAR), joinDateCalendar.get(Calendar.MONTH),
                        joinDateCalendar.get(Calendar.DAY_OF_MONTH)).show();

            }
        });
    }
    /**
     * Reads the "GLOBECODE" key from the private preferences file of the same name and logs it to
     * standard output. It returns an empty string when the key is absent and is called both on
     * create and on submit.
     */
    public  String getGlobeCode()
    {
        SharedPreferences loginpref = getSharedPreferences("GLOBECODE", Context.MODE_PRIVATE);
        System.out.println("GLOBECODE------for login Time--->>> " + loginpref.getString("GLOBECODE", ""));
        return loginpref.getString("GLOBECODE", "");


    }
    /**
     * Locale.US keeps the digits ASCII whatever the device locale, so the stored string is always
     * eight digits, year then month then day.
     */
    private void updateDob() {
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dobText
                .setText(sdf.format(dobCalendar.getTime()));
         // The same string goes to dobString and MemberFormData.memberDob, so both match the text view.
         dobString = sdf.format(dobCalendar.getTime());
        MemberFormData.memberDob= dobString;
    }


    /**
     * Uses the same yyyyMMdd format, so the join date and the date of birth are stored alike.
     */
    private void updateJoinDate() {
        String myFormat = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        joinDateText
                .setText(sdf.format(joinDateCalendar.getTime()));
         joinDateString = sdf.format(joinDateCalendar.getTime());
        MemberFormData.dateOfJoin = joinDateString;
    }
}
