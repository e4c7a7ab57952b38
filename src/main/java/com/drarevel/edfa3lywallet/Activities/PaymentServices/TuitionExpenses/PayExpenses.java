/*
 * Shows an inquired tuition bill, pays it and prints a receipt. onCreate fills the screen from the
 * InvoiceResponse extra and the session, and hides the pay button when the bill is not payable.
 * submitPayment and submitPaymentWithReceipt, neither called within this class, send the payment.
 * On success they store the receipt number and then either print straight to a wireless printer,
 * which then opens the Result screen, or open the Bluetooth printer dialog, after which
 * onConnected draws a receipt bitmap and prints it on a background thread. The bill fields,
 * receiptNumber and both dialogs are state read by all of these steps.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;

import app.adapter.BillDetailsAdapter;
import app.model.bill.BillItem;
import app.wallet.core.model.tuition.InvoiceResponse;
import app.wallet.core.model.tuition.TuitionResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.tuition.listeners.PayExpensesResultCallback;
import app.tuition.listeners.PayExpensesSubmitListener;
import app.tuition.listeners.PayExpensesTask;
import app.tuition.listeners.PayToInquiryListener;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the PrinterManager's connection callback in onCreate, so a printer connection
 * reaches onConnected.
 */
public class PayExpenses extends BaseActivity implements PrinterManager.ConnectionCallback {

    public TextView titleView, nationalIdText, amountText, totalText, serviceText;
    public LinearLayout backButton;
    public Button payButton;
    public RecyclerView detailsList;

    /**
     * amount, surcharge and totalAmount stay as the server's strings; they are shown and printed
     * without any arithmetic.
     */
    public String nationalId, userKey, secretKey, serviceId, serviceName, connectionType,
            amount, surcharge, totalAmount;
    public boolean isPayable;
    public ArrayList<BillItem> billDetails;

    public SessionManager userSession;
    public DateTimeProvider dueInfo;

    /**
     * Starts empty and is filled only by a successful payment; the wireless receipt skips its
     * receipt-number line while it is still empty.
     */
    public String receiptNumber = "";
    public LoadingDialog progressDialog, loadingDialog;
    public boolean isPrinting = false;

    public PrinterManager printerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_expenses);

        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        payButton = findViewById(R.id.payExpenses);
        amountText = findViewById(R.id.amountExp);
        totalText = findViewById(R.id.totalExp);
        serviceText = findViewById(R.id.serviceExp);
        detailsList = findViewById(R.id.recycle_details);
        nationalIdText = findViewById(R.id.nationalID);

        dueInfo = new DateTimeProvider();

        // Setting callback right after construction lets the manager call onConnected on this
        // activity.
        printerManager = new PrinterManager(PayExpenses.this);
        printerManager.callback = this;

        userSession = new SessionManager(this);
        userKey = userSession.getSecretKey();
        secretKey = userSession.getAgentId();
        // The printer type decides what follows a successful payment: "wireless" prints directly,
        // "bluetooth" opens the printer dialog, and any other value prints nothing.
        connectionType = userSession.getPrinterType();

        nationalId = getIntent().getStringExtra("NationalID");
        serviceId = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");

        // InquiryExpenses puts the bill under this key; when it is absent, none of the fields or
        // views below are filled and billDetails stays null.
        InvoiceResponse billDetail = getIntent().getParcelableExtra("BillDetails");

        if (billDetail != null) {

            amount = billDetail.getAmount();
            surcharge = billDetail.getServiceCost();
            totalAmount = billDetail.getTotalCost();

            isPayable = billDetail.isPayable();
            billDetails = billDetail.getBillItems();

            nationalIdText.setText(nationalId);
            serviceText.setText(surcharge);
            totalText.setText(totalAmount);
            amountText.setText(amount);
            titleView.setText(serviceName);

            // GONE removes the button from the layout, so the submit listener set below cannot be
            // reached by a tap.
            if (!isPayable)
                payButton.setVisibility(View.GONE);

            // Each BillItem becomes one row of a vertical list; the same items are later printed,
            // key then value, on both receipt paths.
            BillDetailsAdapter detailsAdapter = new BillDetailsAdapter(this, billDetails);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            detailsList.setLayoutManager(layoutManager);
            detailsList.setItemAnimator(new DefaultItemAnimator());

            detailsList.setAdapter(detailsAdapter);
        }

        backButton.setOnClickListener(new PayToInquiryListener(this));
        payButton.setOnClickListener(new PayExpensesSubmitListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService and unregisterReceiver throw when the connection or receiver is not
            // registered, so the exception is caught and only logged, and teardown goes on.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering in onStop drops the receiver each time the screen is no longer
            // visible; the catch covers the case where it was never registered.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the receipt on a bitmap sized from the logo drawable and the bill item count, converts
     * it with the manager's threshold, and prints it off the main thread. It reads billDetails,
     * amount, surcharge and receiptNumber, and receiptNumber is set only by a successful payment.
     */
    public void printReceipt() {

        Resources resources = getResources();

        // Create Bitmap
        Bitmap forHeight = BitmapFactory.decodeResource(resources, R.drawable.newimage);
        // The width comes from the logo drawable. The height is 900 px, and grows by one row
        // height for each bill item beyond two.
        Bitmap bitmap = Bitmap.createBitmap(forHeight.getWidth(), 900 + Math.max(0, billDetails.size() - 2) * 35, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        // Set Custom Canvas
        ReceiptCanvas receiptDesign = new ReceiptCanvas(canvas, this);

        // set image
        receiptDesign.setBitmap(bitmap);

        // set bottom line
        receiptDesign.setWidth(bitmap.getWidth());
        // The headings use size 30, and everything from the national ID down uses 25.
        receiptDesign.setTextSize(30);

        // finalHeight is the y position of each line and grows before each draw: 170 and 205 for
        // the headings, 255 for the national ID, then 35 per row. With 2 bill items the rows sit
        // at 290 and 325, and the last line at 465.
        int finalHeight = 170;

        // 1
        receiptDesign.drawText("وزارة التربية والتعليم", finalHeight);

        // 2
        receiptDesign.drawText("الدفع الفوري للمصاريف الدراسية", finalHeight += 35);

        // 3 - nid
        receiptDesign.setTextSize(25);
        receiptDesign.drawText("الرقم القومي : " + this.nationalId, finalHeight += 50);

        // bill details
        for (int b = 0; b < billDetails.size(); b++) {
            // One row per item, in the order the server sent them, matching the per-item growth of
            // the bitmap height.
            receiptDesign.drawRow(billDetails.get(b).getKey() + " : " + billDetails.get(b).getValue(), finalHeight += 35);
        }

        // 6 - Amount
        receiptDesign.drawRow(" القيمة : " + amount, finalHeight += 35);

        // 4 - Surcharge
        receiptDesign.drawRow("المدفوع بزيادة " + surcharge + " ج فقط رسوم", finalHeight += 35);

        // 5 - Succeed message
        receiptDesign.drawRow("عملية دفع فورية ناجحة برقم " + receiptNumber, finalHeight += 35);

        // 7 -  due information
        receiptDesign.drawRow("توقيت السداد : " + dueInfo.getDate() + "  " + dueInfo.getTime(), finalHeight += 35);

        // The thresholded result, not the drawn bitmap, is what the print task receives.
        Bitmap bitmapToPrint = printerManager.applyThreshold(bitmap);

        // PayExpensesTask runs on the io scheduler, and its result is delivered to
        // PayExpensesResultCallback on the main thread, so the callback can touch views and
        // dialogs.
        Observable.fromCallable(new PayExpensesTask(this, bitmapToPrint))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayExpensesResultCallback(this));
    }

    /**
     * Sends the payment through payMinistryOfEducation with the national ID, the service ID and
     * both session keys. progressDialog must be set before the call, because every callback path
     * dismisses it.
     */
    public final void submitPayment() {
        Call<TuitionResponse> call = RetrofitClient.getInstance().createService().payMinistryOfEducation(nationalId, userKey, serviceId, secretKey);

        call.enqueue(new Callback<TuitionResponse>() {
            @Override
            public void onResponse(Call<TuitionResponse> call, Response<TuitionResponse> response) {

                progressDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String resultKey = response.body().getResult();
                    String resultMsg = response.body().getMessage();

                    // Payment success
                    if (resultKey.equals("Success")) {

                        // get receipt number to print it
                        receiptNumber = response.body().getReceiptNumber();

                        // Display Message
                        Toast.makeText(PayExpenses.this, R.string.paiddone, Toast.LENGTH_LONG).show();

                        // Printing is reached only from a successful payment, so a failed one
                        // never opens the printer dialog or the Result screen from here.
                        if (connectionType.equals("wireless"))
                            printWirelessReceipt();
                        else if (connectionType.equals("bluetooth"))
                            printerManager.showPrinterDialog();

                    } else if (resultKey.equals("Error") && resultMsg.equals("Invalied SecretKey ")) {
                        // The exact session error message logs the user out and clears the task,
                        // leaving Login as the only screen.
                        userSession.logout();
                        Intent intent = new Intent(PayExpenses.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {
                        // Any other result makes the button clickable again and shows the server's
                        // message as it is.
                        payButton.setClickable(true);
                        Toast.makeText(PayExpenses.this, resultMsg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // A 5xx is reported with err_try, any other HTTP error or empty body with the
                    // no-internet message, while a transport failure goes to onFailure.
                    payButton.setClickable(true);
                    Toast.makeText(PayExpenses.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TuitionResponse> call, Throwable t) {
                // No HTTP response arrived, so the button is restored and the dialog closed before
                // one of the three messages below is shown.
                payButton.setClickable(true);
                progressDialog.dialog.dismiss();

                if (t instanceof SocketTimeoutException)
                    Toast.makeText(PayExpenses.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(PayExpenses.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(PayExpenses.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

        });
    }

    /**
     * The server is called through payPreparatoryExamFees. The result is handled exactly as in
     * submitPayment.
     */
    public final void submitPaymentWithReceipt() {
        Call<TuitionResponse> call = RetrofitClient.getInstance().createService().payPreparatoryExamFees(nationalId, userKey, serviceId, secretKey);

        call.enqueue(new Callback<TuitionResponse>() {
            @Override
            public void onResponse(Call<TuitionResponse> call, Response<TuitionResponse> response) {
                progressDialog.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {

                    String resultKey = response.body().getResult();
                    String resultMsg = response.body().getMessage();

                    // Payment success
                    if (resultKey.equals("Success")) {

                        // Stored before printing, because both printWirelessReceipt and
                        // printReceipt read this field.
                        receiptNumber = response.body().getReceiptNumber();

                        // Display Message
                        Toast.makeText(PayExpenses.this, R.string.paiddone, Toast.LENGTH_LONG).show();

                        if (connectionType.equals("wireless"))
                            printWirelessReceipt();
                        else if (connectionType.equals("bluetooth"))
                            printerManager.showPrinterDialog();

                    } else if (resultKey.equals("Error") && resultMsg.equals("Invalied SecretKey ")) {
                        userSession.logout();

                        Intent intent = new Intent(PayExpenses.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(PayExpenses.this, resultMsg, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    payButton.setClickable(true);
                    Toast.makeText(PayExpenses.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet),
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TuitionResponse> call, Throwable t) {

                progressDialog.dialog.dismiss();
                payButton.setClickable(true);

                if (t instanceof SocketTimeoutException)
                    Toast.makeText(PayExpenses.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(PayExpenses.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(PayExpenses.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Prints the receipt line by line on the wireless printer, then always opens the Result screen
     * with the service ID, whether printing ran, was skipped or threw.
     */
    public final void printWirelessReceipt() {
        WirelessPrinter printer = WirelessPrinter.getInstance();

        try {

            // Status 0 both shows the dialog and prints, status 2 only shows the dialog, and any
            // other value does neither but still reaches the Result screen below.
            int status = printer.getStatus();

            // statuses 0 and 2 report a printer problem; only 0 and 1 go on to print
            if (status == 0 || status == 2) {
                progressDialog.show(this);
            }

            if (status == 0 || status == 1) {
                String date = dueInfo.getDate();
                String time = dueInfo.getTime();


                // feth value and separate logo
                printer.printImage(R.drawable.image_mobiwire, this);
                // The empty text lines act as spacing: one after the logo and three at the end.
                printer.printText("", 1, true);
                printer.printLine("وزارة التربية والتعليم", false);
                printer.printLine(this.serviceName, false);
                printer.printText("الرقم القومي : " + this.nationalId, 1, true);


                // bill details
                for (int b = 0; b < billDetails.size(); b++) {
                    printer.printText(billDetails.get(b).getKey() + " : " + billDetails.get(b).getValue(), 1, true);
                }

                printer.printText("القيمة : " + amount, 1, true);
                printer.printText("المدفوع : " + totalAmount + " بزيادة " + surcharge + " ج فقط رسوم خدمة ", 1, true);

                // The receipt-number line is printed only after a successful payment has replaced
                // the initial empty value.
                if (!receiptNumber.equals(""))
                    printer.printText("عملية دفع فورية ناجحة برقم " + receiptNumber, 1, true);

                printer.printText("توقيت السداد  " + time + "  " + date, 1, true);

                printer.printText("", 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }

        } catch (Exception e) {
            // Any exception from the printer shows progressDialog and then falls through to the
            // Result screen.
            progressDialog.show(this);
        }

        // The Result screen gets the service ID under keyR, and the flags clear the task, so going
        // back does not return to this payment.
        Intent finishIntent = new Intent(this, Result.class);
        finishIntent.putExtra("keyR", this.serviceId);
        finishIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(finishIntent);
    }

    /**
     * Reached through PrinterManager's connection callback; it shows loadingDialog, kept apart
     * from progressDialog, and then builds and prints the bitmap receipt.
     */
    @Override
    public void onConnected() {

        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(true);

        // printReceipt relies on receiptNumber and billDetails as left by the payment and
        // onCreate.
        printReceipt();

    }
}
