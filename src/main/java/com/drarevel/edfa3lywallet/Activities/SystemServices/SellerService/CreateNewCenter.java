/*
 * onCreate inflates the form and fills the language and country spinners. It reads the user token
 * and id from the "userinfo" shared preferences and the operation type from the launching intent.
 * It then gives the upload, back and save views listener objects that receive this activity. An
 * optional image goes through showPhotoDialog, then a gallery pick or a camera capture (with a
 * permission round trip when needed), then onActivityResult, which stores it as Base64 in
 * imageBase64. submitNewCenter picks the next screen from the response status and the operation
 * type.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.ServerError;
import app.seller.ticketing.CreateCenterActionClick;
import app.seller.ticketing.CreateCenterNavClick;
import app.seller.ticketing.CreateCenterSubmitClick;
import app.adapter.SpinnerAdapter;
import app.network.RetrofitClient;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import com.services.app.model.user.agent.CreateAgentResponse;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form that registers a new agent. It collects contact, location, language and country details
 * plus an optional image, and sends them with createAgent.
 */
public class CreateNewCenter extends BaseActivity {
    public EditText agentNameInput, agentEmailInput, agentMobileInput, agentNationalIdInput, cityInput, governorateInput, villageInput;

    /**
     * operationType starts as "" but onCreate replaces it with the intent's "typeOp" extra; it
     * selects the toolbar branch and the screen that follows a successful save.
     */
    public String userId, userToken, operationType = "";
    public Spinner languageSpinner, countrySpinner;
    public Button save;
    /**
     * Stays "" until an image is picked; each later pick or capture overwrites it, so only the
     * latest image is sent.
     */
    public String imageBase64 = "";
    public LinearLayout upload;
    public ImageView imageReceipt, uploadImage;
    public String agentCode, branchName;
    public DateTimeProvider helper = new DateTimeProvider();
    /**
     * Sent as createAgent's active argument; nothing in this class changes it from false.
     */
    public boolean active = false;
    public String agentName,agentEmail,agentMobile,agentNationalId
            ,city, governorate ,village, language,country, governorateName ;
    public LinearLayout backButton;
    public TextView toolbarTitle;
    public String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";

    /**
     * This camera request code is used after a runtime permission grant. Code 2 is used when
     * permission was already held, and onActivityResult treats 2 and 3 the same; gallery picks use
     * 1.
     */
    public int CAMERA_REQUEST_CODE = 3;
    public String imageName;

    public LoadingDialog loadingHelper;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_center);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        agentNameInput = findViewById(R.id.Agent_Name);
        agentEmailInput = findViewById(R.id.Agent_Email);
        agentMobileInput = findViewById(R.id.Agent_Mobile);
        agentNationalIdInput = findViewById(R.id.Agent_NationalIdNumber);
        cityInput = findViewById(R.id.city);
        governorateInput = findViewById(R.id.gov);
        villageInput = findViewById(R.id.village);
        save = findViewById(R.id.Add_Agent_Button);


        languageSpinner = findViewById(R.id.lang_Spinner);
        countrySpinner=findViewById(R.id.country);
        imageReceipt = findViewById(R.id.imageReceipt);
        uploadImage = findViewById(R.id.uploadImage);
        upload= findViewById(R.id.upload);


        // Positions follow insertion order, so English is 0 and Arabic is 1; the country spinner
        // below likewise lists its five entries in the order added.
        ArrayList<String> lang = new ArrayList<>();
        lang.add("English");
        lang.add("Arabic");
        SpinnerAdapter adapter = new SpinnerAdapter(this,lang);
        languageSpinner.setAdapter(adapter);


        ArrayList<String> cn = new ArrayList<>();
        cn.add(getResources().getString(R.string.egypt));
        cn.add(getResources().getString(R.string.Saudi));
        cn.add(getResources().getString(R.string.Uae));
        cn.add(getResources().getString(R.string.elbhren));
        cn.add(getResources().getString(R.string.aatar));
        SpinnerAdapter adp = new SpinnerAdapter(this,cn);
        countrySpinner.setAdapter(adp);


        // Credentials come from the "userinfo" shared preferences; absent keys give "" for the
        // token and "x" for the id.
        userToken = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getString("usertoken", "");
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");


        // Requires the launching intent to carry a "typeOp" string, because the value is compared
        // with equals directly here and again after a successful save.
        operationType = getIntent().getStringExtra("typeOp");

        if (operationType.equals("outSystem")) {
            toolbarTitle.setText(getResources().getString(R.string.add_agent));

        } else {
            toolbarTitle.setText(getResources().getString(R.string.add_agent));

        }


        upload.setOnClickListener(new CreateCenterActionClick(this));
        backButton.setOnClickListener(new CreateCenterNavClick(this));
        save.setOnClickListener(new CreateCenterSubmitClick(this));
    }



    /**
     * Sends the fields CreateCenterSubmitClick fills as they currently stand and never reads the views itself, so those
     * fields must be filled before this is called. The literal "true" is always sent in that
     * position.
     */
    public final void submitNewCenter() {
        RetrofitClient.getInstance().createService()
                .createAgent(agentName, agentEmail,
                        agentMobile,
                        agentNationalId,
                        city, governorate,
                        village,
                        language,
                        userId, userToken, active,
                        country, governorateName, agentCode, imageName,
                        "true", imageBase64)
                .enqueue(new Callback<CreateAgentResponse>() {
                    @Override
                    public void onResponse(Call<CreateAgentResponse> call, Response<CreateAgentResponse>
                            response) {
                        // "Success" and "Error" are compared exactly; any other status, such as
                        // "success", falls to the last branch, which shows the raw status text.
                        if (response.isSuccessful() && response.body() != null) {

                            loadingHelper.dialog.dismiss();

                            String checkStatus = response.body().getStatus();
                            String details = response.body().getDetails();

                            if (checkStatus.equals("Success")) {

                                Toast.makeText(CreateNewCenter.this, getResources().getString(R.string
                                        .doneReqSuccess), Toast.LENGTH_SHORT).show();

                                // A "typeOp" of "outSystem" leads to Login and anything else leads
                                // to Home. Neither intent sets flags and this activity is not
                                // finished, so the form stays on the back stack.
                                if (!operationType.equals("outSystem")) {
                                    Intent intent = new Intent(CreateNewCenter.this, Home.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(CreateNewCenter.this, Login.class);
                                    startActivity(intent);
                                }
                            } else if (checkStatus.equals("Error")) {

                                save.setClickable(true);

                                // Only these two exact details strings map to localized messages;
                                // any other details text is shown as received.
                                if (details.equals("Duplicate Phone Number")) {
                                    Toast.makeText(CreateNewCenter.this,
                                            getResources().getString(R.string.phoneExist), Toast.LENGTH_SHORT).show();

                                } else if (details.equals("Duplicate NationalId Number")) {
                                    Toast.makeText(CreateNewCenter.this,
                                            getResources().getString(R.string.nationalidExist), Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText(CreateNewCenter.this, details, Toast.LENGTH_SHORT).show();

                                }
                            } else {

                                save.setClickable(true);
                                Toast.makeText(CreateNewCenter.this, checkStatus, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // This branch handles a non-2xx code or an empty body: 500 and above
                            // shows err_try and lower codes show pleaseTryagain, for example 502
                            // versus 400. Every outcome except Success makes save clickable again.
                            loadingHelper.dialog.dismiss();

                            save.setClickable(true);
                            Toast.makeText(CreateNewCenter.this,
                                    getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CreateAgentResponse> call, Throwable t) {
                        // A failure dismisses the dialog and re-enables save, then picks the
                        // message by cause: a timeout, a Volley ServerError, or anything else.
                        loadingHelper.dialog.dismiss();

                        save.setClickable(true);
                        if (t instanceof SocketTimeoutException) {

                            Toast.makeText(CreateNewCenter.this, getResources().getString(R.string.notConnect),
                                    Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(CreateNewCenter.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(CreateNewCenter.this, getResources().getString(R.string.try_again),
                                    Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }

    /**
     * Static entry point that calls showPhotoDialog on the given instance.
     */
    public static void openPhotoDialog(CreateNewCenter createNewCenter) {

        createNewCenter.showPhotoDialog();
    }

    public final void showPhotoDialog() {
        final Dialog dialog = new Dialog(CreateNewCenter.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_add_photo);
        dialog.show();

        LinearLayout takePhoto = dialog.findViewById(R.id.TakePhotoDialog);
        LinearLayout uploadPhoto = dialog.findViewById(R.id.UploadPhotoDialog);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                checkCameraPermission();
            }
        });

        uploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 1);

            }
        });
    }

    /**
     * Without CAMERA permission, this requests it with code 100 and leaves
     * onRequestPermissionsResult to start the camera. With the permission, it sets a permit-all
     * StrictMode policy on the calling thread, which stays in force afterwards, and starts the
     * capture with request code 2.
     */
    public final void checkCameraPermission() {
        int cameraPermission = ContextCompat.checkSelfPermission(CreateNewCenter.this, Manifest.permission.CAMERA);

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(CreateNewCenter.this,
                    new String[]{Manifest.permission.CAMERA},
                    100);

        } else {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a gallery result, a null data intent does nothing. The MIME type comes from the
        // content resolver; null becomes "" and the value is lowercased. It is accepted when it
        // contains png, jpeg or jpg: "image/png" passes, while "image/gif" or a null type shows
        // the confirmImage toast.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // check if its selected from gallery
            if (data != null) {
                Uri photoFileURI = data.getData();

                String mType = getContentResolver().getType(photoFileURI);
                mType = mType == null ? "" : mType.toLowerCase();


                if (mType.contains("png") || mType.contains("jpeg") || mType.contains("jpg")) {
                    try {
                        Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                                photoFileURI);
                        imageReceipt.setVisibility(View.VISIBLE);
                        uploadImage.setVisibility(View.GONE);
                        imageReceipt.setImageBitmap(imageBitmap);

                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Any accepted format is re-encoded as JPEG at quality 50, and
                        // Base64.DEFAULT inserts line breaks into the encoded output.
                        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        byte[] imageBytes = byteArrayOutputStream.toByteArray();
                        imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateNewCenter.this,
                                getResources().getString(R.string.confirmImage),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CreateNewCenter.this,
                            getResources().getString(R.string.confirmImage),
                            Toast.LENGTH_LONG).show();
                }
            }
        } else if ((requestCode == 2 || requestCode == CAMERA_REQUEST_CODE) && resultCode == RESULT_OK) {
            // check if its taken from Camera
            Bitmap imageBitmap = (Bitmap) data.getExtras().get("data");
            // The capture intent sets no output file, so the result is the thumbnail-sized bitmap
            // in the "data" extra. It is handled like a gallery image: shown in imageReceipt and
            // stored as JPEG quality 50 Base64.
            imageReceipt.setVisibility(View.VISIBLE);
            uploadImage.setVisibility(View.GONE);
            imageReceipt.setImageBitmap(imageBitmap);

            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            imageBase64 = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code 100 request from checkCameraPermission is handled here. A grant starts the
        // camera with CAMERA_REQUEST_CODE, which onActivityResult handles like code 2; a denial
        // only shows a toast.
        if (requestCode == 100) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST_CODE);

            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }


}
