/*
 * Shows a bill that was looked up earlier, lets the user pay it, then offers a shareable receipt
 * image. onCreate reads the service and the BillDetails from the launching intent into public
 * fields and fills the views. The pay and back buttons are wired to listener objects that receive
 * this activity. payBill sends those fields to the server and, on success, stores the invoice id
 * and opens the share dialog. Sharing needs write-storage permission (request code 100);
 * saveCardImage then draws and writes the receipt, and shareCard hands it to a chooser started
 * with request code 10, whose return sends the user to MainHome with the task cleared.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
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
import app.util.StringHelper;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.wallet.core.payments.onlinepayment.BackClickListener;
import app.wallet.core.payments.onlinepayment.PayClickListener;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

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
 * Keeps the bill and session values as public fields so the static receipt drawer and the
 * click-listener objects can read them from the instance passed to them.
 */
public class PaymentOnlinePayment extends BaseActivity {
    public TextView titleText;
    public LinearLayout backButton;
    public LinearLayout layoutName;
    public TextView amountText;
    public TextView totalText;
    public TextView serviceCostText;
    public TextView nameText;
    public TextView numberText;
    /**
     * Service id, value and name come from the intent extras serviceID, serviceValue and
     * serviceName; the id picks the identifier label and is sent with the payment.
     */
    public String serviceId, serviceValue, serviceName;
    public TextView identifierLabel;
    /**
     * Bill values are copied from BillDetails (amount, serviceCost, commission, total, name) or
     * from extras (number, clientNumber). They stay null when their source is missing, and number
     * also names the receipt file.
     */
    public String name, amount, total, number, serviceCost, commission, clientNumber;
    public SessionManager sessionManager;
    public TextView commissionText;
    /**
     * password and userName hold the session's secret key and agent id, sent as payment
     * credentials; payType, chargeCode and cardSerial are filled only from a successful payment
     * reply.
     */
    public String password, userName, payType, chargeCode, cardSerial;
    /**
     * payable decides whether the pay button is shown and stays false when no BillDetails arrives;
     * directPayment is set true only when a successful reply carries pay type Direct.
     */
    public boolean directPayment, containList,payable;
    public LoadingDialog loadingDialog;
    public Button payOnlineButton;
    public DateTimeProvider dateTimeProvider;
    /**
     * Starts empty, so the receipt's operation line shows no id until a successful payment stores
     * the server's invoice id.
     */
    public String invoiceId = "";

    // Draws the payment receipt onto a bitmap, saves it under Downloads and shares it
    public static void saveCardImage(PaymentOnlinePayment paymentOnlinePayment) {
        Bitmap mutableBitmap;
        // The background image fixes the receipt's size, and every text line is centred against
        // its width.
        Bitmap imageWithBG = BitmapFactory.decodeResource(paymentOnlinePayment.getResources(), R.drawable.newimage);

        Bitmap playerIcon = Bitmap.createBitmap(imageWithBG.getWidth(), imageWithBG.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas cs = new Canvas(playerIcon);

        // text to draw
        String printNumber = "الرقم  :  " + paymentOnlinePayment.number;
        String printAmount = "قيمة الفاتورة  :  " + paymentOnlinePayment.amount;
        String printTotal = "اجمالي التكلفة  :  " + paymentOnlinePayment.total;
        String printOperationNumber = "رقم العملية  :  " + paymentOnlinePayment.invoiceId;
        String serviceName = paymentOnlinePayment.serviceName;

        // clear drawable canvas
        cs.drawColor(Color.WHITE);
        // set antialiasing on
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Text size is chosen by the screen width in pixels: under 450 it is 16, otherwise 26 for
        // the service name.
        if (paymentOnlinePayment.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        cs.drawBitmap(imageWithBG, 0, 0, null);

        mutableBitmap = BitmapFactory.decodeResource(paymentOnlinePayment.getResources(), R.drawable.image_blutooth);

        // The first text baseline sits 10 pixels above the bottom of the top icon; a
        // 200-pixel-high icon puts the service name at y 190.
        int Y = mutableBitmap.getHeight() - 10;
        try {
            // The icon is centred horizontally at the top: with a 600-pixel background and a
            // 200-pixel icon it is drawn at x 200.
            cs.drawBitmap(mutableBitmap, (imageWithBG.getWidth() - mutableBitmap.getWidth()) / 2, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        float widthName = paint.measureText(serviceName);
        // Each line is centred the same way, x = (background width - text width) / 2, so a
        // 200-pixel line on a 600-pixel background starts at x 200.
        cs.drawText(serviceName, (imageWithBG.getWidth() - widthName) / 2, Y, paint);

        // Later lines step down from here. The number goes at Y + 60, then each line adds 40
        // pixels on narrow screens or 55 on wider ones. With Y at 190 on a narrow screen the lines
        // land at 250, 290, 330 and 370, and the rule at 410.
        int step = 60;
        int position = Y + step;

        // On wide screens the number and amount use 22, smaller than the 26 used for the name and
        // total.
        if (paymentOnlinePayment.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }

        float widthNumber = paint.measureText(printNumber);
        cs.drawText(printNumber, (imageWithBG.getWidth() - widthNumber) / 2, position, paint);

        if (paymentOnlinePayment.getScreenWidth() < 450) {
            position = position + 40;
        } else {
            position = position + 55;
        }

        float widthAmount = paint.measureText(printAmount);
        cs.drawText(printAmount, (imageWithBG.getWidth() - widthAmount) / 2, position, paint);

        if (paymentOnlinePayment.getScreenWidth() < 450) {
            position = position + 40;
        } else {
            position = position + 55;
        }

        // The total returns to the larger size, and the operation number and rule keep it.
        if (paymentOnlinePayment.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }

        float widthTotal = paint.measureText(printTotal);
        cs.drawText(printTotal, (imageWithBG.getWidth() - widthTotal) / 2, position, paint);

        if (paymentOnlinePayment.getScreenWidth() < 450) {
            position = position + 40;
        } else {
            position = position + 55;
        }

        float widthOperationNumber = paint.measureText(printOperationNumber);
        cs.drawText(printOperationNumber, (imageWithBG.getWidth() - widthOperationNumber) / 2, position, paint);

        if (paymentOnlinePayment.getScreenWidth() < 450) {
            position = position + 40;
        } else {
            position = position + 55;
        }

        String row = "_____________________________";
        float widthRow = paint.measureText(row);
        cs.drawText(row, (imageWithBG.getWidth() - widthRow) / 2, position, paint);

        int screenWidth = paymentOnlinePayment.getScreenWidth();

        try {
            // Receipts go to a folder named after the app name plus Cards inside the public
            // Downloads directory; mkdirs creates it on first use.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                    "/" + paymentOnlinePayment.getResources().getString(R.string.app_name) + "Cards");

            if (!file.exists()) {
                file.mkdirs();
            }

            // The file name joins the bill number and a timestamp from dateTimeProvider, so
            // repeated receipts for the same number get separate files; the final name is card
            // followed by it.
            String FileSerial = paymentOnlinePayment.number.concat((paymentOnlinePayment.dateTimeProvider).getTimestamp()).concat(".png");
            // try-with-resources closes the stream before the file is shared, and also when
            // writing throws.
            try (FileOutputStream out = new FileOutputStream(new File(file + "/" + "card" + FileSerial))) {
                playerIcon.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }

            // Sharing runs only when the file could be written; if it cannot, nothing is shared
            // and the user is asked to try again.
            paymentOnlinePayment.shareCard(file + "/" + "card" + FileSerial);

        } catch (IOException e) {
            Log.e("** err", e.toString());
            Toast.makeText(paymentOnlinePayment, paymentOnlinePayment.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads the current display width in pixels; saveCardImage uses it to choose text sizes and
     * line spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_online_payment);

        titleText = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        layoutName = findViewById(R.id.layoutName);
        amountText = findViewById(R.id.amount);
        totalText = findViewById(R.id.total);
        serviceCostText = findViewById(R.id.serviceCost);
        nameText = findViewById(R.id.name);
        numberText = findViewById(R.id.number);
        payOnlineButton = findViewById(R.id.pay_online);
        identifierLabel = findViewById(R.id.textName);
        commissionText = findViewById(R.id.commision);


        // Created here so payBill's callbacks can dismiss its dialog; dateTimeProvider supplies
        // the receipt file's timestamp.
        loadingDialog = new LoadingDialog(PaymentOnlinePayment.this);
        dateTimeProvider = new DateTimeProvider();

        serviceId = getIntent().getStringExtra("serviceID");
        serviceValue = getIntent().getStringExtra("serviceValue");
        serviceName = getIntent().getStringExtra("serviceName");
        containList = getIntent().getBooleanExtra("containList", false);

        titleText.setText(serviceName);

        // Only services 237, 238 and 239 relabel the identifier field, and any other id keeps the
        // layout's label. The serviceID extra must be present, since switching on a null string
        // throws.
        switch (serviceId) {
            case "237":
                identifierLabel.setText(getResources().getString(R.string.mobile_num));
                break;
            case "238":
                identifierLabel.setText(getResources().getString(R.string.fawryCode));
                break;
            case "239":
                identifierLabel.setText(getResources().getString(R.string.registrationNumber));
                break;

            default:
                break;
        }

        sessionManager = new SessionManager(this);
        // The agent's secret key and id are read once from the session and reused as payBill's
        // credentials.
        password = sessionManager.getSecretKey();
        userName = sessionManager.getAgentId();
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");

        // Without BillDetails the amounts and name stay null and payable stays false, which hides
        // the pay button below.
        if (billDetails != null) {
            amount = billDetails.getAmount();
            serviceCost = billDetails.getServiceCost();
            commission = billDetails.getCommission();
            total = billDetails.getTotalCost();
            name = billDetails.getCustomerName();
            payable = billDetails.isPayable();
        }

        number = getIntent().getStringExtra("Number");
        clientNumber = getIntent().getStringExtra("ClientNum");

        amountText.setText(amount);
        nameText.setText(name);
        serviceCostText.setText(serviceCost);
        totalText.setText(total);
        commissionText.setText(commission);
        numberText.setText(number);

        // A null customer name hides the whole name row.
        if (name == null) {
            layoutName.setVisibility(View.GONE);
        } else {
            nameText.setText(name);
        }

        if (payable){
            payOnlineButton.setVisibility(View.VISIBLE);
        }else {
            payOnlineButton.setVisibility(View.GONE);
        }


        // Both buttons delegate to listener objects that are given this activity instance.
        backButton.setOnClickListener(new BackClickListener(PaymentOnlinePayment.this));

        payOnlineButton.setOnClickListener(new PayClickListener(PaymentOnlinePayment.this));
    }

    /**
     * Sends the stored bill fields with the agent credentials asynchronously; the empty argument
     * is passed as-is. Results arrive on Retrofit's callbacks, which run on the main thread. Both
     * callbacks dismiss the loading dialog and make the pay button clickable again, so the user
     * can retry after any outcome.
     */
    public final void payBill() {
        RetrofitClient.getInstance()
                .createService()
                .payInvoiceWithDate(userName, password, serviceId, number, clientNumber, amount, total, commission, name, "", serviceValue)
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        loadingDialog.dialog.dismiss();
                        payOnlineButton.setClickable(true);

                        // A successful HTTP reply with a body is judged by its response field; a
                        // missing body or an HTTP error falls to the status-code branches below.
                        if (response.isSuccessful() && response.body() != null) {
                            String resultResponse = response.body().getResponse();
                            String resultMessage = response.body().getMessage();
                            if (resultResponse.equals("Success")) {
                                // For service 455 the reply's pay type is read, and a Direct type
                                // stores the charge code and card serial and sets directPayment.
                                if (serviceId.equals("455") || serviceId.equals("") || serviceId.equals("")) {
                                    payType = response.body().getPayType();
                                    if (payType.equals("Direct")) {
                                        chargeCode = response.body().getChargeCode();
                                        cardSerial = response.body().getCardSerial();
                                        directPayment = true;
                                    }
                                }
                                // The invoice id is stored before the dialog opens, so a receipt
                                // drawn afterwards shows the operation number.
                                invoiceId = response.body().getInvoiceId();
                                Toast.makeText(PaymentOnlinePayment.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                                showShareDialog();
                            } else if (resultResponse.equals("Error") && resultMessage.equals("Invalied SecretKey ")) {
                                sessionManager.logout();
                                Intent i = new Intent(PaymentOnlinePayment.this, Login.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                            } else {
                                Toast.makeText(PaymentOnlinePayment.this, resultMessage, Toast.LENGTH_SHORT)
                                        .show();
                            }

                        } else if (response.code() >= 500) {
                            Toast.makeText(PaymentOnlinePayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PaymentOnlinePayment.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        payOnlineButton.setClickable(true);
                        // Failures are told apart by exception type: a socket timeout reports no
                        // connection.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(PaymentOnlinePayment.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(PaymentOnlinePayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(PaymentOnlinePayment.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Offers two exits after a payment: close goes home, and share saves and shares the receipt.
     */
    public final void showShareDialog() {
        final Dialog dialog = new Dialog(PaymentOnlinePayment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout close = (LinearLayout) StringHelper.setupDialog(0, dialog.getWindow(), dialog, R.layout.dialog_share, R.id.close);

        LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);


        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes to MainHome and clears the task, so back does not return to the
                // paid bill.
                Intent i = new Intent(PaymentOnlinePayment.this, MainHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission this tap only requests it; the receipt is written
                // once the permission is granted.
                if (ContextCompat.checkSelfPermission(PaymentOnlinePayment.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100 is matched in onRequestPermissionsResult, which then runs
                    // saveCardImage.
                    ActivityCompat.requestPermissions(PaymentOnlinePayment.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    PaymentOnlinePayment.saveCardImage(PaymentOnlinePayment.this);
                }
            }
        });
    }

    public final void shareCard(String path) {
        // Builds an ACTION_SEND intent with an image type that will carry the saved receipt.
        Intent share = StringHelper.createIntent(Intent.ACTION_SEND, "image/*");
        File imageFile = new File(path);

        // From Android 7.0 (API 24) a file URI may not be passed to other apps, so the file is
        // wrapped in a content URI from the app's FileProvider authority and read access is
        // granted. Older versions pass the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PaymentOnlinePayment.this, "com.drarevel.edfa3lywallet.provider", imageFile));
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
        }

        // Request code 10 ties the chooser to onActivityResult.
        startActivityForResult(Intent.createChooser(share, "Share card with"), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or an empty result array as when the request is cancelled, does
        // nothing, and the user must tap share again.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCardImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Whatever result code the chooser returns, coming back from it goes to MainHome with the
        // task cleared.
        if (requestCode == 10) {
            Intent i = new Intent(PaymentOnlinePayment.this, MainHome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        }
    }
}
