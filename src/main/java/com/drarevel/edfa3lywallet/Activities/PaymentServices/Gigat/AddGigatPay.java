/*
 * Shows the enquired bill, pays it, and then offers a receipt image for sharing. onCreate copies
 * the amount, service cost, total and commission from the BillDetails extra into fields and views.
 * payBill sends those fields in one Retrofit request; on success it stores the returned invoice id
 * and opens the share dialog. Sharing checks the storage permission, requesting it with code 100
 * and resuming in onRequestPermissionsResult. generateCard draws the fields onto a bitmap, writes
 * it under Downloads and passes the path to shareCard, whose chooser result (code 10) returns to
 * MainHome with the task cleared. progressDialog must be set before payBill, since every callback
 * dismisses it.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat;

import android.Manifest;
import android.annotation.SuppressLint;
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
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.payment.gigat.click.OpenEnquiryListener;
import app.payment.gigat.click.PaySubmitListener;
import app.bill.details.BillDetails;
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

@SuppressLint("SetTextI18n")
public class AddGigatPay extends BaseActivity {
    public TextView phoneText, serviceCostText, amountText, commissionText, titleView, totalText;
    public Button payButton;
    public LoadingDialog progressDialog;
    public String chargeValue, userId, accessToken;
    /**
     * operationNumber starts empty, so a card drawn before a successful payment prints an empty
     * operation number. payBill fills it from the invoice id.
     */
    public String serviceCost, commission, totalCost, phoneNumber, operationNumber = "";
    public LinearLayout backLayout;
    public SessionManager session;
    /**
     * Supplies the timestamp that makes each card file name distinct.
     */
    public DateTimeProvider idGenerator;


    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_gigat_pay);

        phoneText = (TextView) findViewById(R.id.phone_addGigat);
        amountText = (TextView) findViewById(R.id.amount_addGigat);
        commissionText = (TextView) findViewById(R.id.commision_addGigat);
        serviceCostText = (TextView) findViewById(R.id.serviceCost_addGigat);
        totalText = (TextView) findViewById(R.id.total_addGigat);
        payButton = (Button) findViewById(R.id.pay_addGigat);
        titleView = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        idGenerator = new DateTimeProvider();
        titleView.setText(getResources().getString(R.string.add_gigat));

        session = new SessionManager(this);
        accessToken = session.getSecretKey();
        userId = session.getAgentId();
        // If the extra is missing, the bill fields stay null and the views keep their layout text.
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        if (billDetails != null) {
            phoneNumber = getIntent().getStringExtra("Phone");
            chargeValue = billDetails.getAmount();
            serviceCost = billDetails.getServiceCost();
            totalCost = billDetails.getTotalCost();
            commission = billDetails.getCommission();

            totalText.setText(totalCost);
            commissionText.setText(commission);
            amountText.setText(chargeValue);
            phoneText.setText(phoneNumber);
            serviceCostText.setText(serviceCost);
        }
        // Both listeners receive this activity, so they can reach payBill and the public fields.
        backLayout.setOnClickListener(new OpenEnquiryListener(this));
        payButton.setOnClickListener(new PaySubmitListener(this));
    }

    public final void payBill() {
        // serviceCost is shown on screen but not passed here. The amount, total and commission go
        // in that order after the empty fifth argument, and three empty strings close the list.
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService()
                .payInvoiceWithDate
                        (userId, accessToken, "35", phoneNumber, "",
                                chargeValue, totalCost, commission, "",
                                "", "");
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // Dismissed on every response, before any branch runs.
                progressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String err = response.body().getMessage();
                    // payButton is re-enabled only in branches where the user may retry. After a
                    // successful payment or a logout it stays unclickable.
                    if (status.equals("Success")) {
                        Toast.makeText(AddGigatPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        // Stored before the dialog opens, so generateCard can print it on the
                        // card.
                        operationNumber = response.body().getInvoiceId();
                        showShareDialog();
                    } else if (status.equals("Error") && err.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(AddGigatPay.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(AddGigatPay.this, err, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payButton.setClickable(true);
                    // For example, a 503 shows err_try, while a 400, or a 200 with no body, shows
                    // pleaseTryagain.
                    Toast.makeText(AddGigatPay.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                // Re-enabled before the message, so a timed-out payment can be retried from this
                // screen.
                payButton.setClickable(true);
                progressDialog.dialog.dismiss();
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(AddGigatPay.this, getResources().getString(R.string.notConnect),
                            Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(AddGigatPay.this, getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(AddGigatPay.this, getResources().getString(R.string.try_again),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void shareCard(String file) {


        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        File media = new File(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(this,
                    "com.drarevel.edfa3lywallet.provider", media);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(media));
        }
        // Request code 10 is what onActivityResult matches to send the user home after sharing.
        startActivityForResult(Intent.createChooser(share, "Share card with"), 10);
    }

    public final void showShareDialog() {

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the dialog layout's own shape show without the
        // default frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        final LinearLayout close = dialog.findViewById(R.id.close);
        LinearLayout share = dialog.findViewById(R.id.share);

        dialog.show();
        close.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing the dialog returns to MainHome and clears the task, so Back
                        // cannot reach the paid bill.
                        Intent intent = new Intent(AddGigatPay.this, MainHome.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
        share.setOnClickListener
                (new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The card is written to public Downloads, so the write permission is
                        // checked first. When it is missing, a request with code 100 is made and
                        // the card is drawn only once the grant arrives.
                        if (ContextCompat.checkSelfPermission(AddGigatPay.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(AddGigatPay.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            generateCard(AddGigatPay.this);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, which matches the single permission requested. A
        // denial does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            generateCard(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked, so a cancelled chooser also returns to MainHome.
        if (requestCode == 10) {
            Intent intent = new Intent(AddGigatPay.this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Static, but it reads the activity's phoneNumber, chargeValue, totalCost and operationNumber,
     * so payBill should have set operationNumber first.
     */
    public static void generateCard(AddGigatPay addgigatPay) {
        Bitmap mainCard = BitmapFactory.decodeResource(addgigatPay.getResources(), R.drawable.newimage);
        // The canvas is the size of the background image, so every x position below is centred
        // against that width.
        Bitmap bitmap = Bitmap.createBitmap(mainCard.getWidth(),
                mainCard.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Each printed line is a fixed label prefix followed by the raw field value.
        String telString = "رقم التليفون  :  " + addgigatPay.phoneNumber;
        String chargeValueString =
                "قيمة الشحن  :  " + addgigatPay.chargeValue;
        String totalCostString = "اجمالي التكلفة  :  " + addgigatPay.totalCost;
        String operationNumberString = "رقم العملية  :  " + addgigatPay.operationNumber;
        String title = addgigatPay.getResources().getString(R.string.add_gigat);
        int spaceWidth = 0;
        int y = 0;
        float textWidth;
        Bitmap blutooth = BitmapFactory.decodeResource(addgigatPay.getResources(), R.drawable.image_blutooth);
        // Filled white first, then the background card is drawn over it at the origin.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // The 450 threshold is in physical pixels from getScreenWidth. Narrower screens use size
        // 16 throughout; wider ones use 26 for the title and total and 22 for the other lines.
        if (addgigatPay.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        canvas.drawBitmap(mainCard, 0f, 0f, null);
        // The title baseline sits just under the top image. For example, an image 120 px tall puts
        // the baseline at 110.
        y += blutooth.getHeight() - 10;
        try {
            // Centred with integer division: a 600 px card and a 150 px image give x = 225.
            canvas.drawBitmap(blutooth,
                    (mainCard.getWidth() - blutooth.getWidth()) / 2, 0f, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textWidth = paint.measureText(title);
        // Centred by measured width: a 600 px card and 300 px of text give x = 150.
        canvas.drawText(title, (mainCard.getWidth() - textWidth) / 2, y, paint);
        // Traced on a wide screen starting at 110: the phone line is drawn at 170, the charge
        // value at 225, the total at 280, the operation number at 335 and the underline at 390.
        // Narrow screens step by 40 instead of 55.
        y += 60;
        if (addgigatPay.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }
        textWidth = paint.measureText(telString);
        canvas.drawText(telString, (mainCard.getWidth() - textWidth) / 2, y, paint);
        if (addgigatPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        textWidth = paint.measureText(chargeValueString);
        canvas.drawText(chargeValueString, (mainCard.getWidth() - textWidth) / 2, y, paint);
        if (addgigatPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        if (addgigatPay.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        textWidth = paint.measureText(totalCostString);
        canvas.drawText(totalCostString, (mainCard.getWidth() - textWidth) / 2, y, paint);
        if (addgigatPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        textWidth = paint.measureText(operationNumberString);
        canvas.drawText(operationNumberString, (mainCard.getWidth() - textWidth) / 2, y, paint);
        if (addgigatPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        // The underline is measured and centred in the same way as the text lines.
        float count = paint.measureText("_____________________________");
        canvas.drawText("_____________________________", (mainCard.getWidth() - count) / 2, y, paint);

        if (addgigatPay.getScreenWidth() < 450) {
            spaceWidth = 5;
        } else {
            spaceWidth = 50;
        }
        FileOutputStream outputStream;
        try {
            // The directory is created on first use. If the file cannot be written, nothing is
            // shared and the user is asked to try again.
            File path2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + addgigatPay.getResources().getString(R.string.app_name) + "Cards");
            if (!path2.exists()) {
                path2.mkdirs();
            }
            // The path becomes "card" + phone + timestamp + ".png" inside the Cards folder. For
            // example, phone 0100 and timestamp T give card0100T.png.
            String file = addgigatPay.phoneNumber.concat(addgigatPay.idGenerator.getTimestamp()).concat(".png");
            outputStream = new FileOutputStream(new File(path2 + "/card" + file));
            // Quality 100 keeps full detail. The stream is closed before sharing, so the receiving
            // app reads a complete file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();
            // shareCard receives exactly the path that was just written.
            addgigatPay.shareCard(path2 + "/card" + file);
        } catch (IOException e) {

            Log.e("** err", e.toString());
            Toast.makeText(addgigatPay, addgigatPay.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the default display's width in physical pixels, not density-independent units, and
     * generateCard compares this value against 450.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }
}
