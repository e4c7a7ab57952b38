/*
 * Shows a bill passed in by the launching Intent, pays it through a remote call, and after a
 * successful payment offers to draw a receipt image, save it under the public Downloads folder and
 * share it. onCreate reads the session credentials and Intent extras into public fields, fills the
 * views and hands the back and pay clicks to separate listener objects. payBill enqueues the
 * request; on success it stores the invoice id in transactionId and opens the share dialog.
 * Sharing first secures the storage permission (request code 100), then saveCardImage draws and
 * writes the file from the shared fields and calls shareImage, whose chooser result (request code
 * 10) sends the user back to the home screen.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.ServerError;
import app.home.listeners.facilities.BackClickListener;
import app.home.listeners.facilities.PayClickListener;
import app.network.RetrofitClient;
import app.bill.details.BillDetails;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import app.bill.payment.PayBillResponse;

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
 * Bill values live in public fields so the click listeners and the static receipt builder can read
 * them; transactionId stays empty until a payment succeeds.
 */
public class GeneralFacilitiesPay extends BaseActivity {
    public TextView titleView, totalView, amountView, commissionView, nameView, serviceCostView, phoneView;
    public Button payButton;
    public String amount, commission, total, name, serviceCost, title;
    /**
     * billsId and billsName start empty, but onCreate overwrites them with whatever the Intent
     * carries, which is null when the extra is absent.
     */
    public String secretKey, userId, billsId = "", billsName = "", serviceId, number;
    /**
     * Copied from the bill's isPayable flag and decides whether the pay button is shown at all.
     */
    public boolean payEnabled;
    public String transactionId = "";
    public LinearLayout backButton;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;
    /**
     * Its getTimestamp value keeps receipt file names apart when the same phone number is paid
     * more than once.
     */
    public DateTimeProvider uniqueIdGenerator;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_pay);
        titleView = findViewById(R.id.titleToolbar);

        backButton = findViewById(R.id.back);
        serviceCostView = findViewById(R.id.serviceCost_elect);
        nameView = findViewById(R.id.name_elect);
        totalView = findViewById(R.id.total_elect);
        amountView = findViewById(R.id.amount_elect);
        commissionView = findViewById(R.id.commision_elect);
        payButton = findViewById(R.id.pay_elect);
        phoneView = findViewById(R.id.phone_elect);
        uniqueIdGenerator = new DateTimeProvider();

        sessionManager = new SessionManager(this);
        secretKey = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();
        // When this extra is missing the views keep their layout defaults, amount, total and the
        // other bill fields stay null, and the pay button keeps its layout visibility.
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        title = getIntent().getStringExtra("title");
        serviceId = getIntent().getStringExtra("serviceId");
        number = getIntent().getStringExtra("number");
        billsId = getIntent().getStringExtra("billsID");
        billsName = getIntent().getStringExtra("billsName");

        if (billDetails != null) {
            amount = billDetails.getAmount();
            commission = billDetails.getCommission();
            name = billDetails.getCustomerName();
            total = billDetails.getTotalCost();
            serviceCost = billDetails.getServiceCost();
            payEnabled = billDetails.isPayable();

            amountView.setText(amount);
            commissionView.setText(commission);
            totalView.setText(total);
            nameView.setText(name);
            serviceCostView.setText(serviceCost);
            phoneView.setText(number);
            titleView.setText(title);
            // GONE removes the button from the layout instead of just disabling it, so a bill that
            // cannot be paid offers no pay action.
            if (payEnabled)
                payButton.setVisibility(View.VISIBLE);
            else payButton.setVisibility(View.GONE);
        }

        // The listeners receive this activity, which lets them reach its public fields and
        // payBill.
        backButton.setOnClickListener(new BackClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
    }

    public final void payBill() {
        // Uses the session credentials and the values stored in onCreate; the empty string fills a
        // parameter this screen has no value for. Results arrive asynchronously on the callbacks
        // below.
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithCompany(userId, secretKey, billsId, number, "", amount, total, commission, name, title, serviceId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // Both callbacks first dismiss the loading dialog and make the pay button
                // clickable again, so every outcome leaves the screen ready for another attempt.
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        Toast.makeText(GeneralFacilitiesPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        // Stored before the dialog opens because the receipt prints it as the
                        // transaction number.
                        transactionId = response.body().getInvoiceId();
                        showShareDialog();
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(GeneralFacilitiesPay.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else Toast.makeText(GeneralFacilitiesPay.this, message, Toast.LENGTH_SHORT).show();
                } else if (response.code() >= 500) {
                    Toast.makeText(GeneralFacilitiesPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GeneralFacilitiesPay.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);
                // Failures are told apart by exception type: a socket timeout is reported as no
                // connection, a ServerError as a server problem, anything else as a plain retry.
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(GeneralFacilitiesPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(GeneralFacilitiesPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(GeneralFacilitiesPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    public final void showShareDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets only the dialog_share layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout close = dialog.findViewById(R.id.close);
        LinearLayout share = dialog.findViewById(R.id.share);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes straight to the home screen in a cleared task, leaving this screen
                // and the dialog behind.
                Intent intent = new Intent(GeneralFacilitiesPay.this, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing to public Downloads needs this permission; when it is missing the
                // request uses code 100 and saving resumes in onRequestPermissionsResult after a
                // grant, so one tap either saves now or after approval.
                if (ContextCompat.checkSelfPermission(GeneralFacilitiesPay.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GeneralFacilitiesPay.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    saveCardImage(GeneralFacilitiesPay.this);
                }
            }
        });
    }

    // Draws a receipt card for the paid bill, saves it to Downloads and shares it
    public static void saveCardImage(GeneralFacilitiesPay generalFacilitiesPay) {
        // This drawable fixes the receipt size: the new bitmap takes its width and height, and it
        // is drawn as the background.
        Bitmap bitmap = BitmapFactory.decodeResource(generalFacilitiesPay.getResources(), R.drawable.newimage);
        Bitmap b = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);

        // Each line joins its label prefix with a stored value; StringBuilder appends a null field
        // as the text "null".
        String number = new StringBuilder("الرقم  :  ").append(generalFacilitiesPay.number).toString();
        String amount = new StringBuilder("قيمة الفاتورة  :  ").append(generalFacilitiesPay.amount).toString();
        String total = new StringBuilder("اجمالي التكلفة  :  ").append(generalFacilitiesPay.total).toString();
        String transactionNo = new StringBuilder("رقم العملية  :  ").append(generalFacilitiesPay.transactionId).toString();
        String billName = generalFacilitiesPay.title;

        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Text size depends on screen width in pixels: below 450 every line uses 16, otherwise the
        // title, total, transaction and separator lines use 26 and the number and amount lines use
        // 22.
        if (generalFacilitiesPay.getScreenWidth() < 450)
            paint.setTextSize(16);
        else paint.setTextSize(26);

        canvas.drawBitmap(bitmap, 0, 0, null);
        Bitmap bluetooth = BitmapFactory.decodeResource(generalFacilitiesPay.getResources(), R.drawable.image_blutooth);
        // The first baseline sits 10 px above the bottom of the header image, so a 120 px header
        // puts the title baseline at 110.
        int y = bluetooth.getHeight() - 10;
        try {
            // Centres the header with integer division: a 720 px wide card and a 200 px header
            // give x = 260.
            canvas.drawBitmap(bluetooth, (bitmap.getWidth() - bluetooth.getWidth()) / 2, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every line is centred by measuring it with the paint's current size, which is why each
        // size change comes before the matching measureText call.
        float xs = (bitmap.getWidth() - paint.measureText(billName)) / 2;
        canvas.drawText(billName, xs, y, paint);
        y += 60;
        if (generalFacilitiesPay.getScreenWidth() < 450)
            paint.setTextSize(16);
        else paint.setTextSize(22);
        xs = (bitmap.getWidth() - paint.measureText(number)) / 2;
        canvas.drawText(number, xs, y, paint);
        // Rows are 40 px apart on narrow screens and 55 otherwise; with a 120 px header on a wide
        // screen the baselines fall at 110, 170, 225, 280, 335 and 390.
        if (generalFacilitiesPay.getScreenWidth() < 450)
            y += 40;
        else y += 55;
        xs = (bitmap.getWidth() - paint.measureText(amount)) / 2;
        canvas.drawText(amount, xs, y, paint);
        if (generalFacilitiesPay.getScreenWidth() < 450)
            y += 40;
        else y += 55;
        if (generalFacilitiesPay.getScreenWidth() < 450)
            paint.setTextSize(16);
        else paint.setTextSize(26);
        xs = (bitmap.getWidth() - paint.measureText(total)) / 2;
        canvas.drawText(total, xs, y, paint);
        if (generalFacilitiesPay.getScreenWidth() < 450)
            y += 40;
        else y += 55;
        xs = (bitmap.getWidth() - paint.measureText(transactionNo)) / 2;
        canvas.drawText(transactionNo, xs, y, paint);
        if (generalFacilitiesPay.getScreenWidth() < 450)
            y += 40;
        else y += 55;

        // A row of underscores drawn as a separator under the receipt details.
        String lastLineText = "_____________________________";
        xs = (bitmap.getWidth() - paint.measureText(lastLineText)) / 2;
        canvas.drawText(lastLineText, xs, y, paint);

        if (generalFacilitiesPay.getScreenWidth() < 450)
            y += 30;
        else y += 50;

        FileOutputStream f;
        try {
            // The folder is the app name followed by "Cards" inside public Downloads; mkdirs also
            // creates missing parents, and if the folder still cannot be used, opening the stream
            // throws an IOException that the catch below handles.
            File dirs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + generalFacilitiesPay.getResources().getString(R.string.app_name) + "Cards");
            if (!dirs.exists())
                dirs.mkdirs();
            // The name joins the phone number with the timestamp; with the "card" prefix added
            // below, number N and timestamp T give "cardNT.png".
            String currentDateAndTime = generalFacilitiesPay.number.concat(generalFacilitiesPay.uniqueIdGenerator.getTimestamp()).concat(".png");
            f = new FileOutputStream(new File(dirs + "/card" + currentDateAndTime));
            b.compress(Bitmap.CompressFormat.JPEG, 100, f);
            // The stream is closed before sharing so the whole image is on disk when another app
            // reads it.
            f.close();
            generalFacilitiesPay.shareImage(dirs + "/card" + currentDateAndTime);
        } catch (IOException e) {
            // When the file cannot be written, nothing is shared and the user is asked to try again.
            Log.e("** err", e.toString());
            Toast.makeText(generalFacilitiesPay, generalFacilitiesPay.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the default display width in physical pixels, not density-independent units, so the
     * 450 threshold above picks different layouts on screens of the same size but different
     * density.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public final void shareImage(String imageUrl) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        File fileWithinMyDir = new File(imageUrl);

        // From Android N on, file URIs passed to other apps are rejected, so the file goes through
        // the FileProvider authority with a temporary read grant; older versions pass a plain file
        // Uri. The authority string must match the provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this,
                    "com.drarevel.edfa3lywallet.provider",
                    fileWithinMyDir));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
        // Request code 10 is what onActivityResult waits for after the chooser closes.
        startActivityForResult(Intent.createChooser(share, "Share card with"), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 with its first result granted saves the card; a denial does
        // nothing further.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCardImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result from the share chooser, a cancel included, returns to the home screen in a
        // cleared task.
        if (requestCode == 10) {
            Intent intent = new Intent(this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
