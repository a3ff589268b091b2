/*
 * Shows the signed-in agent's profile and lets the agent pick a new profile photo. On creation the
 * screen binds its views, wires its buttons and calls loadAgentProfile, which reads the stored
 * user code, requests the agent details and writes the returned fields into the text views from
 * the response callback. The photo button opens a source dialog that asks for storage permission
 * and then starts the camera or the image picker with one of two request codes. onActivityResult
 * routes each result by that code to a handler that shows the bitmap and keeps a JPEG Base64 copy
 * in imageBase64. The OK button and the change-password text each start another screen and finish
 * this one.
 */
package com.quarazo.user.tharindianidhi_new.Agent;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.quarazo.user.tharindianidhi_new.ChangePassword;
import com.quarazo.user.tharindianidhi_new.PermissionHelper;
import com.quarazo.user.tharindianidhi_new.R;
import com.quarazo.user.tharindianidhi_new.network.JsonRequestTask;
import com.quarazo.user.tharindianidhi_new.network.NetworkChecker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProfileView extends AppCompatActivity {

    /**
     * Request codes passed to startActivityForResult and compared in onActivityResult; they must
     * stay distinct, because onActivityResult checks the library code first and would send both
     * kinds of result to the gallery handler.
     */
    private int cameraRequestCode = 0;
    private int libraryRequestCode = 1;

    TextView memberNameView, dobView;
    TextView dojView, branchView;
    TextView phoneView, introducerCodeView, fatherNameView, addressView;
    TextView changePasswordText;
    ImageView backButton, profileImage;
    Button okButton;
    Button changePhotoButton;

    private String selectedOption;
    /**
     * Holds the Base64 text of the latest captured or picked photo; it is replaced only when a
     * bitmap is obtained, so a failed gallery load leaves the previous value.
     */
    String imageBase64;

    /**
     * Takes the small bitmap the camera returns under the "data" extra, saves it at quality 90 as
     * a .jpg in external storage, shows it, then re-encodes it at quality 100 for the Base64 copy.
     * A failure to create or write the file is only printed, so the image is still shown and
     * encoded.
     */
    private void handleCameraResult(Intent data) {
        Bitmap photo = (Bitmap) data.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        // The file name is the current time in milliseconds, so each capture normally gets a new
        // file instead of replacing the last one.
        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        try {
            destination.createNewFile();
            try (FileOutputStream fo = new FileOutputStream(destination)) {
                fo.write(bytes.toByteArray());
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        profileImage.setImageBitmap(photo);

        // A second stream is needed because the quality-100 bytes differ from the quality-90 bytes
        // written to the file.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();

        imageBase64 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        System.out.println("imgpath one >>- "+imageBase64);
    }

    /**
     * Decodes the picked content URI through the content resolver. When there is no intent or
     * decoding throws, the bitmap stays null, the image view is cleared and imageBase64 keeps its
     * old value.
     */
    private void handleGalleryResult(Intent data) {
        Bitmap bm = null;
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), data.getData());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        profileImage.setImageBitmap(bm);
        // Nothing to encode when the image could not be loaded
        if (bm == null) {
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos); //bm is the bitmap object
        byte[] byteArrayImage = baos.toByteArray();

        imageBase64 = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        System.out.println("imgpath two >>- "+imageBase64);
    }

    /**
     * No output file is given, so the camera app returns a bitmap in the result extras, which is
     * what handleCameraResult reads.
     */
    private void launchCamera() {
        Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePicture, cameraRequestCode);
    }

    private void launchGallery() {
        Intent intent = new Intent();
        // Show only images, no videos or anything else
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // Always show the chooser (if there are multiple options available)
        startActivityForResult(Intent.createChooser(intent, "Select File"), libraryRequestCode);
    }

    /**
     * The click handler matches on the label text, so renaming an item here also requires changing
     * the matching string in the handler.
     */
    private void showImageSourceDialog() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Permission is requested before the branch; when it returns false, neither the
                // camera nor the picker starts on this tap.
                boolean result = PermissionHelper.requestStoragePermission(ProfileView.this);

                if (items[item].equals("Take Photo")) {
                    selectedOption = "Take Photo";
                    if (result) {
                        launchCamera();
                    }
                } else if (items[item].equals("Choose from Library")) {
                    selectedOption = "Choose from Library";
                    if (result) {
                        launchGallery();
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Builds the details query with the stored user code as AgentCode and runs it only when
     * NetworkChecker reports a connection; otherwise a toast is shown and nothing is requested.
     * The views are filled later, inside the response callback.
     */
    public void loadAgentProfile() {
        Uri.Builder builder = Uri.parse("https://service.example/Service.asmx/AgentDetails").buildUpon()
                .appendQueryParameter("AgentCode",getUserCode());
        String uri = builder.toString();

        if (new NetworkChecker().isConnected(this)) {
            JsonRequestTask jsonRequestTask = new JsonRequestTask(this, uri, new JsonRequestTask.ResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A nonzero Error_Code shows the no-data toast and leaves every view as it
                        // was.
                        if (jsonObject.getInt("Error_Code") == 0) {

                            JSONArray array = jsonObject.getJSONArray("PlanTableDetails");
                            System.out.println("PlanTableDetails >>>>>--- " + array);
                            // Each row writes the same views, so with several rows the last one
                            // stays visible, and with an empty array nothing changes. Note that
                            // dobView receives the AGE field.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jo2 = array.getJSONObject(i);


                                memberNameView.setText(jo2.getString("ArrangerName"));

                                dobView.setText(jo2.getString("AGE"));
                                dojView.setText(jo2.getString("DOJ"));
                                branchView.setText(jo2.getString("BRANCH"));
                                introducerCodeView.setText(jo2.getString("IntroCode"));
                                fatherNameView.setText(jo2.getString("GuardianName"));
                                addressView.setText(jo2.getString("Address"));
                                phoneView.setText(jo2.getString("PhoneNO"));
                            }
                        } else {
                            Toast.makeText(ProfileView.this, "No Data Found From This Information", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        // Malformed JSON or a missing key ends parsing here; views set before the
                        // failure keep their new text.
                        ex.printStackTrace();
                    }
                }
            });
            jsonRequestTask.execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the code saved under UCODE in the private UCODE preferences file; when none is stored,
     * the empty default is returned and sent as-is.
     */
    public String getUserCode(){
        SharedPreferences userinfo = getSharedPreferences("UCODE", MODE_PRIVATE);
        String user=(userinfo.getString("UCODE",""));
        System.out.println("user-----UCODE----for login Time--->>> "+user);
        return user;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results are handled; a cancelled capture or pick leaves the current
        // image and imageBase64 unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == libraryRequestCode)
                handleGalleryResult(data);
            else if (requestCode == cameraRequestCode)
                handleCameraResult(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_view2);

        memberNameView = (TextView) findViewById(R.id.tv_member_name_agnt);
        dobView = (TextView) findViewById(R.id.tv_dob_pv_agnt);

        dojView = (TextView) findViewById(R.id.tv_doj_agnt);
        branchView = (TextView) findViewById(R.id.tv_branch_pv_agnt);
        introducerCodeView = (TextView) findViewById(R.id.tv_INTRODUCER_CODE_pv_agnt);
        fatherNameView = (TextView) findViewById(R.id.tv_father_name_agnt);
        addressView = (TextView) findViewById(R.id.tv_address_pv_agnt);
        phoneView = (TextView) findViewById(R.id.tv_phn_no_pv_agnt);
        TextView emailView = (TextView) findViewById(R.id.tv_email_pv_agnt);
        backButton = (ImageView) findViewById(R.id.iv_back_btn_pv_agent);

        changePasswordText = (TextView) findViewById(R.id.tv_chng_password);

        // For profile pic change
        changePhotoButton = (Button) findViewById(R.id.chng_dp);
        profileImage = (ImageView) findViewById(R.id.profile_image);

        // Exceptions thrown while building or showing the dialog are printed instead of ending the
        // activity.
        changePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showImageSourceDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProfileView.this.finish();
            }
        });
        okButton = (Button) findViewById(R.id.bt_ok_pv_agnt);
        // Called after the views it fills are bound; those views get their values only when the
        // response callback runs.
        loadAgentProfile();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agent dashboard and finishes this screen, so Back does not return
                // here.
                Intent i = new Intent(ProfileView.this, DashBoardOfAgent.class);
                startActivity(i);
                ProfileView.this.finish();
            }
        });

        changePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The extra tells the password screen it was opened from the agent profile;
                // finishing this screen keeps it out of the back stack.
                Intent i = new Intent(ProfileView.this, ChangePassword.class);
                i.putExtra("agentprofile","agentprofile");
                startActivity(i);
                ProfileView.this.finish();
            }
        });
    }

}
