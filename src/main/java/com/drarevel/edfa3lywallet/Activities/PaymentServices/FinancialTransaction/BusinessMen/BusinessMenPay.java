/*
 * Shows a bill that BusinessMenInquiry already fetched, pays it, and offers a shareable receipt
 * image. onCreate fills the views and fields from the intent extras and the session. sendPayment
 * submits the payment, and on "Success" it stores the invoice id and opens the receipt dialog. The
 * dialog's share button checks storage permission and then calls drawCard. drawCard reads this
 * activity's public fields to paint the receipt, saves it under Downloads and passes the path to
 * shareCard. When the chooser returns with request code 10, onActivityResult sends the user to
 * Home and clears the task.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;

import app.adapter.DynamicListAdapter;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.bill.details.BillDetails;
import app.model.bill.BillItem;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.payments.businessmen.listeners.PaySubmitListener;
import app.payments.businessmen.listeners.PayToInquiryListener;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BusinessMenPay extends BaseActivity {
    public TextView titleToolbar, amount, total, serviceCost, number, clientName;
    public Button pay;
    public LinearLayout back;
    public RecyclerView recycleDetails;

    /**
     * Values are kept as the strings received; amountString, totalString and analysPercent go to
     * the payment call unchanged.
     */
    public String serviceID, serviceName, userName,secretKey, amountString, analysPercent, codeNumber, connectionFees, totalString, clientNameString;
    /**
     * Copied from BillDetails.isPayable(); if the BillDetails extra is absent it stays false and
     * the pay button is hidden.
     */
    public boolean showPay;
    public ArrayList<BillItem> billDetails;
    public LoadingDialog loadingDialog;
    public SessionManager sessionManager;

    /**
     * Stays empty until a successful payment, and is printed on the receipt as the operation
     * number.
     */
    public String InvoiceNumberResponse = "";

    public DateTimeProvider dateTimeProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_men_pay);

        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        amount = findViewById(R.id.amount);
        total = findViewById(R.id.total);
        serviceCost = findViewById(R.id.serviceCost);
        number = findViewById(R.id.number);
        clientName = findViewById(R.id.clientName);
        pay = findViewById(R.id.pay);
        recycleDetails = findViewById(R.id.recycleDetails);
        // Created here because sendPayment's callbacks dismiss loadingDialog.dialog.
        loadingDialog = new LoadingDialog(this);
        dateTimeProvider = new DateTimeProvider();
        serviceID = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");
        titleToolbar.setText(serviceName);
        sessionManager = new SessionManager(this);
        secretKey = sessionManager.getSecretKey();
        userName = sessionManager.getAgentId();

        // When this extra is missing, the amount, fee, total and list fields stay null, and
        // billDetails stays null.
        BillDetails billDetailsData = getIntent().getParcelableExtra("BillDetails");
        if (billDetailsData != null) {
            amountString = billDetailsData.getAmount();
            connectionFees = billDetailsData.getConnectionFees();
            analysPercent = billDetailsData.getAnalysPercent();
            totalString = billDetailsData.getTotalCost();
            clientNameString = billDetailsData.getCustomerName();
            showPay = billDetailsData.isPayable();
            billDetails = billDetailsData.getDetails();
        }
        // "Code" is the client code the inquiry screen put into the intent.
        codeNumber = getIntent().getStringExtra("Code");

        amount.setText(amountString);
        serviceCost.setText(connectionFees);
        total.setText(totalString);
        number.setText(codeNumber);

        // The details list is bound only when the server sent one, so an absent list just leaves
        // the RecyclerView empty.
        if (billDetails != null) {
            DynamicListAdapter dynamicListAdapter = new DynamicListAdapter(BusinessMenPay.this, billDetails);
            recycleDetails.setLayoutManager(new LinearLayoutManager(recycleDetails.getContext(), RecyclerView.VERTICAL, false));
            recycleDetails.setAdapter(dynamicListAdapter);

        }

        // A null name becomes "", so sendPayment sends an empty string; in that case the label
        // keeps its layout text.
        if (clientNameString == null) {
            clientNameString = "";
        } else {
            clientName.setText(clientNameString);
        }

        if (showPay) {
            pay.setVisibility(View.VISIBLE);
        } else {
            pay.setVisibility(View.GONE);
        }

        back.setOnClickListener(new PayToInquiryListener(this));

        pay.setOnClickListener(new PaySubmitListener(this));
    }

    public final void sendPayment() {
        // Argument order matters: agent id, secret key, service id, client code, "", amount,
        // total, analysPercent, customer name, then two empty strings.
        Call<PayBillResponse> repsAdd = RetrofitClient.getInstance().createService().payInvoiceWithDate(userName, secretKey, serviceID, codeNumber, "", amountString, totalString, analysPercent, clientNameString, "", "");

        repsAdd.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {


                loadingDialog.dialog.dismiss();
                pay.setClickable(true);
                if (response.isSuccessful() && response.body() != null) {
                    String res = response.body().getResponse();
                    String message = response.body().getMessage();
                    // The invoice id is stored before showReceiptDialog, because drawCard reads
                    // InvoiceNumberResponse when it builds the receipt.
                    if (res.equals("Success")) {
                        InvoiceNumberResponse = response.body().getInvoiceId();
                        Toast.makeText(BusinessMenPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        showReceiptDialog();
                    } else if (res.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(BusinessMenPay.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    } else {
                        Toast.makeText(BusinessMenPay.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else if (response.code() >= 500) {
                    Toast.makeText(BusinessMenPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BusinessMenPay.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                pay.setClickable(true);
                // Timeouts show notConnect, ServerError shows err_try, and every other failure
                // shows try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(BusinessMenPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(BusinessMenPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BusinessMenPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void showReceiptDialog() {
        // A title-less dialog with a transparent window shows the dialog_share layout, which has
        // close and share buttons.
        final Dialog dialog = new Dialog(BusinessMenPay.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout closeContent = (LinearLayout) dialog.findViewById(R.id.close);
        LinearLayout shareContent = dialog.findViewById(R.id.share);

        dialog.show();

        closeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the receipt clears the task and starts Home, so Back cannot reach this
                // paid bill again.
                Intent intent = new Intent(BusinessMenPay.this, Home.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        shareContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int permissionCheck = ContextCompat.checkSelfPermission(BusinessMenPay.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // When permission is missing, this click only asks for it with request code 100
                // and draws nothing, so the user has to press share again.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BusinessMenPay.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                } else {
                    drawCard(BusinessMenPay.this);
                }
            }
        });
    }

    /**
     * From Android N on, the file is shared through a FileProvider content Uri whose authority
     * must match the manifest provider, and read access is granted to the receiver. Older versions
     * send a plain file Uri.
     */
    public final void shareCard(String imagePath) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        File file = new File(imagePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Do something for android N and above versions
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BusinessMenPay.this, "com.drarevel.edfa3lywallet.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // do something for phones running an SDK before nougat
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        // Request code 10 is what onActivityResult checks to leave for Home.
        startActivityForResult(Intent.createChooser(intent, "Share card with"), 10);
    }

    /**
     * The width in pixels picks the receipt font sizes and line steps, split at 450 px.
     */
    public final int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result for code 10 leads to Home, whatever resultCode says, even when the chooser
        // was cancelled.
        if (requestCode == 10) {
            Intent intent = new Intent(BusinessMenPay.this, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    // Draws the receipt onto an image, saves it to Downloads and opens the share chooser
    public static void drawCard(BusinessMenPay activity) {
        // The receipt takes its pixel size from the background drawable, and every line is centred
        // on that width.
        Bitmap bgBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.newimage);
        Bitmap myBitmap = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas tempCanvas = new Canvas(myBitmap);

        // Each line is an Arabic caption followed by the field's value.
        String codeNumberText = (new StringBuilder("الكود  :  ")).append(activity.codeNumber).toString();
        String amountText = (new StringBuilder("المبلغ  :  ")).append(activity.amountString).toString();
        String totalText = (new StringBuilder("اجمالي التكلفة  :  ")).append(activity.totalString).toString();
        String responseNumberText = (new StringBuilder("رقم العملية  :  ")).append(activity.InvoiceNumberResponse).toString();

        // White fills the canvas first, and the background image is drawn over it.
        tempCanvas.drawColor(Color.WHITE);

        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);
        if (activity.getScreenWidth() < 450) {
            textPaint.setTextSize(16);
        } else {
            textPaint.setTextSize(26);
        }

        tempCanvas.drawBitmap(bgBitmap, 0, 0, null);

        Bitmap blutoothBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.image_blutooth);

        // currentHeight is the baseline y of the next line. If the top image were 120 px tall, the
        // title would sit at 110 and the code line at 170.
        int currentHeight = blutoothBitmap.getHeight() - 10;
        try {
            // Centring uses x = (background width − item width) / 2, so a 100 px item on a 600 px
            // background starts at 250.
            tempCanvas.drawBitmap(blutoothBitmap, (bgBitmap.getWidth() - blutoothBitmap.getWidth()) / 2, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        float bitYourCard = textPaint.measureText("فاتورة بي تك");

        tempCanvas.drawText("فاتورة بي تك", (bgBitmap.getWidth() - bitYourCard) / 2, currentHeight, textPaint);

        currentHeight += 60;

        // Code and amount use 22 on wider screens, and size 26 comes back for the total and every
        // later line.
        if (activity.getScreenWidth() < 450) {
            textPaint.setTextSize(16);
        } else {
            textPaint.setTextSize(22);
        }

        float labelCodeWidth = textPaint.measureText(codeNumberText);
        tempCanvas.drawText(codeNumberText, (bgBitmap.getWidth() - labelCodeWidth) / 2, currentHeight, textPaint);
        // Each line moves the baseline down by 40 px below the 450 px threshold, or by 55 px at or
        // above it.
        if (activity.getScreenWidth() < 450) {
            currentHeight += 40;
        } else {
            currentHeight += 55;
        }

        float labelAmountWidth = textPaint.measureText(amountText);
        tempCanvas.drawText(amountText, (bgBitmap.getWidth() - labelAmountWidth) / 2, currentHeight, textPaint);
        if (activity.getScreenWidth() < 450) {
            currentHeight += 40;
        } else {
            currentHeight += 55;
        }

        if (activity.getScreenWidth() < 450) {
            textPaint.setTextSize(16);
        } else {
            textPaint.setTextSize(26);
        }

        float labelTotalWidth = textPaint.measureText(totalText);
        tempCanvas.drawText(totalText, (bgBitmap.getWidth() - labelTotalWidth) / 2, currentHeight, textPaint);
        if (activity.getScreenWidth() < 450) {
            currentHeight += 40;
        } else {
            currentHeight += 55;
        }

        float labelResponseNumberWidth = textPaint.measureText(responseNumberText);
        tempCanvas.drawText(responseNumberText, (bgBitmap.getWidth() - labelResponseNumberWidth) / 2, currentHeight, textPaint);
        if (activity.getScreenWidth() < 450) {
            currentHeight += 40;
        } else {
            currentHeight += 55;
        }

        // billDetails must not be null here, and each entry is printed as "key : value" on its own
        // centred line.
        for (int e = 0; e < activity.billDetails.size(); e++) {
            String detailIteam = activity.billDetails.get(e).getKey() + " : " + activity.billDetails.get(e).getValue();
            float detailWidth = textPaint.measureText(detailIteam);
            tempCanvas.drawText(detailIteam, (bgBitmap.getWidth() - detailWidth) / 2, currentHeight, textPaint);
            if (activity.getScreenWidth() < 450) {
                currentHeight += 40;
            } else {
                currentHeight += 55;
            }
        }

        String separator = "_____________________________";
        float labelIdWidth = textPaint.measureText(separator);
        tempCanvas.drawText(separator, (bgBitmap.getWidth() - labelIdWidth) / 2, currentHeight, textPaint);

        int screenWidth = activity.getScreenWidth();
        if (screenWidth < 450) {
        } else {
            currentHeight += 80;
        }

        try {
            // Files are written to a folder named after the app name plus "Cards" inside the
            // public Downloads directory, and the folder is created when absent.
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + activity.getResources().getString(R.string.app_name) + "Cards");

            if (!dir.exists())
                dir.mkdirs();

            // The name joins the client code with a timestamp, so repeated receipts for one code
            // get separate files.
            String fileName = activity.codeNumber.concat(activity.dateTimeProvider.getTimestamp()).concat(".png");
            FileOutputStream outStream = new FileOutputStream(new File(dir + "/card" + fileName));
            // The bitmap is written as JPEG at quality 100, and the same path is then handed to
            // shareCard.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();

            activity.shareCard(dir + "/card" + fileName);
        } catch (IOException e) {
            Log.e("** err", e.toString());
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }
}
