/*
 * Final step of a new-member form. Save sends the data already collected in MemberFormData's
 * static fields to the member-insert service as URL query parameters. The save handler picks one
 * of three near-identical submit methods from MemberFormData.userType. Each submit method first
 * checks connectivity, then runs a JsonRequestTask and reads Error_Code from the JSON reply. A
 * code of 0 opens the dashboard for that user type and closes this screen; anything else shows an
 * error toast. Back returns to NewMemberCreationThird. The picture and signature buttons are wired
 * to listeners.
 */
package com.quarazo.user.tharindianidhi_new.MemberJoinNew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.Admin.DashBoardOfAdmin;
import com.quarazo.user.tharindianidhi_new.Agent.DashBoardOfAgent;
import com.quarazo.user.tharindianidhi_new.DashBoard;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import org.json.JSONObject;

public class NewMemberCreareImage extends AppCompatActivity {

    /**
     * All four are bound in onCreate before any listener can use them.
     */
    Button btnBack, btnSave, btnChangeDp, btnChangeSignature;

    /**
     * Member path: sends no FormNo parameter and uses the logged-in user's stored code as
     * SponsorCode. On success it opens DashBoard.
     */
    public void submitMember() {

        String Url1 = "https://service.example/Service.asmx/InsertMember";
        // Every value goes into the query string, so appendQueryParameter URL-encodes each one and
        // keeps spaces or ampersands in names or addresses from breaking the URL.
        Uri.Builder uri1 = Uri.parse(Url1).buildUpon();
        // Values are read from the static fields at call time, so whatever earlier form screens
        // left there is what gets sent.
        uri1.appendQueryParameter("MemberName", MemberFormData.memberName);
        // MemberCode is always sent empty.
        uri1.appendQueryParameter("MemberCode", "");
        uri1.appendQueryParameter("BranchCode", MemberFormData.branchCode);
        uri1.appendQueryParameter("DateOfJoin", MemberFormData.dateOfJoin);
        uri1.appendQueryParameter("EMAIL", MemberFormData.email);
        uri1.appendQueryParameter("MemberDOB", MemberFormData.memberDob);
        uri1.appendQueryParameter("Age", MemberFormData.age);
        uri1.appendQueryParameter("Father", MemberFormData.fatherName);
        uri1.appendQueryParameter("Address", MemberFormData.address);
        uri1.appendQueryParameter("PIN", MemberFormData.pin);
        uri1.appendQueryParameter("Phone", MemberFormData.phone);

        uri1.appendQueryParameter("Nominee", MemberFormData.nominee);
        uri1.appendQueryParameter("NAge", MemberFormData.nomineeAge);
        uri1.appendQueryParameter("NRelation", MemberFormData.nomineeRelation);

        uri1.appendQueryParameter("RegAmt", MemberFormData.regAmount);
        uri1.appendQueryParameter("SHAREAMT", MemberFormData.shareAmount);


        uri1.appendQueryParameter("BankName", MemberFormData.bankName);
        uri1.appendQueryParameter("AccountNo", MemberFormData.accountNo);
        uri1.appendQueryParameter("MemberType", MemberFormData.memberType);
        uri1.appendQueryParameter("BloodGr", MemberFormData.bloodGroup);
        uri1.appendQueryParameter("Sex", MemberFormData.sex);
        uri1.appendQueryParameter("PAN", MemberFormData.pan);
        uri1.appendQueryParameter("PassportNo", MemberFormData.passportNo);
        // The account number is sent twice, under both AccountNo and AccNo.
        uri1.appendQueryParameter("AccNo", MemberFormData.accountNo);
        // The sponsor is the code saved under UCODE; if none is stored it is sent as an empty
        // string.
        uri1.appendQueryParameter("SponsorCode", getUserCode());


        String url1 = uri1.toString();


        // If the connectivity check fails, no request is built and only the No Internet Connection
        // toast appears.
        NetworkChecker ncheckCommunication1 = new NetworkChecker();

        boolean isAvail1 = ncheckCommunication1.isConnected(NewMemberCreareImage.this);

        if (isAvail1) {
            // The listener receives the raw response string; everything it does to the UI runs
            // from this callback.
            JsonRequestTask task1 = new JsonRequestTask(NewMemberCreareImage.this, url1, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        // A reply that is not a JSON object throws here and falls through to the
                        // catch.
                        JSONObject jsonObject1 = new JSONObject(response);
                        // getInt throws if Error_Code is missing or not a number, which also lands
                        // in the catch and shows the error toast.
                        int erorCode1 = jsonObject1.getInt("Error_Code");
                        Toast toast;
                        // Only 0 counts as success; any other code shows the same No Information
                        // Found message, with no detail from the reply.
                        if (erorCode1 == 0) {

                            Intent intent = new Intent(NewMemberCreareImage.this, DashBoard.class);
                            startActivity(intent);
                            // finish removes this screen so Back from the dashboard does not
                            // return to the filled-in form.
                            finish();

                            // The success toast is built and shown after the new activity starts
                            // and this one finishes.
                            toast = Toast.makeText(NewMemberCreareImage.this, "Member Insert Successfully", Toast.LENGTH_SHORT);

                        } else {
                            toast = Toast.makeText(NewMemberCreareImage.this, "No Information Found.... ", Toast.LENGTH_SHORT);

                        }
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewMemberCreareImage.this, "No Information Found.... ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            task1.execute();
        } else {
            Toast.makeText(NewMemberCreareImage.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Admin path: the same request as submitMember, but with FormNo added and SponsorCode empty.
     * On success it opens DashBoardOfAdmin.
     */
    public void submitAdmin() {

        String Url1 = "https://service.example/Service.asmx/InsertMember";
        Uri.Builder uri1 = Uri.parse(Url1).buildUpon();
        uri1.appendQueryParameter("MemberName", MemberFormData.memberName);
        uri1.appendQueryParameter("MemberCode", "");
        uri1.appendQueryParameter("BranchCode", MemberFormData.branchCode);
        // FormNo is sent only on the admin and agent paths.
        uri1.appendQueryParameter("FormNo", MemberFormData.formNo);
        uri1.appendQueryParameter("DateOfJoin", MemberFormData.dateOfJoin);
        uri1.appendQueryParameter("EMAIL", MemberFormData.email);
        uri1.appendQueryParameter("MemberDOB", MemberFormData.memberDob);
        uri1.appendQueryParameter("Age", MemberFormData.age);
        uri1.appendQueryParameter("Father", MemberFormData.fatherName);
        uri1.appendQueryParameter("Address", MemberFormData.address);
        uri1.appendQueryParameter("PIN", MemberFormData.pin);
        uri1.appendQueryParameter("Phone", MemberFormData.phone);

        uri1.appendQueryParameter("Nominee", MemberFormData.nominee);
        uri1.appendQueryParameter("NAge", MemberFormData.nomineeAge);
        uri1.appendQueryParameter("NRelation", MemberFormData.nomineeRelation);

        uri1.appendQueryParameter("RegAmt", MemberFormData.regAmount);
        uri1.appendQueryParameter("SHAREAMT", MemberFormData.shareAmount);


        uri1.appendQueryParameter("BankName", MemberFormData.bankName);
        uri1.appendQueryParameter("AccountNo", MemberFormData.accountNo);
        uri1.appendQueryParameter("MemberType", MemberFormData.memberType);
        uri1.appendQueryParameter("BloodGr", MemberFormData.bloodGroup);
        uri1.appendQueryParameter("Sex", MemberFormData.sex);
        uri1.appendQueryParameter("PAN", MemberFormData.pan);
        uri1.appendQueryParameter("PassportNo", MemberFormData.passportNo);
        uri1.appendQueryParameter("AccNo", MemberFormData.accountNo);
        // No sponsor is sent for admin-created members.
        uri1.appendQueryParameter("SponsorCode", "");


        String url1 = uri1.toString();


        NetworkChecker ncheckCommunication1 = new NetworkChecker();

        // With no connection the form data stays in MemberFormData and Save can be pressed again.
        boolean isAvail1 = ncheckCommunication1.isConnected(NewMemberCreareImage.this);

        if (isAvail1) {
            JsonRequestTask task1 = new JsonRequestTask(NewMemberCreareImage.this, url1, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        int erorCode1 = jsonObject1.getInt("Error_Code");
                        Toast toast;
                        if (erorCode1 == 0) {

                            // Success takes an admin back to the admin dashboard and finishes this
                            // screen.
                            Intent intent = new Intent(NewMemberCreareImage.this, DashBoardOfAdmin.class);
                            startActivity(intent);
                            finish();

                            toast = Toast.makeText(NewMemberCreareImage.this, "Member Insert Successfully", Toast.LENGTH_SHORT);

                        } else {
                            toast = Toast.makeText(NewMemberCreareImage.this, "No Information Found.... ", Toast.LENGTH_SHORT);

                        }
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewMemberCreareImage.this, "No Information Found.... ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            task1.execute();
        } else {
            Toast.makeText(NewMemberCreareImage.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Agent path: the request is identical to submitAdmin. Only the success target,
     * DashBoardOfAgent, differs.
     */
    public void submitAgent() {

        String Url1 = "https://service.example/Service.asmx/InsertMember";
        Uri.Builder uri1 = Uri.parse(Url1).buildUpon();
        uri1.appendQueryParameter("MemberName", MemberFormData.memberName);
        uri1.appendQueryParameter("MemberCode", "");
        uri1.appendQueryParameter("BranchCode", MemberFormData.branchCode);
        uri1.appendQueryParameter("FormNo", MemberFormData.formNo);
        uri1.appendQueryParameter("DateOfJoin", MemberFormData.dateOfJoin);
        uri1.appendQueryParameter("EMAIL", MemberFormData.email);
        uri1.appendQueryParameter("MemberDOB", MemberFormData.memberDob);
        uri1.appendQueryParameter("Age", MemberFormData.age);
        uri1.appendQueryParameter("Father", MemberFormData.fatherName);
        uri1.appendQueryParameter("Address", MemberFormData.address);
        uri1.appendQueryParameter("PIN", MemberFormData.pin);
        uri1.appendQueryParameter("Phone", MemberFormData.phone);

        uri1.appendQueryParameter("Nominee", MemberFormData.nominee);
        uri1.appendQueryParameter("NAge", MemberFormData.nomineeAge);
        uri1.appendQueryParameter("NRelation", MemberFormData.nomineeRelation);

        uri1.appendQueryParameter("RegAmt", MemberFormData.regAmount);
        uri1.appendQueryParameter("SHAREAMT", MemberFormData.shareAmount);


        uri1.appendQueryParameter("BankName", MemberFormData.bankName);
        uri1.appendQueryParameter("AccountNo", MemberFormData.accountNo);
        uri1.appendQueryParameter("MemberType", MemberFormData.memberType);
        uri1.appendQueryParameter("BloodGr", MemberFormData.bloodGroup);
        uri1.appendQueryParameter("Sex", MemberFormData.sex);
        uri1.appendQueryParameter("PAN", MemberFormData.pan);
        uri1.appendQueryParameter("PassportNo", MemberFormData.passportNo);
        uri1.appendQueryParameter("AccNo", MemberFormData.accountNo);
        // As on the admin path, SponsorCode is empty instead of the stored user code.
        uri1.appendQueryParameter("SponsorCode", "");


        String url1 = uri1.toString();


        NetworkChecker ncheckCommunication1 = new NetworkChecker();

        boolean isAvail1 = ncheckCommunication1.isConnected(NewMemberCreareImage.this);

        if (isAvail1) {
            JsonRequestTask task1 = new JsonRequestTask(NewMemberCreareImage.this, url1, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(response);
                        // The same Error_Code rule applies: 0 is success, any other value or a
                        // parse failure shows No Information Found.
                        int erorCode1 = jsonObject1.getInt("Error_Code");
                        Toast toast;
                        if (erorCode1 == 0) {

                            // An agent who adds a member goes back to the agent dashboard.
                            Intent intent = new Intent(NewMemberCreareImage.this, DashBoardOfAgent.class);
                            startActivity(intent);
                            finish();

                            toast = Toast.makeText(NewMemberCreareImage.this, "Member Insert Successfully", Toast.LENGTH_SHORT);

                        } else {
                            toast = Toast.makeText(NewMemberCreareImage.this, "No Information Found.... ", Toast.LENGTH_SHORT);

                        }
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(NewMemberCreareImage.this, "No Information Found.... ", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            task1.execute();
        } else {
            Toast.makeText(NewMemberCreareImage.this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the string stored under key UCODE in the private preferences file UCODE, or an empty
     * string when nothing is stored.
     */
    public String getUserCode() {
        SharedPreferences prefs = getSharedPreferences("UCODE", MODE_PRIVATE);
        // Logs the stored code to standard output before returning it.
        System.out.println("user-----UCODE----for login Time--->>> " + prefs.getString("UCODE", ""));
        return prefs.getString("UCODE", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_member_creare_image);

          /*Button back btn*/
        btnBack = (Button) findViewById(R.id.btn_bck_last);
        // Save is the only control here that sends data.
        btnSave = (Button) findViewById(R.id.btn_save_insert_member);

        btnChangeDp = (Button) findViewById(R.id.chng_dp);
        btnChangeSignature = (Button) findViewById(R.id.cgng_signnature);

          /*click functionality*/
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back opens NewMemberCreationThird and finishes this screen; the form data stays
                // in MemberFormData's static fields, so nothing entered is lost.
                Intent intent = new Intent(NewMemberCreareImage.this, NewMemberCreationThird.class);
                startActivity(intent);
                finish();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Exact, case-sensitive matches decide the path; any userType other than these
                // three makes Save do nothing.
                if (MemberFormData.userType.equals("MEMBER")) {
                    submitMember();
                } else if (MemberFormData.userType.equals("ADMIN")) {
                    submitAdmin();
                } else if (MemberFormData.userType.equals("AGENT")) {
                    submitAgent();
                }

            }
        });


        // These listeners are set but their onClick bodies contain no statements, so a tap has no
        // effect.
        btnChangeDp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnChangeSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
}
