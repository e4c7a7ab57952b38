/*
 * Runs the mobile bill screen for one carrier service chosen by the ServiceID extra. onCreate
 * picks the title, reads the session credentials and passes the back, enquiry and add-favourite
 * clicks to listener classes that are given this activity. showBillDialog shows the bill held in
 * the shared fields, then either opens the value-edit dialog or sends the payment;
 * EditBillValueCallback and PayBillCallback handle those replies. showShareDialog lets the user
 * draw a receipt image with saveCardImage, store it under Downloads and pass it to shareCardFile.
 * Request code 100 links the storage permission prompt to onRequestPermissionsResult, and request
 * code 10 links the share chooser to onActivityResult, which returns to MainHome.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.ServerError;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.wallet.core.ui.payments.mobilebills.EditBillValueCallback;
import app.wallet.core.ui.payments.mobilebills.MobileBillsAddFavListener;
import app.wallet.core.ui.payments.mobilebills.MobileBillsBackListener;
import app.wallet.core.ui.payments.mobilebills.MobileBillsEnquiryListener;
import app.wallet.core.ui.payments.mobilebills.PayBillCallback;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The public fields are the state shared with the listener and callback classes, each of which is
 * given this activity in its constructor; the dialogs and the receipt drawing read the bill fields
 * as they stand when they run.
 */
public class MobileBills extends BaseActivity {

    public TextView toolbarTitle, billText, phoneText, serviceCostText , totalCostView , spaceView,sureText;
    public LinearLayout backLayout, addFavLayout;
    public Button updateBillButton, yesButton, noButton,enquiryButton;
    public Dialog billDialog, editValueDialog;
    public String serviceId, walletKey, userToken, userName, subscriberId;
    public String billTitle, phoneNumber, billAmount, serviceCost, totalCost, billReference;
    /**
     * Boxed Booleans: showBillDialog unboxes both, so each must be set before that dialog opens or
     * it throws NullPointerException.
     */
    public Boolean hasEnoughCredit, canUpdateBill;
    public ServiceApi apiService;
    public EditText phoneNumberInput;
    /**
     * These start empty rather than null, so until a value is assigned the receipt prints an empty
     * operation number instead of the text "null".
     */
    public String newValue = "", operationNumber = "";
    public DateTimeProvider stampGenerator;
    public SessionManager session;
    public double balanceAmount, feeAmount;
    public LoadingDialog loadingDialog, paymentLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bills);

        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        phoneNumberInput = findViewById(R.id.phone_num);
        enquiryButton = findViewById(R.id.enquiry);
        addFavLayout = findViewById(R.id.addFav);

        apiService = RetrofitClient.getInstance().createService();
        stampGenerator = new DateTimeProvider();

        // A missing ServiceID extra makes the String switch throw NullPointerException, and an id
        // outside the five cases leaves billTitle null; ids 6 and 71 share one title string.
        serviceId = getIntent().getStringExtra("ServiceID");
        switch (serviceId) {
            case "4":
                billTitle = getResources().getString(R.string.Vodafone_mobile_bill);
                break;

            case "5":
                billTitle = getResources().getString(R.string.orange_mobile_bill);
                break;

            case "6":
                billTitle = getResources().getString(R.string.etislat_mobile_bill);
                break;

            case "71":
                billTitle = getResources().getString(R.string.etislat_mobile_bill);
                break;

            case "109":
                billTitle = getResources().getString(R.string.we_mobile_bill);
                break;
        }
        toolbarTitle.setText(billTitle);
        addFavLayout.setVisibility(View.VISIBLE);
        session = new SessionManager(this);
        // userToken and walletKey both come from the secret key, and userName from the agent id;
        // userName and userToken go with each request made in this class.
        userToken = session.getSecretKey();
        userName = session.getAgentId();
        walletKey = session.getSecretKey();

        backLayout.setOnClickListener(new MobileBillsBackListener(this));
        enquiryButton.setOnClickListener(new MobileBillsEnquiryListener(this));
        addFavLayout.setOnClickListener(new MobileBillsAddFavListener(this));
    }

    /**
     * Sends the service id with the user's credentials to the favorites endpoint; both callbacks
     * first re-enable addFavLayout and dismiss paymentLoader's dialog, so every outcome leaves the
     * button usable again.
     */
    public final void addToFavorites() {
        RetrofitClient.getInstance().createService().addFavorite(serviceId, userName, userToken).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                addFavLayout.setClickable(true);
                paymentLoader.dialog.dismiss();
                // Status "Saved" confirms with a toast, the two not-found statuses end the
                // session, and any other status text is shown as it is; a reply that is not
                // successful, or a 200 with no body, falls to the code checks, where 503 shows
                // err_try and 401 or a bodiless 200 shows pleaseTryagain.
                if (response.isSuccessful() && response.body() != null) {
                    String respone = response.body().getStatus();
                    if (respone.equals("Saved")) {
                        Toast.makeText(MobileBills.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (respone.equals("tookeen not found") || respone.equals("user not found")) {
                        // The flags clear the task so Back cannot return here, and Login is
                        // started before session.logout() runs.
                        Intent loginIntent = new Intent(MobileBills.this, Login.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);

                        session.logout();
                    } else {
                        Toast.makeText(MobileBills.this, respone, Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() >= 500)
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable throwable) {
                addFavLayout.setClickable(true);
                paymentLoader.dialog.dismiss();
                // Timeouts show notConnect and ServerError shows err_try; any other throwable,
                // such as an unknown host, shows try_again.
                if (throwable instanceof SocketTimeoutException)
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (throwable instanceof ServerError)
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Returns the default display's width in raw pixels, not density-independent units;
     * saveCardImage compares it with 450 to choose text sizes and line spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        return displaymetrics.widthPixels;
    }

    /**
     * Builds a title-less dialog with a transparent background and two actions: close restarts
     * MainHome as the only task, and share saves and sends the receipt image.
     */
    public final void showShareDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout closeLayout = dialog.findViewById(R.id.close),
                shareLayout = dialog.findViewById(R.id.share);

        dialog.show();

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(MobileBills.this , MainHome.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mainIntent);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When permission is missing, this click only requests it with request code 100;
                // the card is saved once the permission is granted.
                if ( ContextCompat.checkSelfPermission(MobileBills.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){

                    ActivityCompat.requestPermissions(MobileBills.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                }else{
                    saveCardImage(MobileBills.this);
                }
            }
        });
    }

    /**
     * Static entry point that only calls showEditValueDialog; the update button in showBillDialog
     * uses it.
     */
    public static void openEditValueDialog(MobileBills activity) {
        activity.showEditValueDialog();
    }

    // Draws the bill receipt onto an image, saves it to Downloads and shares it
    public static void saveCardImage(MobileBills activity){
        // The template drawable's size sets the receipt's size, and newImage is a blank bitmap of
        // that size that everything else is drawn onto.
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), R.drawable.newimage);
        Bitmap newImage = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(newImage);

        String billPhoneString = "رقم التليفون  :  " + activity.phoneNumber;
        String billAmountString = "قيمة الفاتورة  :  " + activity.billAmount;
        String billTotalString = "اجمالي التكلفة  :  " + activity.totalCost;
        String billOperationString = "رقم العملية  :  " + activity.operationNumber;

        // The white fill comes first and the template is drawn over it at the origin, so
        // transparent areas of the template come out white.
        canvas.drawColor(Color.WHITE);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        // Displays narrower than 450 pixels use size 16 for every line with 40-pixel steps; wider
        // ones use 26 for the title, 22 for phone and amount, 26 for total and operation, and
        // 55-pixel steps.
        if (activity.getScreenWidth() < 450)
            textPaint.setTextSize(16);
        else
            textPaint.setTextSize(26);

        canvas.drawBitmap(image, 0, 0, null);

        Bitmap blueToothImage = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_blutooth);

        float startX = 0;
        // The title baseline sits 10 pixels above the bottom of the top icon, so an icon 200
        // pixels high puts the title at y 190.
        int startY = blueToothImage.getHeight() - 10;
        try {
            // The subtraction and division are done in int before the result is stored as float,
            // so an odd difference rounds down: 1001 minus 200 gives 400, not 400.5.
            startX = (image.getWidth() - blueToothImage.getWidth()) / 2;
            canvas.drawBitmap(blueToothImage, startX, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float textWidth = textPaint.measureText(activity.billTitle);
        // Each line is centred by measuring its width at the current paint size and starting at
        // half the leftover width, so a 300-pixel line on a 1000-pixel image starts at x 350; the
        // size must therefore be set before measureText.
        startX = (image.getWidth() - textWidth) / 2.0F;
        canvas.drawText(activity.billTitle, startX, startY, textPaint);

        // On a wide display with the title at 190, the lines fall at 250 for phone, 305 for
        // amount, 360 for total, 415 for operation and 470 for the rule.
        startY += 60;

        if (activity.getScreenWidth() < 450)
            textPaint.setTextSize(16);
        else
            textPaint.setTextSize(22);
        textWidth = textPaint.measureText(billPhoneString);
        startX = (image.getWidth() - textWidth) / 2.0F;
        canvas.drawText(billPhoneString, startX, startY, textPaint);
        if (activity.getScreenWidth() < 450)
            startY += 40;
        else
            startY += 55;

        textWidth = textPaint.measureText(billAmountString);
        startX = (image.getWidth() - textWidth) / 2.0F;
        canvas.drawText(billAmountString, startX, startY, textPaint);
        if (activity.getScreenWidth() < 450)
            startY += 40;
        else
            startY += 55;

        if (activity.getScreenWidth() < 450)
            textPaint.setTextSize(16);
        else
            textPaint.setTextSize(26);
        textWidth = textPaint.measureText(billTotalString);
        startX = (image.getWidth() - textWidth) / 2.0F;
        canvas.drawText(billTotalString, startX, startY, textPaint);
        if (activity.getScreenWidth() < 450)
            startY += 40;
        else
            startY += 55;

        textWidth = textPaint.measureText(billOperationString);
        startX = (image.getWidth() - textWidth) / 2.0F;
        canvas.drawText(billOperationString, startX, startY, textPaint);
        if (activity.getScreenWidth() < 450)
            startY += 40;
        else
            startY += 55;

        // The underscores are drawn at the total/operation size as a rule below the last text
        // line.
        String dashText = "_____________________________";
        textWidth = textPaint.measureText(dashText);
        startX = (image.getWidth() - textWidth) / 2.0F;
        canvas.drawText(dashText, startX, startY, textPaint);

        activity.getScreenWidth();

        try {
            // Receipts go to a folder named after the app name plus "Cards" inside the public
            // Downloads directory, and the folder is created on first use.
            File fileRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getResources().getString(R.string.app_name) + "Cards");
            if (!fileRoot.exists())
                fileRoot.mkdirs();
            // The name is "card" plus phone number plus timestamp plus ".png", so phoneNumber must
            // be set or concat throws NullPointerException.
            String cardFileName = activity.phoneNumber.concat(activity.stampGenerator.getTimestamp()).concat(".png");

            // try-with-resources closes the stream before the path is handed to shareCardFile.
            try (FileOutputStream out = new FileOutputStream(new File(fileRoot + "/card" + cardFileName))) {
                newImage.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            activity.shareCardFile(fileRoot + "/card" + cardFileName);

        } catch (IOException e) {
            // Only IOException is caught, FileNotFoundException from the stream included; it is
            // logged, a retry message is shown, and nothing is shared.
            Log.e("** err", e.toString());
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The dialog's button stores the typed text, which may be empty, in newValue, shows
     * loadingDialog and requests a new invoice for that amount and the current phoneNumber;
     * EditBillValueCallback receives the reply together with newValue.
     */
    public final void showEditValueDialog() {
        editValueDialog = new Dialog(this);
        editValueDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        editValueDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        editValueDialog.setContentView(R.layout.dialog_editvalue);

        editValueDialog.show();

        Button newValueButton = editValueDialog.findViewById(R.id.btnNewValue_orange);
        EditText editNewValue = editValueDialog.findViewById(R.id.editNewValue_orange);

        newValueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newValue = editNewValue.getText().toString();

                loadingDialog = new LoadingDialog(MobileBills.this);
                loadingDialog.show(false);

                apiService.getShippingInvoice("v2", newValue, userName, userToken, serviceId, phoneNumber, "").enqueue(new EditBillValueCallback(MobileBills.this, newValue));
            }
        });
    }

    /**
     * Fills the confirmation dialog from the current billAmount, serviceCost, totalCost and
     * phoneNumber, showing the phone row and hiding the bill row; the dialog's views are kept in
     * fields.
     */
    public final void showBillDialog() {
        billDialog = new Dialog(this);
        billDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        billDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        billDialog.setContentView(R.layout.diaolg_evriza);

        billText = billDialog.findViewById(R.id.passport_bill);
        serviceCostText = billDialog.findViewById(R.id.passport_serviceCost);
        totalCostView = billDialog.findViewById(R.id.passport_totalCost);
        phoneText = billDialog.findViewById(R.id.phone_number_air);
        spaceView=billDialog.findViewById(R.id.textSpace);
        sureText=billDialog.findViewById(R.id.textSure);

        LinearLayout phoneLayout, billLayout;
        phoneLayout = billDialog.findViewById(R.id.lin_phone);
        billLayout = billDialog.findViewById(R.id.linBill);

        noButton = billDialog.findViewById(R.id.no);
        yesButton = billDialog.findViewById(R.id.yes);
        updateBillButton = billDialog.findViewById(R.id.updateBill);

        billText.setText(billAmount);
        totalCostView.setText(totalCost);
        serviceCostText.setText(serviceCost);

        phoneText.setVisibility(View.VISIBLE);
        phoneText.setText(phoneNumber);
        sureText.setText(getResources().getString(R.string.payBill));
        phoneLayout.setVisibility(View.VISIBLE);
        billLayout.setVisibility(View.GONE);

        billDialog.show();

        // Without enough credit, the pay button, the spacer and the prompt are hidden and the
        // cancel button shows the not-enough-credit label, leaving cancel and possibly update as
        // the only actions.
        if (!hasEnoughCredit) {
            yesButton.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            sureText.setVisibility(View.GONE);
            noButton.setText(getResources().getString(R.string.notenough_credit));
        }
        // The update button appears only when canUpdateBill is true and the service id is 4 or 5;
        // ids 6, 71 and 109 never show it.
        if (canUpdateBill && (serviceId.equals("5") || serviceId.equals("4")))
            updateBillButton.setVisibility(View.VISIBLE);
        else
            updateBillButton.setVisibility(View.GONE);
        updateBillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before the edit dialog opens, so no dialog appears while
                // offline.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected())
                    openEditValueDialog(MobileBills.this);
                else
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // The pay button is disabled before the request is sent, so a second tap
                    // cannot start another payment; invoice arguments that are not used are sent
                    // as empty strings.
                    yesButton.setClickable(false);
                    paymentLoader.show(false);
                    apiService
                            .payInvoiceWithDate(userName, userToken, serviceId, phoneNumber, "", billAmount, totalCost, billReference, "", "", "")
                            .enqueue(new PayBillCallback(MobileBills.this));
                } else
                    Toast.makeText(MobileBills.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                billDialog.dismiss();
            }
        });
    }

    public final void shareCardFile(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MobileBills.this, "com.drarevel.edfa3lywallet.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        // Request code 10 ties the chooser's return to onActivityResult.
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 with a first result of granted saves the receipt; a denial or an
        // empty result does nothing, and the user must tap share again.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCardImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any return from the share chooser, whatever its resultCode, restarts MainHome as a fresh
        // task, so cancelling the chooser also leaves this screen.
        if (requestCode == 10) {
            Intent mainIntent = new Intent(MobileBills.this , MainHome.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mainIntent);
        }
    }
}
