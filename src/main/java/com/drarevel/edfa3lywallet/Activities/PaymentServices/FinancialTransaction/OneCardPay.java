/*
 * Shows a OneCard bill passed in from the previous screen, pays it and prints a receipt. onCreate
 * reads the session credentials and the BillDetails extra into fields, then hands the back and pay
 * buttons to listener objects. When submitInquiry gets a "Success" reply, it stores the returned
 * invoice id, and the session's printer type picks the print path. "wireless" prints text lines at
 * once in printReceipt. "bluetooth" opens the printer dialog, and the printer connection then
 * calls onConnected, which draws the receipt as a bitmap in createReceipt. Both print paths read
 * the same fields, so those fields must be filled before any printing starts.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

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
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.network.RetrofitClient;
import app.payment.callbacks.OneCardPayReceiptTask;
import app.payment.callbacks.OneCardPayResultCallback;
import app.payment.callbacks.OneCardPaySubmitListener;
import app.payment.callbacks.OneCardPayToInquiryListener;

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

public class OneCardPay extends BaseActivity implements PrinterManager.ConnectionCallback {

    /**
     * These amounts stay as the server's strings. They are shown unchanged and sent back unchanged
     * in the payment request.
     */
    public String totalCost, commission, billAmount;
    public TextView titleText, amountText, accountText, phoneText, commissionText, serviceCostText, totalText;

    public Button payButton;
    public LinearLayout backButton;
    public PrinterManager printerManager;
    public String accountNumber, phoneNumber, serviceCost;
    /**
     * Copied from BillDetails; it decides whether the pay button is shown at all.
     */
    public boolean payable;
    /**
     * payType holds the session's printer type. Only the exact values "wireless" and "bluetooth"
     * lead to printing.
     */
    public String secretKey, centerId, payType = "";
    public SessionManager sessionManager;
    /**
     * invoiceId starts empty and is replaced by the server's id on success. Receipts leave it out
     * only when it is the text "null".
     */
    public String centerName = "", invoiceId = "";
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo deviceInfo;
    /**
     * Every network callback dismisses loadingDialog, and printReceipt shows it, so it must be
     * assigned before either runs. progressDialog is created again on each printer connection.
     */
    public LoadingDialog loadingDialog, progressDialog;
    public boolean paid = false;

    /**
     * Gives code outside the activity the PrinterManager instance that onCreate creates.
     */
    public static PrinterManager printerManagerOf(OneCardPay pay) {
        return pay.printerManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_card_pay);

        titleText = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        amountText = findViewById(R.id.amount_oneCard);
        totalText = findViewById(R.id.total_oneCard);
        commissionText = findViewById(R.id.commision_oneCard);
        phoneText = findViewById(R.id.phone_oneCard);
        serviceCostText = findViewById(R.id.serviceCost_onecard);
        accountText = findViewById(R.id.numAcc_oneCard);
        payButton = findViewById(R.id.pay_oneCard);

        printerManager = new PrinterManager(this);
        // Registering this activity as the callback makes a successful printer connection call
        // onConnected below.
        printerManager.callback = this;
        dateTimeProvider = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);

        titleText.setText(getResources().getString(R.string.OneCard));
        sessionManager = new SessionManager(this);
        // centerId takes the getSecretKey value and secretKey takes getAgentId. submitInquiry
        // passes secretKey first and then centerId, so keep these pairings in step with the
        // service's argument order.
        centerId = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();
        centerName = sessionManager.getCenterName();
        payType = sessionManager.getPrinterType();

        // Without this extra, the amounts stay null and the pay button keeps the visibility set in
        // the layout.
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        phoneNumber = getIntent().getStringExtra("Phone");
        accountNumber = getIntent().getStringExtra("AccountNum");
        if (billDetails!=null){
            billAmount = billDetails.getAmount();
            totalCost = billDetails.getTotalCost();
            serviceCost = billDetails.getServiceCost();
            commission = billDetails.getCommission();
            payable = billDetails.isPayable();
            amountText.setText(billAmount);
            accountText.setText(accountNumber);
            phoneText.setText(phoneNumber);
            commissionText.setText(commission);
            totalText.setText(totalCost);
            serviceCostText.setText(serviceCost);
            if (payable)
                payButton.setVisibility(View.VISIBLE);
            else payButton.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new OneCardPayToInquiryListener(this));
        payButton.setOnClickListener(new OneCardPaySubmitListener(this));
    }

    /**
     * In spite of its name, this sends the payment itself. The payment button is made clickable
     * again only on the failure and error-message paths. After success or logout it stays as the
     * caller left it.
     */
    public final void submitInquiry(){
        RetrofitClient.getInstance().createService().payInvoiceWithDate(secretKey, centerId, "27", phoneNumber,"", billAmount, totalCost, commission, "", "",accountNumber).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable throwable) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);
                // The failure type chooses the message: a timeout gives notConnect, ServerError
                // gives err_try, and anything else gives try_again.
                if (throwable instanceof SocketTimeoutException)
                    Toast.makeText(OneCardPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (throwable instanceof ServerError)
                    Toast.makeText(OneCardPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(OneCardPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null)
                {
                    String resultMsg = response.body().getResponse();
                    String message = response.body().getMessage();
                        // Only the exact reply "Success" counts as paid. For example, "success"
                        // falls through to the last branch and shows the server's message instead.
                        if (resultMsg.equals("Success")) {
                            Toast.makeText(OneCardPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                            invoiceId = response.body().getInvoiceId();
                            // Any other printer type prints nothing, and the screen stays open.
                            if(payType.equals("wireless"))
                                printReceipt();
                            else  if(payType.equals("bluetooth"))
                                printerManager.showPrinterDialog();
                        }
                        else if(resultMsg.equals("Error") && message.equals("Invalied SecretKey "))
                        {
                            // This branch is reached only when the message matches exactly,
                            // trailing space included. The session is cleared and Login opens as a
                            // new task with the back stack cleared.
                            sessionManager.logout();
                            Intent intent = new Intent(OneCardPay.this, Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else
                        {
                            payButton.setClickable(true);
                            Toast.makeText(OneCardPay.this, message, Toast.LENGTH_SHORT).show();

                        }
                }
                else {
                    payButton.setClickable(true);
                    // For example, HTTP 503 shows err_try, while HTTP 404 or a success code with
                    // an empty body shows pleaseTryagain.
                    Toast.makeText(OneCardPay.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The shared wireless printer's status decides what happens. Status 0 shows the loading dialog
     * and prints, 1 prints, 2 only shows the dialog, and any other value does nothing. An
     * exception also shows the dialog. Result opens after every case, so the user leaves this
     * screen whether or not anything printed.
     */
    public final void printReceipt() {
        WirelessPrinter p = WirelessPrinter.getInstance();
        try {
            int state = p.getStatus();
            switch (state) {
                case 0:
                    loadingDialog.show(this);
                    // no break: status 0 goes on to print as well
                case 1:
                    String date = dateTimeProvider.getDate();
                    String time = dateTimeProvider.getTime();
                    p.printImage(R.drawable.image_mobiwire, this);
                    p.printLine("شحن وان كارد", false);
                    p.printRow("الرقم  : "+phoneNumber);
                    p.printText( " قيمة الفاتورة : "+billAmount, 1, true);
                    p.printText( " اجمالي التكلفة : "+totalCost, 1, true);
                    // The line is dropped when the server returned the text "null" as the id.
                    if(!invoiceId.equals("null"))
                        p.printText(" رقم العملية : "+invoiceId, 1, true);
                    p.printText("-------------------------------",1,true);
                    p.printText("الوقت : " + time, 1, true);
                    p.printText("التاريخ : " + date, 1, true);
                    p.printText("اسم المركز : " + centerName, 1, true);
                    p.printText("-------------------------------",1,true);
                    p.printLine("خدمة العملاء",false);
                    p.printLine(dateTimeProvider.formatForPrint(deviceInfo.getSupportPhone()), true);
                    p.printLine(dateTimeProvider.formatForPrint("www.payments-portal.example"), true);
                    // Three empty text lines move the paper on after the last printed line.
                    p.printText("", 1, true);
                    p.printText("", 1, true);
                    p.printText("", 1, true);
                    break;
                case 2:
                    loadingDialog.show(this);
                    break;
            }
        } catch (Exception e) {
            loadingDialog.show(this);
        }
        // Result starts as a new task with the stack cleared, so Back cannot return to this paid
        // bill.
        Intent i = new Intent(OneCardPay.this, Result.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            // unbindService throws IllegalArgumentException when this context holds no binding for
            // the static connection. Catching it lets destruction finish.
            unbindService(PrinterManager.serviceConnection);
        }
        catch(Exception e)
        {
            e.printStackTrace();;
        }

    }
    public void onStop() {

        // Unregister receiver
        super.onStop();
        try
        {
            // unregisterReceiver throws IllegalArgumentException when the receiver was not
            // registered from here. The catch only logs it.
            unregisterReceiver(PrinterManager.deviceReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();;
        }

    }

    @Override
    public void onConnected() {
        // A fresh dialog is shown while the receipt is drawn and handed to the printer task.
        progressDialog = new LoadingDialog(this);
        progressDialog.show(true);
        createReceipt();
    }

    /**
     * The receipt is drawn on a bitmap 900 pixels tall and as wide as the base image, which is
     * decoded only to get its width. The rows land at y = 170 (title), 220, 270, 320, 370, 410,
     * 450, 490, 530, 570, 610 and 650. Any new rows must stay below 900.
     */
    public void createReceipt() {
        Bitmap baseImage= BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        Bitmap bitmap = Bitmap.createBitmap(baseImage.getWidth(),900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas, this);
        receiptCanvas.setBitmap(bitmap);
        receiptCanvas.setWidth(bitmap.getWidth());
        String date = dateTimeProvider.getDate();
        String time  = dateTimeProvider.getTime();
        // height first serves as the title's text size, 30, and then as the running y position,
        // each row adding 140, 50 or 40.
        int height = 30;
        receiptCanvas.setTextSize(height);
        receiptCanvas.drawText("شحن الوان كارد",height+=140);
        receiptCanvas.setTextSize(25);
        StringBuilder builder = new StringBuilder();
        builder.append("رقم التليفون : "); builder.append(phoneNumber); receiptCanvas.drawRow(builder.toString(),height+=50);
        builder = new StringBuilder();
        builder.append("قيمة الفاتورة : "); builder.append(billAmount);
        receiptCanvas.drawRow(builder.toString(),height+=50);
        builder = new StringBuilder();
        builder.append("اجمالي الفاتورة : "); builder.append(totalCost);
        receiptCanvas.drawRow(builder.toString(),height+=50);
        receiptCanvas.drawRow("-----------------------------------------",height+=50);
        receiptCanvas.drawRow("الوقت : "+time,height+=40);
        receiptCanvas.drawRow("التاريخ : "+date,height+=40);
        receiptCanvas.drawRow("اسم المركز : "+centerName,height+=40);
        receiptCanvas.drawText("-----------------------------------------",height+=40);
        receiptCanvas.drawText("خدمة العملاء",height+=40);
        receiptCanvas.drawRow(deviceInfo.getSupportPhone(),height+=40);
        receiptCanvas.drawRow("www.payments-portal.example",height+=40);
        // The thresholded bitmap goes to the printer task on an IO thread, and its result comes
        // back to the callback on the main thread.
        Bitmap newReceipt = printerManager.applyThreshold(bitmap);
        Observable.fromCallable(new OneCardPayReceiptTask(OneCardPay.this, newReceipt))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OneCardPayResultCallback(this));
    }

}
