/*
 * Shows a bill's amounts from the launching intent, pays the bill through the Retrofit service
 * and, after a successful payment, offers a shareable receipt image. onCreate fills the screen
 * from the BillDetails extra. sendPayment handles the payment reply, and its success branch stores
 * the invoice id and opens the success dialog. The dialog's share button leads to saveCardImage,
 * which draws the receipt bitmap, writes it to the Downloads folder and passes its path to
 * shareCard. Returning from that chooser (request code 10) sends the user to MainHome with the
 * task cleared.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels;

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
import app.network.RetrofitClient;
import app.wallet.core.utils.SessionManager;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;

import app.bill.payment.PayBillResponse;
import app.bill.details.BillDetails;

import app.home.listeners.channels.BeinSportPayBackClickListener;
import app.home.listeners.channels.BeinSportPayClickListener;

import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeinSportPay extends BaseActivity {
    public Button payButton;
    public TextView billAmount, serviceCost, commissionCost, totalAmount, programName, billDis, serviceType;
    /**
     * operationNumber stays empty until a successful payment stores the invoice id in it, and the
     * receipt image reads it from here.
     */
    public String bill_amount, com_cost, total_cost, service_type, program_name, bill_dis, service_cost, operationNumber = "";
    /**
     * Copied from BillDetails.isPayable(), and onCreate unboxes it to decide whether the pay
     * button is shown.
     */
    public Boolean canPay;
    public SessionManager session;
    public String apiKey;
    public String secretKey;
    public LinearLayout backLayout, typeLayout;
    /**
     * Both payment callbacks dismiss this dialog, so it has to be assigned before sendPayment is
     * called.
     */
    public LoadingDialog progressHolder;

    /**
     * phone comes from the "Phone" extra and is used both as the payment target and as the start
     * of the saved receipt's file name.
     */
    public String phone, channelId;
    public DateTimeProvider idGenerator;
    public TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bein_sport_pay);


        serviceType = findViewById(R.id.serviceType);
        programName = findViewById(R.id.programName);
        billDis = findViewById(R.id.bill_dis);
        payButton = findViewById(R.id.paybill);
        billAmount = findViewById(R.id.bill_amount);
        serviceCost = findViewById(R.id.serv_cost);
        commissionCost = findViewById(R.id.comm_cost);
        totalAmount = findViewById(R.id.total_amount);
        backLayout = findViewById(R.id.back);
        toolbarTitle = findViewById(R.id.titleToolbar);
        typeLayout = findViewById(R.id.layoutType);
        idGenerator = new DateTimeProvider();
        toolbarTitle.setText(getResources().getString(R.string.beinSport));
        session = new SessionManager(this);
        // apiKey holds the session's secret key and secretKey holds the agent id; sendPayment
        // passes secretKey first, then apiKey.
        apiKey = session.getSecretKey();
        secretKey = session.getAgentId();

        // Every amount string below comes from this parcel, and when it is absent they all stay
        // null.
        BillDetails mData = getIntent().getParcelableExtra("BillDetails");
        phone = getIntent().getStringExtra("Phone");
        if (mData != null) {
            bill_amount = mData.getAmount();
            com_cost = mData.getCommission();
            total_cost = mData.getTotalCost();
            service_type = mData.getServiceType();
            program_name = mData.getProgramName();
            bill_dis = mData.getBillDiscount();
            service_cost = mData.getServiceCost();
            canPay = mData.isPayable();
        }

        // This is the same id that ChannelCategory checks against the stored privileges to hide
        // the card that opens this kind of payment.
        channelId = "127";

        billAmount.setText(bill_amount);
        serviceCost.setText(service_cost);
        commissionCost.setText(com_cost);
        totalAmount.setText(total_cost);
        programName.setText(program_name);
        billDis.setText(bill_dis);

        // With no service type the whole row is hidden rather than shown empty.
        if (service_type == null) {
            typeLayout.setVisibility(View.GONE);
        } else {
            serviceType.setText(service_type);
        }

        // Only a payable bill gets a visible pay button.
        if (!canPay) {
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
        }

        backLayout.setOnClickListener(new BeinSportPayBackClickListener(this));

        payButton.setOnClickListener(new BeinSportPayClickListener(this));
    }

    /**
     * Sends the session credentials, channel id, phone and the bill, total and commission amounts,
     * leaving the remaining fields empty; enqueue runs the call off the main thread and delivers
     * the callbacks back on it.
     */
    public final void sendPayment() {

        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithDate(secretKey, apiKey,
                channelId, phone, "", bill_amount, total_cost, com_cost, "", "", "");

        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                progressHolder.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String responseMessage = response.body().getResponse();
                    String error_msg = response.body().getMessage();
                    // Only the exact text Success counts as paid, and its invoice id becomes the
                    // operation number printed on the receipt.
                    if (responseMessage.equals("Success")) {
                        operationNumber = response.body().getInvoiceId();

                        Toast.makeText(BeinSportPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        showSuccessDialog();


                    } else if (responseMessage.equals("Error") && error_msg.equals("Invalied SecretKey ")) {
                        // the session is no longer valid, so the user has to log in again
                        session.logout();
                        Intent loginIntent = new Intent(BeinSportPay.this, Login.class);
                        // Clearing the task stops the user from navigating back into this screen
                        // after logout.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                    } else {
                        // Any other reply re-enables the button so the user can retry, and shows
                        // the server's own message.
                        payButton.setClickable(true);
                        Toast.makeText(BeinSportPay.this, error_msg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payButton.setClickable(true);
                    // This branch covers an HTTP error or an empty body: codes of 500 and above
                    // show err_try, and lower codes show pleaseTryagain.
                    Toast.makeText(BeinSportPay.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                payButton.setClickable(true);
                progressHolder.dialog.dismiss();
                // Timeouts, ServerError and all other failures each get their own message, after
                // the button has been re-enabled for a retry.
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(BeinSportPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(BeinSportPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BeinSportPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Builds the post-payment dialog from dialog_share: close goes home, and share produces the
     * receipt image.
     */
    public final void showSuccessDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout close = (LinearLayout) StringHelper.setupDialog(0, dialog.getWindow(), dialog, R.layout.dialog_share, R.id.close);
        LinearLayout share = dialog.findViewById(R.id.share);


        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent homeIntent = new Intent(BeinSportPay.this, MainHome.class);
                // Clearing the task drops this payment screen, so Back does not return to it.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(homeIntent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Writing to the public Downloads folder needs this permission. When it is not
                // granted, the tap only requests it with code 100 and nothing is saved.
                if (ContextCompat.checkSelfPermission(BeinSportPay.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BeinSportPay.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    saveCardImage(BeinSportPay.this);
                }

            }
        });
    }


    /**
     * Draws the receipt on a canvas over the newimage drawable and saves it. It reads phone,
     * bill_amount, total_cost and operationNumber from the activity, and operationNumber is filled
     * only after a successful payment.
     */
    public static void saveCardImage(BeinSportPay mBeinSportPay) {
        Bitmap background = BitmapFactory.decodeResource(mBeinSportPay.getResources(), R.drawable.newimage);

        // The output bitmap takes the background's size, so all the centring below uses
        // background.getWidth().
        Bitmap bitmap = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        String mobNum = StringHelper.newBuilder("الرقم  :  ").append(mBeinSportPay.phone).toString();
        String amount = StringHelper.newBuilder("قيمة الفاتورة  :  ").append(mBeinSportPay.bill_amount).toString();
        String total = StringHelper.newBuilder("اجمالي التكلفة  :  ").append(mBeinSportPay.total_cost).toString();
        String operationNum = StringHelper.newBuilder("رقم العملية  :  ").append(mBeinSportPay.operationNumber).toString();
        String name = mBeinSportPay.getResources().getString(R.string.beinSport);

        canvas.drawColor(Color.WHITE);
        Paint paint = StringHelper.createPaint(true, Color.BLACK);

        // Screens narrower than 450 pixels get 16 px text throughout. Wider screens use 26 for the
        // title and total and 22 for the phone and amount lines.
        if (mBeinSportPay.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }

        canvas.drawBitmap(background, 0, 0, null);

        Bitmap logo = BitmapFactory.decodeResource(mBeinSportPay.getResources(), R.drawable.image_blutooth);

        // The first baseline sits 10 px above the logo's bottom edge. For example, a 200 px logo
        // puts the title at y=190; on a wide screen the next lines land at 250, 305, 360 and 415
        // and the rule at 470, and on a narrow screen at 250, 290, 330, 370 and 410.
        int y = logo.getHeight() - 10;

        try {
            // Centres the logo horizontally at the top; for example, a 600 px background and a 200
            // px logo put it at x=200.
            canvas.drawBitmap(logo, (background.getWidth() - logo.getWidth()) / 2, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

        float mobNameSize = paint.measureText(name);
        // Each line is centred by subtracting its measured width from the background width, so the
        // text size must be set before measureText is called.
        canvas.drawText(name, (background.getWidth() - mobNameSize) / 2, y, paint);

        y += 60;
        if (mBeinSportPay.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }

        float mobNumSize = paint.measureText(mobNum);
        canvas.drawText(mobNum, (background.getWidth() - mobNumSize) / 2, y, paint);

        if (mBeinSportPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }

        float amountSize = paint.measureText(amount);
        canvas.drawText(amount, (background.getWidth() - amountSize) / 2, y, paint);

        if (mBeinSportPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }

        if (mBeinSportPay.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }

        float totalSize = paint.measureText(total);
        canvas.drawText(total, (background.getWidth() - totalSize) / 2, y, paint);

        if (mBeinSportPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }

        float operationNumSize = paint.measureText(operationNum);
        canvas.drawText(operationNum, (background.getWidth() - operationNumSize) / 2, y, paint);

        if (mBeinSportPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }

        String strm = "_____________________________";
        float m = paint.measureText(strm);

        canvas.drawText(strm, (background.getWidth() - m) / 2, y, paint);

        if (mBeinSportPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }

        try {
            // Images go to a folder named after the app name plus Cards inside the public
            // Downloads directory, and the folder is created when it does not exist yet.
            File files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + mBeinSportPay.getResources().getString(R.string.app_name) + "Cards");

            if (!files.exists()) {
                files.mkdirs();
            }

            // The file name joins the phone and a timestamp, and the path prefixes it with card,
            // which tells receipts for the same number apart.
            String imgName = mBeinSportPay.phone.concat(mBeinSportPay.idGenerator.getTimestamp()).concat(".png");
            OutputStream output = new FileOutputStream(new File(files + "/card" + imgName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.close();

            // Sharing starts only after the stream is closed; an IOException is logged and nothing
            // is shared.
            mBeinSportPay.shareCard(files + "/card" + imgName);

        } catch (IOException e) {
            Log.e("** err", e.toString());
        }

    }

    /**
     * Returns the width of the default display in pixels, read fresh on every call.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Offers the saved image to other apps through a chooser started with request code 10.
     */
    public final void shareCard(String path) {
        Intent shareIntent = StringHelper.createIntent(Intent.ACTION_SEND, "image/*");
        File file = new File(path);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, a file URI cannot be handed to another app, so a content URI from
            // this FileProvider authority is sent with a read grant; the authority has to match
            // the app's declared provider.
            Uri fileURI = FileProvider.getUriForFile(this, "com.drarevel.edfa3lywallet.provider", file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileURI);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            Uri uri = Uri.fromFile(file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // back from the share chooser
        if (requestCode == 10) {
            // Whatever the share result, the user returns to MainHome with the task cleared.
            Intent homeIntent = new Intent(BeinSportPay.this, MainHome.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(homeIntent);
        }
    }
}
