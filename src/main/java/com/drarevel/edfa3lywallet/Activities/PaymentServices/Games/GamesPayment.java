/*
 * Confirms and pays for a game card, then produces a shareable image of the purchased card.
 * onCreate reads the service fields from the intent and the bill from a BillDetails parcelable,
 * fills the summary views, and shows the pay button only when the bill is payable. payBill sends
 * the payment. On success it stores the invoice id, serial, charge code and operation number in
 * fields and opens the share dialog. Sharing checks storage permission (request 100), draws those
 * fields onto a bitmap, saves it under Downloads, and opens a chooser (request 10). Returning from
 * the chooser goes back to MainHome.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Games;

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
import app.payments.games.listeners.PaymentBackListener;
import app.payments.games.listeners.PaymentRetryListener;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.utils.DateTimeProvider;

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

public class GamesPayment extends BaseActivity {
    public String userId, userKey, serviceName, serviceId, serviceValue;
    public DateTimeProvider dateTimeProvider;
    public LoadingDialog loadingDialog;
    public TextView titleText, totalText, commissionText, typeText;
    public Button payOnlineButton;
    /**
     * These start empty and are filled only by a successful payBill response. createShareImage
     * reads them directly, so drawing before a payment would print empty values.
     */
    public String cardSerial = "", chargeCode = "", invoiceId = "", operationNumber = "";
    public String cardName;
    public SessionManager sessionManager;
    public LinearLayout backLayout;
    /**
     * payable defaults to false. Without a BillDetails extra the amount, name and total stay null
     * and the pay button is hidden.
     */
    public boolean payable;
    public String amount, customerName, totalCost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games_payment);

        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        totalText = findViewById(R.id.total);
        payOnlineButton = findViewById(R.id.pay_online);
        commissionText = findViewById(R.id.commision);
        typeText = findViewById(R.id.type);
        //init
        loadingDialog = new LoadingDialog(this);
        dateTimeProvider = new DateTimeProvider();

        serviceId = getIntent().getStringExtra("serviceID");
        serviceValue = getIntent().getStringExtra("serviceValue");
        serviceName = getIntent().getStringExtra("serviceName");
        //set Title
        titleText.setText(serviceName);
        //Init SessionManager
        sessionManager = new SessionManager(GamesPayment.this);
        userKey = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();

        //getDataFrom Intent
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        if (billDetails != null) {
            amount = billDetails.getAmount();
            customerName = billDetails.getCustomerName();
            totalCost = billDetails.getTotalCost();
            payable = billDetails.isPayable();
        }
        cardName = getIntent().getStringExtra("CardName");
        totalText.setText(totalCost);
        // commissionText displays the customer name from the bill, not a commission value.
        commissionText.setText(customerName);
        typeText.setText(cardName);
        if (payable) {
            payOnlineButton.setVisibility(View.VISIBLE);
        } else {
            payOnlineButton.setVisibility(View.GONE);
        }

        //Navigate to Home
        backLayout.setOnClickListener(new PaymentBackListener(this));
        //make Payment
        payOnlineButton.setOnClickListener(new PaymentRetryListener(this));

    }

    //function to make payment
    public final void payBill() {
        // Several arguments are passed as fixed empty strings. The amount, total, customer name
        // and card name come from the bill fields set in onCreate.
        RetrofitClient.getInstance().createService().payInvoiceWithDate(userId, userKey, serviceId, "", "", amount, totalCost, customerName, cardName, "", serviceValue).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // Both callbacks dismiss the dialog and re-enable the pay button before handling
                // the result, so a failed payment can be retried.
                loadingDialog.dialog.dismiss();
                payOnlineButton.setClickable(true);
                if (response.isSuccessful() && response.body() != null) {
                    String statusFlag = response.body().getResponse();
                    String message = response.body().getMessage();
                    // Only the exact flag "Success" counts as paid. The returned card data is
                    // stored before showShareDialog, because the image drawing reads these fields.
                    if (statusFlag.equals("Success")) {
                        invoiceId = response.body().getInvoiceId();
                        cardSerial = response.body().getCardSerial();
                        chargeCode = response.body().getChargeCode();
                        operationNumber = response.body().getOperationNumber();
                        Toast.makeText(GamesPayment.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        showShareDialog();
                    } else {
                        // The message must match exactly, trailing space included. In that case
                        // the session is logged out first and Login is opened with the task
                        // cleared. Any other error message is shown as it is.
                        if (statusFlag.equals("Error") && message.equals("Invalied SecretKey ")) {

                            sessionManager.logout();
                            Intent i = new Intent(GamesPayment.this, Login.class);
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(i);

                        } else {
                            //show Error messages
                            Toast.makeText(GamesPayment.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(GamesPayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GamesPayment.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                payOnlineButton.setClickable(true);

                // A timeout is reported as a connection problem and a ServerError as a server
                // error. Any other throwable gets the generic retry message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(GamesPayment.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(GamesPayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(GamesPayment.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //function to show Share Dialog
    public final void showShareDialog() {
        // The dialog has no title and a transparent window background, so only the dialog_share
        // layout shows. Close goes home with the task cleared. Share checks storage permission
        // first.
        Dialog mBottomSheetDialog = new Dialog(this);
        mBottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mBottomSheetDialog.setContentView(R.layout.dialog_share);
        LinearLayout closeLayout = mBottomSheetDialog.findViewById(R.id.close);
        LinearLayout shareLayout = mBottomSheetDialog.findViewById(R.id.share);
        mBottomSheetDialog.show();

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GamesPayment.this, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int result = ContextCompat.checkSelfPermission(GamesPayment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // When permission is missing it is requested with code 100, and
                // onRequestPermissionsResult builds the image once it is granted. When permission
                // is already held, the image is built right away.
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(GamesPayment.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    createShareImage(GamesPayment.this);
                }
            }
        });
    }

    //function to create Share Card
    public static void createShareImage(GamesPayment activity) {
        // background image of the card
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.newimage);

        // The canvas bitmap has the same size as the background resource, so every position below
        // is measured against that background's width.
        Bitmap drawBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(drawBitmap);

        // The six fixed label prefixes are joined with the stored payment fields. The service name
        // is drawn alone as a heading.
        String chargeCodeValue = "الكود  :  " + activity.chargeCode;
        String cardSerialValue = "الرقم التسلسلي :  " + activity.cardSerial;
        String operationNumberValue = "الرقم السري :  " + activity.operationNumber;
        String amountValue = "المبلغ  :  " + activity.amount;
        String totalCostValue = "اجمالي التكلفة  :  " + activity.totalCost;
        String invoiceIdValue = "رقم العملية  :  " + activity.invoiceId;
        String serviceNameValue = activity.serviceName;
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // check screen width to set font according to it
        if (activity.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(26);
        // draw background image
        canvas.drawBitmap(bitmap, 0, 0, null);
        //get Image of Blutooth
        Bitmap blutoothBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_blutooth);
        //get Heigth of Blutooth
        int heigthPadding = blutoothBitmap.getHeight();
        // The heading baseline sits 10 pixels above the bottom of the top image. For example, an
        // image 120 pixels high puts the heading baseline at y 110.
        heigthPadding = heigthPadding - 10;

        // center image of blutooth
        try {
            // The image is centred horizontally: (background width minus image width) / 2. For a
            // 600-wide background and a 200-wide image, the offset is 200.
            int widthPadding = (bitmap.getWidth() - blutoothBitmap.getWidth()) / 2;
            canvas.drawBitmap(blutoothBitmap, widthPadding, 0, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        float textWidth = paint.measureText(serviceNameValue);
        // Each line is centred the same way from its measured width. For example, text 300 wide on
        // a 600-wide background starts at x 150.
        float serviceNameTextPadding = (bitmap.getWidth() - textWidth) / 2;
        canvas.drawText(serviceNameValue, serviceNameTextPadding, heigthPadding, paint);
        // The first detail line sits 60 below the heading. With the 120-pixel image on a narrow
        // screen, the lines fall at 170, 210, 250, 290, 330 and 370, and the rule falls at 410.
        heigthPadding = heigthPadding + 60;
        //set text size of the lines
        if (activity.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(22);
        // charge code
        float chargeCodeTextWidth = paint.measureText(chargeCodeValue);
        float chargeCodeTextPadding = (bitmap.getWidth() - chargeCodeTextWidth) / 2;
        canvas.drawText(chargeCodeValue, chargeCodeTextPadding, heigthPadding, paint);
        //cardSerialNumberText
        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;

        float cardSerialNumberTextWidth = paint.measureText(cardSerialValue);
        float cardSerialNumberTextWidthPadding = (bitmap.getWidth() - cardSerialNumberTextWidth) / 2;
        canvas.drawText(cardSerialValue, cardSerialNumberTextWidthPadding, heigthPadding, paint);
        //operationNumberText
        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;

        float operationNumberTextWidth = paint.measureText(operationNumberValue);
        float operationNumberTextPadding = (bitmap.getWidth() - operationNumberTextWidth) / 2;
        canvas.drawText(operationNumberValue, operationNumberTextPadding, heigthPadding, paint);
        //amountNumberText
        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;

        float amountTextWidth = paint.measureText(amountValue);
        float amountTextPadding = (bitmap.getWidth() - amountTextWidth) / 2;
        canvas.drawText(amountValue, amountTextPadding, heigthPadding, paint);
        //totalCostText
        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;

        float totalCostTextWidth = paint.measureText(totalCostValue);
        float totalCostPadding = (bitmap.getWidth() - totalCostTextWidth) / 2;
        canvas.drawText(totalCostValue, totalCostPadding, heigthPadding, paint);
        //invoiceId
        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;

        float invoiceIdTextWidth = paint.measureText(invoiceIdValue);
        float invoiceIdTextPadding = (bitmap.getWidth() - invoiceIdTextWidth) / 2;
        canvas.drawText(invoiceIdValue, invoiceIdTextPadding, heigthPadding, paint);
        //gap line
        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;

        // A row of underscores is centred as a separator below the invoice line.
        String gap = "_____________________________";
        float gapWidth = paint.measureText(gap);
        float gapPadding = (bitmap.getWidth() - gapWidth) / 2;
        canvas.drawText(gap, gapPadding, heigthPadding, paint);

        if (activity.getScreenWidth() < 450)
            heigthPadding = heigthPadding + 40;
        else
            heigthPadding = heigthPadding + 55;


        try {
            //get File To save Image and save it
            File file = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                            + "/"
                            + activity.getResources().getString(R.string.app_name)
                            + "Cards");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The file name is "card" followed by the DateTimeProvider timestamp and ".png", so
            // each save gets its own file as long as the timestamps differ.
            String currentDateandTime = activity.dateTimeProvider.getTimestamp().concat(".png");
            FileOutputStream fos = new FileOutputStream(new File(file + "/card" + currentDateandTime));
            // The image is saved at quality 100. The stream is flushed and closed before sharing,
            // so the chooser receives a complete file.
            drawBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            //show Share Dialog of Cards
            activity.shareCard(file + "/card" + currentDateandTime);
        } catch (IOException e) {
            Log.e("** err",e.toString());
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    //shareCard File
    public final void shareCard(String shareImagePath) {
        // The intent carries the saved image as EXTRA_STREAM with a generic image MIME type.
        Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
        shareIntent.setType("image/*");
        File file = new File(shareImagePath);
        // From Android N onward the file is shared through a FileProvider URI, and its authority
        // must match a provider declared by the app. The read flag lets the receiving app open the
        // file. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(
                            this,
                            "com.drarevel.edfa3lywallet.provider", //(use your app signature + ".provider" )
                            file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri photoURI = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
        }
        // Request code 10 links this chooser to onActivityResult, which goes home whatever the
        // result.
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The check covers only request 100 and the first permission in the result. A denial or an
        // empty result does nothing, and the user stays in the share dialog.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            createShareImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request 10, including a cancelled chooser, opens MainHome with the task
        // cleared.
        if (requestCode == 10) {
            Intent intent = new Intent(GamesPayment.this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * The width returned is the default display's width in raw pixels, not density-independent
     * units, so the 450 threshold in createShareImage depends on screen density.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }
}
