/*
 * Lets a seller upload a bank deposit receipt. When the device is online, onCreate reads the
 * session, shows a loading dialog and requests bank categories through a separate callback object;
 * other listener objects handle the spinners, the image area, back and submit. The receipt image
 * comes from the gallery (request code 1) or the camera (request code 2, after the CAMERA
 * permission request with code 100). onActivityResult shows the image and stores it as Base64 JPEG
 * text in encodedImage. uploadReceipt sends that text with the bank account, amount, agent code
 * and center number, and a saved status opens a dialog whose button returns to MainHome with a
 * cleared task. All of these steps share state only through the public fields.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.Manifest;
import android.app.Dialog;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.ServerError;
import app.client.wallet.ui.services.seller.BankCategoriesLoadCallback;
import app.client.wallet.ui.services.seller.BankSpinnerSelectListener;
import app.client.wallet.ui.services.seller.CategorySpinnerSelectListener;
import app.client.wallet.ui.services.seller.UploadBackClick;
import app.client.wallet.ui.services.seller.UploadImageClick;
import app.client.wallet.ui.services.seller.UploadSubmitClick;
import app.bank.BankItem;
import app.bank.UploadReceiptResponse;
import app.bank.category.BankCategoryItem;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadReceipt extends BaseActivity {

    public LinearLayout backLayout, uploadLayout;
    public TextView titleText;
    public EditText orderNoInput, amountInput, nameInput;
    public Button doneButton;
    public ImageView receiptImage;
    public Spinner bankSpinner, categorySpinner;
    public SessionManager session;
    /**
     * encodedImage starts empty and is replaced only after a gallery or camera image has been
     * compressed and encoded.
     */
    public String token, userId,  encodedImage = "", centerNumber;
    /**
     * Must equal the literal 2 in requestCameraCapture and usedCamera in onActivityResult, or
     * camera results are ignored.
     */
    public int captureRequestCode = 2;
    /**
     * Created only on the online path of onCreate; both uploadReceipt callbacks dismiss its
     * dialog.
     */
    public LoadingDialog progressHolder;
    /**
     * bankAccount and agentCode go into saveDeposit but are not assigned anywhere in this class.
     */
    public String bankAccount, receiptNote = "", agentCode;

    public List<BankItem> bankList;
    public List<BankCategoryItem> categoryList;
    public ArrayList<String> bankNames;
    public ArrayList<String> categoryNames;

    /**
     * Sent as String.valueOf(receiptAmount), so 250 becomes "250". It stays 0 until something
     * assigns it.
     */
    public int receiptAmount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_receipt);

        bankSpinner = findViewById(R.id.spinnerBank);
        amountInput = findViewById(R.id.value_receipt);
        doneButton = findViewById(R.id.done_upload);
        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        receiptImage = findViewById(R.id.imageReceipt);
        orderNoInput = findViewById(R.id.orderNo_receipt);
        nameInput = findViewById(R.id.name_receipt);
        uploadLayout = findViewById(R.id.layoutUploadImage);
        categorySpinner = findViewById(R.id.spinnerCategory);

        titleText.setText(getResources().getString(R.string.upload_receipts));

        //Session
        session = new SessionManager(UploadReceipt.this);
        token = session.getSecretKey();
        userId = session.getAgentId();

        // The categories request is made only when a connection is reported; otherwise only a
        // toast is shown.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            progressHolder = new LoadingDialog(this);
            // The dialog is shown before enqueue so it stays up while the request runs. The
            // callback object receives this activity.
            progressHolder.show(false);

            RetrofitClient.getInstance().createService().getBankCategories(userId, token).
                    enqueue(new BankCategoriesLoadCallback(this));
        } else
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();

        doneButton.setOnClickListener(new UploadSubmitClick(this));

        backLayout.setOnClickListener(new UploadBackClick(this));

        uploadLayout.setOnClickListener(new UploadImageClick(this));

        bankSpinner.setOnItemSelectedListener(new BankSpinnerSelectListener(this));

        categorySpinner.setOnItemSelectedListener(new CategorySpinnerSelectListener(this));
    }

    /**
     * Static forwarder to showPhotoDialog on the given instance.
     */
    public static void openPhotoDialog(UploadReceipt uploadReceipt) {

        uploadReceipt.showPhotoDialog();
    }

    public final void showPhotoDialog() {

        // Request code for the gallery pick. onActivityResult tests the literal 1, so the two must
        // stay equal.
        int UPLOAD_PHOTO = 1;

        final Dialog dialog = new Dialog(UploadReceipt.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the dialog layout's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_add_photo);
        dialog.show();

        LinearLayout takePhoto = dialog.findViewById(R.id.TakePhotoDialog);
        LinearLayout uploadPhoto = dialog.findViewById(R.id.UploadPhotoDialog);

        takePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the camera starts, so the dialog is gone when the user comes
                // back.
                dialog.dismiss();
                startCamera(UploadReceipt.this);
            }
        });

        uploadPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                UploadReceipt.this.startActivityForResult(intent, UPLOAD_PHOTO);
            }
        });
    }

    public static void startCamera(UploadReceipt uploadReceipt) {

        uploadReceipt.requestCameraCapture();
    }

    public final void requestCameraCapture() {

        // Request code 100 ties this to onRequestPermissionsResult, which starts the capture itself
        // once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        else {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            // The literal 2 here is the camera request code that onActivityResult matches through
            // usedCamera.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 2);
        }
    }

    /**
     * Shown only after a saved status. Its close button restarts MainHome with CLEAR_TASK and
     * NEW_TASK, which removes this screen and everything beneath it from the back stack.
     */
    public final void showDoneDialog() {

        final Dialog dialog = new Dialog(UploadReceipt.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_done_upload);
        dialog.show();

        Button close = dialog.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(UploadReceipt.this, MainHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
    }

    /**
     * Sends the receipt asynchronously. Argument order is user id, token, agent code, center
     * number, Base64 image, bank account, amount text.
     */
    public final void uploadReceipt() {

        RetrofitClient.getInstance().createService().saveDeposit(userId, token, agentCode,
                centerNumber, encodedImage, bankAccount, String.valueOf(receiptAmount)).
                enqueue(new Callback<UploadReceiptResponse>() {
                    @Override
                    public void onResponse(Call<UploadReceiptResponse> call, Response<UploadReceiptResponse> response) {

                        progressHolder.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String message = response.body().getStatus();
                            // Only these two spellings count as saved. For example, "SAVED" goes
                            // to the else branch, where it is shown as a toast and the button is
                            // re-enabled.
                            if (message.equals("saved") || message.equals("Saved")) {
                                Toast.makeText(UploadReceipt.this, getResources().getString(R.string.doneUpload), Toast.LENGTH_SHORT).show();
                                showDoneDialog();
                            } else {
                                doneButton.setClickable(true);
                                Toast.makeText(UploadReceipt.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            doneButton.setClickable(true);
                            // Status 500 or above shows err_try. Anything else, such as a 400 or a
                            // 200 with no body, shows pleaseTryagain.
                            Toast.makeText(UploadReceipt.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadReceiptResponse> call, Throwable t) {

                        progressHolder.dialog.dismiss();
                        doneButton.setClickable(true);
                        // Same mapping as CreditTransfer: timeout shows notConnect, ServerError
                        // shows err_try, anything else shows try_again.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(UploadReceipt.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(UploadReceipt.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(UploadReceipt.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1 and 2 with RESULT_OK are handled. A cancelled pick or capture
        // leaves the image view and encodedImage as they were.
        super.onActivityResult(requestCode, resultCode, data);

        Bitmap bitmap;
        int usedCamera = 2;

        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                Uri path = data.getData();
                // The content resolver reports the MIME type for the returned URI and may give
                // null.
                String mimeType = getContentResolver().getType(path);
                if (mimeType != null)
                    mimeType = mimeType.toLowerCase();
                // For example, "image/JPEG" is lowercased to "image/jpeg", which contains "jpeg",
                // so it is accepted. "image/gif" or a null type is rejected with the confirmImage
                // toast, and any earlier image is kept.
                if (mimeType == null || (!mimeType.contains("png") && !mimeType.contains("jpeg") && !mimeType.contains("jpg"))) {
                    Toast.makeText(UploadReceipt.this, getResources().getString(R.string.confirmImage), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        // Loads the full-size bitmap from the URI; a read error lands in the catch
                        // below, which shows the same toast as a rejected type.
                        bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), path);

                        receiptImage.setVisibility(View.VISIBLE);
                        uploadLayout.setVisibility(View.GONE);
                        receiptImage.setImageBitmap(bitmap);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Re-encoded as JPEG at quality 50 whatever the source format, so a PNG
                        // pick is also sent as JPEG. Base64.DEFAULT inserts line breaks into the
                        // output.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                        byte[] imageBytes = byteArrayOutputStream.toByteArray();
                        encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(UploadReceipt.this, getResources().getString(R.string.confirmImage), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (requestCode == usedCamera && resultCode == RESULT_OK) {

            // A capture intent without an output URI returns only a small thumbnail bitmap in the
            // "data" extra.
            bitmap = (Bitmap) data.getExtras().get("data");
            receiptImage.setVisibility(View.VISIBLE);
            uploadLayout.setVisibility(View.GONE);
            receiptImage.setImageBitmap(bitmap);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] imageBytes = byteArrayOutputStream.toByteArray();
            encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 100 matches the request made in requestCameraCapture. Only CAMERA was requested, so only
        // the first grant result is checked.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "camera permission granted", Toast.LENGTH_LONG).show();
                // Starts the capture right away, so the user does not have to tap again after
                // granting the permission.
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), captureRequestCode);
            } else {
                Toast.makeText(this, "camera permission denied", Toast.LENGTH_LONG).show();
            }
        }
    }


}
