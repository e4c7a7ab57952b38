/*
 * Shows a pending proforma invoice handed over by PerformaInquiry, sends its payment, and prints a
 * receipt. onCreate unpacks the "BillDetails" parcel into string fields that both the screen and
 * payPendingProforma use, and the pay button is hidden when the invoice isn't payable or its
 * amount is "0". After a "Done" reply the session's printer type picks the path: "wireless" prints
 * text lines through WirelessPrinter and opens Result, while "bluetooth" opens PrinterManager's
 * dialog. When the connection succeeds, onConnected draws the receipt onto a bitmap and prints it
 * off the main thread.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.bill.payment.PayBillResponse;
import app.model.parcel.InvoiceResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import com.wallet.app.ui.payments.performa.PayBackClickListener;
import com.wallet.app.ui.payments.performa.PayClickListener;
import com.wallet.app.ui.payments.performa.PrintCallback;
import com.wallet.app.ui.payments.performa.ReceiptBitmapTask;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.utils.DateTimeProvider;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PrinterManager.ConnectionCallback so the Bluetooth printer manager can call
 * onConnected on this activity.
 */
public class PerformaPay extends BaseActivity implements PrinterManager.ConnectionCallback {
    public TextView titleToolbar, phoneTV, amountTV, commissionTV, serviceCostTV, packageTV, totalTV;
    public LinearLayout back;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;
    public Button pay;

    public LoadingDialog progressDialog;

    public PrinterManager mPrinterConnector;

    public DateTimeProvider receiptFormatter;
    public DeviceInfo deviceInfo;
    public boolean mDialogsCreated = false;

    public String phone, gov, totalCost, amount, commission, serviceCost, packageName, secretKey, acsessToken, billNumber, serviceCode, itemId, providerCode, paymentMode, centerName;

    public boolean payable;

    /**
     * Static accessor that lets the listener and print-callback classes reach this activity's
     * printer manager.
     */
    public static PrinterManager getPrinterConnector(PerformaPay pay) {
        return pay.mPrinterConnector;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performa_pay);
        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        back = (LinearLayout) findViewById(R.id.back);
        phoneTV = (TextView) findViewById(R.id.phone_perform);
        amountTV = (TextView) findViewById(R.id.amount_perform);
        commissionTV = (TextView) findViewById(R.id.commision_perform);
        serviceCostTV = (TextView) findViewById(R.id.serviceCost_perform);
        totalTV = (TextView) findViewById(R.id.total_perform);
        packageTV = (TextView) findViewById(R.id.package_perform);

        pay = (Button) findViewById(R.id.pay_perform);


        receiptFormatter = new DateTimeProvider();

        loadingDialog = new LoadingDialog(this);


        deviceInfo = new DeviceInfo(this);


        mPrinterConnector = new PrinterManager(this);

        // Registering this activity as the callback is what routes a successful Bluetooth
        // connection to onConnected.
        mPrinterConnector.callback = this;


        titleToolbar.setText(getResources().getString(R.string.performa));
        sessionManager = new SessionManager(this);
        secretKey = sessionManager.getSecretKey();
        acsessToken = sessionManager.getAgentId();
        centerName = sessionManager.getCenterName();
        // The printer type chooses the receipt path after a successful payment; only "wireless"
        // and "bluetooth" are handled.
        paymentMode = sessionManager.getPrinterType();


        phone = getIntent().getStringExtra("phone");
        gov = getIntent().getStringExtra("gov");


        InvoiceResponse invoiceResponse = getIntent().getParcelableExtra("BillDetails");

        // Without the parcel every invoice field stays null and the detail views are left as the
        // layout defines them.
        if (invoiceResponse != null) {


            amount = invoiceResponse.getInvoiceDetails().getAmountInServiceProvider();
            totalCost = invoiceResponse.getInvoiceDetails().getEndUserPay();
            commission = invoiceResponse.getInvoiceDetails().getCommission();
            payable = invoiceResponse.getInvoiceDetails().getBalancePayable();
            serviceCost = invoiceResponse.getInvoiceDetails().getServiceCost();
            // Only the first customer-details entry is read.
            packageName = invoiceResponse.getCustomerDetails().get(0).getPackageName();

            // These four values become the first four arguments of payPendingProforma, in the
            // order billNumber, serviceCode, itemId, providerCode.
            billNumber = invoiceResponse.getCustomerDetails().get(0).getPackageName();
            serviceCode = invoiceResponse.getCustomerDetails().get(0).getPackageId();
            providerCode = invoiceResponse.getCustomerDetails().get(0).getProformaNumber();
            itemId = invoiceResponse.getCustomerDetails().get(0).getProformaDate();


            totalTV.setText(totalCost);
            commissionTV.setText(commission);
            amountTV.setText(amount);
            phoneTV.setText(phone);
            serviceCostTV.setText(serviceCost);
            packageTV.setText(packageName);
            // Visibility is set in two steps, and the amount check below wins. For example,
            // payable true with amount "0" hides the button, while amount "0.00" is not equal to
            // "0", so the button stays visible.
            if (payable) {
                pay.setVisibility(View.VISIBLE);
            } else {

                pay.setVisibility(View.GONE);
            }
            if (amount.equals("0")) {
                pay.setVisibility(View.GONE);

            }


        }


        back.setOnClickListener(new PayBackClickListener(this));

        pay.setOnClickListener(new PayClickListener(this));


    }


    /**
     * The fields are sent as onCreate stored them; the loading dialog is expected to be showing,
     * because the error paths dismiss it.
     */
    public final void sendPayment() {


        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payPendingProforma(billNumber, serviceCode, itemId, providerCode, totalCost, phone, gov, commission, secretKey, acsessToken);


        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {


                if (response.isSuccessful() && response.body() != null) {

                    String status = response.body().getResponse();
                    String msg = response.body().getMessage();

                    if (status.equals("Done")) {

                        Toast.makeText(PerformaPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();


                        // "wireless" prints at once and then opens Result; "bluetooth" only opens
                        // the printer dialog, and printing continues in onConnected; any other
                        // value prints nothing and stays on this screen.
                        if (paymentMode.equals("wireless")) {
                            printReceipt();
                        } else if (paymentMode.equals("bluetooth")) {
                            mPrinterConnector.showPrinterDialog();
                        }


                    } else if (status.equals("Error") && msg.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent i = new Intent(PerformaPay.this, Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(i);
                    } else {

                        Toast.makeText(PerformaPay.this, msg, Toast.LENGTH_SHORT).show();

                        loadingDialog.dialog.dismiss();
                        pay.setClickable(true);

                    }


                } else {


                    loadingDialog.dialog.dismiss();
                    pay.setClickable(true);

                    // Codes of 500 and above show err_try, and lower codes such as 404 show
                    // pleaseTryagain.
                    Toast.makeText(PerformaPay.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                pay.setClickable(true);
                loadingDialog.dialog.dismiss();


                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(PerformaPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {

                    Toast.makeText(PerformaPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(PerformaPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }

            }
        });

    }

    /**
     * Prints a text receipt on the wireless printer, choosing what to do from the value of
     * getStatus, and then always opens Result.
     */
    public final void printReceipt() {

        WirelessPrinter printerManagerMobiWire = WirelessPrinter.getInstance();

        try {


            switch (printerManagerMobiWire.getStatus()) {
                // Status 0 shows the loading dialog and, with no break, goes on to print exactly
                // as status 1 does.
                case 0:

                    loadingDialog.show(this);
                    // falls through to printing
                case 1:


                    // Date and time are read once, so both printed lines come from the same
                    // moment.
                    String formattedDate = receiptFormatter.getDate();
                    String formattedTime = receiptFormatter.getTime();


                    printerManagerMobiWire.printImage(R.drawable.image_mobiwire, this);

                    printerManagerMobiWire.printLine("برفورما", false);

                    printerManagerMobiWire.printRow("رقم التليفون : " + phone);


                    printerManagerMobiWire.printText(" قيمة الفاتورة : " + amount, 1, true);


                    printerManagerMobiWire.printText(" اجمالي التكلفة : " + totalCost, 1, true);



                    printerManagerMobiWire.printText("-------------------------------", 1, true);

                    printerManagerMobiWire.printText(("الوقت" + "                       " + formattedTime), 1, true);


                    printerManagerMobiWire.printText("التاريخ" + "                 " + formattedDate, 1, true);

                    printerManagerMobiWire.printText("اسم المركز : " + centerName, 1, true);

                    printerManagerMobiWire.printText("-------------------------------", 1, true);


                    printerManagerMobiWire.printText("             خدمة العملاء", 1, true);
                    printerManagerMobiWire.printText("           " + receiptFormatter.formatForPrint(deviceInfo.getSupportPhone()), 1, true);
                    printerManagerMobiWire.printText("         " + receiptFormatter.formatForPrint("www.wallet-app.example"), 1, true);


                    // Three empty lines add blank space after the last printed text.
                    printerManagerMobiWire.printText("", 1, true);
                    printerManagerMobiWire.printText("", 1, true);
                    printerManagerMobiWire.printText("", 1, true);


                    break;
                // Status 2 only shows the dialog and prints nothing; any status other than 0, 1 or
                // 2 skips the switch entirely.
                case 2:

                    loadingDialog.show(this);
                    break;
            }


        } catch (Exception e) {
            loadingDialog.show(this);

        }


        // Open the result screen.
        Intent i = new Intent(PerformaPay.this, Result.class);
        // Reached whatever the printer status or exception, so the payment result screen always
        // follows; the flags clear the task behind it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);


    }


    /**
     * Called through the callback registered in onCreate; a new progress dialog is created on each
     * connection before the receipt is drawn.
     */
    @Override
    public void onConnected() {


        progressDialog = new LoadingDialog(this);
        progressDialog.show(true);

        buildReceiptBitmap();
    }

    /**
     * Draws the receipt onto a bitmap at fixed vertical positions from 170 to 650, within a canvas
     * 900 pixels tall.
     */
    public void buildReceiptBitmap() {


        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.newimage);

        // The decoded drawable only supplies the width; it is replaced by a blank bitmap and is
        // not drawn onto the receipt.
        int width = bitmap.getWidth();

        int height = 900;

        // ARGB_4444 uses two bytes per pixel, half the size of ARGB_8888, for a bitmap that is
        // thresholded before printing anyway.
        bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        final ReceiptCanvas canvasFormater = new ReceiptCanvas(canvas, this);

        canvasFormater.setBitmap(bitmap);



        // Paper width
        canvasFormater.setWidth(bitmap.getWidth());


        String formattedDate = receiptFormatter.getDate();
        String formattedTime = receiptFormatter.getTime();


        // The title is drawn at size 30 and all later rows at 25, because the text size persists
        // on the formatter until it is changed.
        canvasFormater.setTextSize(30);


        // Receipt title
        canvasFormater.drawText("برفورما", 170);

        canvasFormater.setTextSize(25);

        // Each label is paired with the value and y position that follow it: phone at 220, amount
        // at 270 and totalCost at 320.
        ReceiptCanvas.drawField(ReceiptCanvas.appendField(ReceiptCanvas.appendField(new StringBuilder()
                .append("رقم التليفون : "), phone, canvasFormater, 220,
                "قيمة الشحن : "), amount, canvasFormater, 270,
                "اجمالي التكلفة : "), totalCost, canvasFormater, 320);


        // Transaction info
        canvasFormater.drawRow(ReceiptCanvas.drawLineAndJoin(canvasFormater,
                ReceiptCanvas.drawSeparatorAndJoin(canvasFormater, "-----------------------------------------", 370, "الوقت : ",
                        formattedTime), 410, "التاريخ : ", formattedDate), 450);


        ReceiptCanvas.drawField(new StringBuilder().append("اسم المركز : "), centerName, canvasFormater, 490);


        // Line separator

        canvasFormater.drawText("-----------------------------------------", 530);


        // Store info

        canvasFormater.drawText("خدمة العملاء", 570);
        ReceiptCanvas.drawContactLines(deviceInfo, canvasFormater, 610, "www.wallet-app.example", 650);


        // The thresholded copy is what gets printed; ReceiptBitmapTask runs on the IO scheduler
        // and PrintCallback receives its result on the main thread.
        Bitmap processed = mPrinterConnector.applyThreshold(bitmap);


        Observable.fromCallable(new ReceiptBitmapTask(this, processed)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrintCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws when the static connection was never bound, as on the wireless
            // path, so the exception is caught and logged.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws if the receiver isn't registered; it runs on every stop,
            // not only at destroy.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
