/*
 * Shows the bill handed over by the enquiry screen, pays it, and prints a receipt on the printer
 * type stored in the session. payInvoice posts the session credentials and phone to
 * payCompanyInvoice. On success it stores the returned invoice id in operationNumber, which both
 * receipt paths read, and then takes one of two routes. The wireless route prints through
 * WirelessPrinter and opens the Result screen; the Bluetooth route opens the printer dialog. When
 * PrinterManager reports a connection through onConnected, printReceipt draws the receipt into a
 * bitmap and sends it from a background thread. onStop and onDestroy release PrinterManager's
 * static receiver and service connection.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.ui.invoice.listeners.PayHomeListener;
import app.ui.invoice.listeners.PayProcessTask;
import app.ui.invoice.listeners.PayResultCallback;
import app.ui.invoice.listeners.PaySubmitListener;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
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

public class CompanyInvoicesPay extends BaseActivity implements PrinterManager.ConnectionCallback {
    public TextView amountText;
    public String amount;
    public Button payButton;
    public LinearLayout backLayout;
    public TextView phoneText;
    public LoadingDialog loadingDialog;
    public SessionManager session;
    public String phone, serviceCost, commission, total, userId, secretKey;
    public TextView totalText;
    public TextView commissionText;
    public TextView serviceCostText;
    public TextView titleText;
    /**
     * Starts empty and is filled only by a successful payInvoice reply, so a receipt drawn before
     * that shows an empty operation number.
     */
    public String operationNumber = "";
    public boolean printing = false;
    public PrinterManager printerService;
    public LoadingDialog paymentDialog;
    public DateTimeProvider dateTimeHelper;
    public DeviceInfo deviceInfo;
    /**
     * Set from the session's printer type. payInvoice compares it with "wireless" and "bluetooth";
     * any other value ends a successful payment without printing or leaving the screen.
     */
    public String paymentType;
    public String centerName;

    @Override
    public void onConnected() {
        // A new dialog is created and shown on each connection before the bitmap receipt is drawn
        // and queued.
        this.paymentDialog = new LoadingDialog(this);
        this.paymentDialog.show(true);
        printReceipt();
    }


    /**
     * Static accessor the payment callback uses to reach printerService from inside its anonymous
     * class.
     */
    public static PrinterManager getPrinterService(CompanyInvoicesPay activity) {
        return activity.printerService;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pay_company_invoices);



        this.amountText = (TextView) findViewById(R.id.amount_companyInvoice);
        this.totalText = (TextView) findViewById(R.id.total_companyInvoice);
        this.commissionText = (TextView) findViewById(R.id.commision_companyInvoice);
        this.phoneText = (TextView) findViewById(R.id.phone_companyInvoice);
        this.serviceCostText = (TextView) findViewById(R.id.serviceCost_companyInvoice);
        this.payButton = (Button) findViewById(R.id.pay_companyInvoice);
        this.backLayout = (LinearLayout) findViewById(R.id.back);
        this.titleText = (TextView) findViewById(R.id.titleToolbar);
        this.printerService = new PrinterManager(this);
        // Registers this activity as the connection callback, which is how onConnected is reached
        // for Bluetooth printing.
        this.printerService.callback = this;
        this.dateTimeHelper = new DateTimeProvider();
        this.deviceInfo = new DeviceInfo(this);
        this.titleText.setText(getResources().getString(R.string.companyInvoices));
        this.session = new SessionManager(this);
        // userId holds the session's getSecretKey value and secretKey holds its getAgentId value.
        // payInvoice sends secretKey first, then userId, then phone, the same order as the enquiry
        // screen.
        this.userId = this.session.getSecretKey();
        this.secretKey = this.session.getAgentId();
        this.centerName = this.session.getCenterName();
        this.paymentType = this.session.getPrinterType();
        // The keys "BillDetails" and "Phone" match the extras CompanyInvoiceEnquiry puts on its
        // intent.
        BillDetails billDetails = (BillDetails) getIntent().getParcelableExtra("BillDetails");
        this.phone = getIntent().getStringExtra("Phone");
        // Without the parcel, the money fields stay null and the views keep their layout text,
        // while the phone is still kept for payment.
        if (billDetails != null) {
            this.amount = billDetails.getAmount();
            this.total = billDetails.getTotalCost();
            this.serviceCost = billDetails.getServiceCost();
            this.commission = billDetails.getCommission();
            this.phoneText.setText(this.phone);
            this.totalText.setText(this.total);
            this.commissionText.setText(this.commission);
            this.serviceCostText.setText(this.serviceCost);
            this.amountText.setText(this.amount);
        }
        this.backLayout.setOnClickListener(new PayHomeListener(this));
        this.payButton.setOnClickListener(new PaySubmitListener( this));
    }

    public void printReceipt() {
        // The drawable is decoded only to borrow its width. The height is fixed at 900 px, which
        // leaves room below the last line drawn at y 700.
        Bitmap bWifthBmp = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas bitmapCanvas = new Canvas(bWifthBmp);
        ReceiptCanvas canvas = new ReceiptCanvas(bitmapCanvas, this);
        canvas.setBitmap(bWifthBmp);
        canvas.setWidth(bWifthBmp.getWidth());
        String date = dateTimeHelper.getDate();
        String time = dateTimeHelper.getTime();
        // The title is drawn at text size 30 at y 170, and every later line at size 25.
        int yOffset = 30;
        canvas.setTextSize(yOffset);
        canvas.drawText("فواتير الشركات", 170);
        canvas.setTextSize(25);
        yOffset = 220;
        // Each helper call draws one labelled line and starts the next label
        ReceiptCanvas.drawField(ReceiptCanvas.appendField(ReceiptCanvas.appendField(ReceiptCanvas.appendField(new StringBuilder()
                .append("الرقم : "), phone, canvas, yOffset,
                "قيمة الفاتورة : "), amount, canvas, 270,
                "اجمالي التكلفة : "), total, canvas, 320,
                "رقم العملية : "), operationNumber, canvas, 370);
        // From here the y values step 40 px apart, from 420 down to 700, after the 50 px steps of
        // 220, 270, 320 and 370 above.
        canvas.drawRow(ReceiptCanvas.drawLineAndJoin(canvas,
                ReceiptCanvas.drawSeparatorAndJoin(canvas, "-----------------------------------------", 420, "الوقت : ",
                time), 460, "التاريخ : ", date), 500);
        ReceiptCanvas.drawField(new StringBuilder().append("اسم المركز : "), centerName, canvas,
                540);
        canvas.drawText("-----------------------------------------", 580);
        canvas.drawText("خدمة العملاء", 620);
        yOffset = 660;
        ReceiptCanvas.drawContactLines(deviceInfo, canvas, yOffset, "www.payments-portal.example", 700);
        // The print task receives the thresholded copy, not the bitmap drawn above.
        Bitmap printBmp = printerService.applyThreshold(bWifthBmp);
        // PayProcessTask runs on the io scheduler, which keeps printer I/O off the UI thread, and
        // PayResultCallback gets its result back on the main thread.
        Observable.fromCallable(new PayProcessTask(this, printBmp)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PayResultCallback(this));
    }

    public final void payInvoice() {
        // loadingDialog must already be set before this call, since both callbacks dismiss it.
        RetrofitClient.getInstance().createService().payCompanyInvoice(this.secretKey, this.userId, this.phone).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                // A failure re-enables the pay button and picks the toast by exception type: a
                // timeout gives notConnect, a Volley ServerError gives err_try, and anything else
                // gives try_again.
                CompanyInvoicesPay.this.loadingDialog.dialog.dismiss();
                CompanyInvoicesPay.this.payButton.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(CompanyInvoicesPay.this, CompanyInvoicesPay.this.getResources().getString( R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(CompanyInvoicesPay.this, CompanyInvoicesPay.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CompanyInvoicesPay.this, CompanyInvoicesPay.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                CompanyInvoicesPay.this.loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String buyResponse = response.body().getResponse();
                    String buyMessage = response.body().getMessage();
                    if (buyResponse.equals("Success")) {
                        CompanyInvoicesPay.this.loadingDialog.dialog.dismiss();
                        Toast.makeText(CompanyInvoicesPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        // The invoice id is stored before either print route runs, because both
                        // receipts print operationNumber. On this path the pay button is not
                        // re-enabled.
                        CompanyInvoicesPay.this.operationNumber = response.body().getInvoiceId();
                        if (CompanyInvoicesPay.this.paymentType.equals("wireless")) {
                            CompanyInvoicesPay.this.printWirelessReceipt();
                        } else if (CompanyInvoicesPay.this.paymentType.equals("bluetooth")) {
                            CompanyInvoicesPay.getPrinterService(CompanyInvoicesPay.this).showPrinterDialog();
                        }
                    } else if (buyResponse.equals("Error") && buyMessage.equals("Invalied SecretKey ")) {
                        CompanyInvoicesPay.this.session.logout();
                        Intent intent = new Intent(CompanyInvoicesPay.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        CompanyInvoicesPay.this.startActivity(intent);
                    } else {
                        // Any other status shows the server's message and re-enables the button
                        // for another try.
                        CompanyInvoicesPay.this.payButton.setClickable(true);
                        Toast.makeText(CompanyInvoicesPay.this, buyMessage, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    CompanyInvoicesPay.this.payButton.setClickable(true);
                    // A code of 500 or above picks err_try, and a lower code such as 400 picks
                    // pleaseTryagain.
                    Toast.makeText(CompanyInvoicesPay.this, CompanyInvoicesPay.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public final void printWirelessReceipt() {
        WirelessPrinter printer = WirelessPrinter.getInstance();
        try {
            int status = printer.getStatus();
            // Status 0 and status 2 show the loading dialog and status 1 shows nothing. Any other
            // value skips both the dialog and the printing.
            switch (status) {
                case 0:
                    this.loadingDialog.show(this);
                    break;
                case 1:
                    break;
                case 2:
                    this.loadingDialog.show(this);
                    break;
            }
            // The receipt is only printed for status 0 or 1
            if (status == 0 || status == 1) {
                String date = this.dateTimeHelper.getDate();
                String time = this.dateTimeHelper.getTime();
                printer.printImage(R.drawable.image_mobiwire, this);
                printer.printLine("فواتير الشركات", false);
                printer.printRow("رقم التليفون : " + this.phone);
                printer.printText(" قيمة الفاتورة : " + this.amount, 1, true);
                printer.printText(" اجمالي التكلفة : " + this.total, 1, true);
                // The operation line is left out when operationNumber holds the text "null".
                if (!this.operationNumber.equals("null")) {
                    printer.printText(" رقم العملية : " + this.operationNumber, 1, true);
                }
                printer.printText("-------------------------------", 1, true);
                printer.printText("الوقت : " + time, 1, true);
                printer.printText("التاريخ : " + date, 1, true);
                printer.printText("اسم المركز : " + this.centerName, 1, true);
                printer.printText("-------------------------------", 1, true);
                printer.printLine("خدمة العملاء", false);
                printer.printLine(this.dateTimeHelper.formatForPrint(this.deviceInfo.getSupportPhone()), true);
                printer.printLine(this.dateTimeHelper.formatForPrint("www.payments-portal.example"), true);
                // Three empty lines end the printout with blank paper after the last text.
                printer.printText("", 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }
        } catch (Exception e) {
            this.loadingDialog.show(this);
        }
        // Result opens whatever the status or exception, as the root of a new task, so back cannot
        // return to this paid bill.
        Intent intent = new Intent(this, Result.class);
        intent.putExtra("keyR", "76");
        intent.putExtra("typeR","فواتير الشركه");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws when the static serviceConnection was never bound from here;
            // catching it lets teardown finish.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Runs on every stop. unregisterReceiver throws when deviceReceiver is not registered
            // for this context, and the exception is caught and logged.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
