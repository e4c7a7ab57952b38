/*
 * Shows a tuition bill's amount, service cost and total from an InvoiceResponse extra, pays it,
 * and then prints a receipt. onCreate loads session data, including the printer type, fills the
 * views, hides the pay button for bills that cannot be paid, and gives this activity to the back
 * and pay listeners. payBill sends the payment and dismisses loadingDialog, which must be set by
 * then. On success it stores the operation number and chooses a print path from the printer type.
 * The wireless path prints text lines and then opens Result. The bluetooth path opens the printer
 * dialog, and onConnected then calls printReceipt, which draws a bitmap and hands it to a
 * background task. onStop and onDestroy release the printer manager's static receiver and service
 * connection.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses;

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
import app.wallet.core.model.tuition.InvoiceResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.tuition.listeners.PayExpenses2ResultCallback;
import app.tuition.listeners.PayExpenses2SubmitListener;
import app.tuition.listeners.PayExpenses2Task;
import app.tuition.listeners.PayExpenses2ToInquiryListener;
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

public class PayExpenses2 extends BaseActivity implements PrinterManager.ConnectionCallback {

    @Override
    public void onConnected() {
        // Reached after printerManager.showPrinterDialog() in the bluetooth branch of payBill. A new
        // progress dialog covers the time spent drawing and sending the receipt bitmap.
        progressDialog = new LoadingDialog(this);
        progressDialog.show(true);
        printReceipt();
    }
    public LinearLayout backButton;
    public TextView numberText;
    public TextView amountText;
    public TextView totalAmountText;
    public TextView serviceCostText;
    public TextView titleToolbar;
    public Button payBtn;
    public String nationalID;
    public String userToken;
    public String userid;
    public String centerName;
    public String invoiceValue;
    public String serviceCost;
    public String totalCost;
    public String serviceFee;
    public String serviceID;
    public String serviceName;
    public String paymentMethod;
    /**
     * This comes from the bill. When it is false, onCreate hides the pay button.
     */
    public boolean payable;
    public PrinterManager printerManager;
    public LoadingDialog loadingDialog;
    public LoadingDialog progressDialog;
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo deviceInfo;
    public SessionManager sessionManager;
    /**
     * This stays empty until a successful payment fills it from the response. Both receipt paths
     * read it.
     */
    public String operationNumber = "";
    public boolean printingWaitng = false;

    public static PrinterManager getPrinterManager(PayExpenses2 expenses) {
        return expenses.printerManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_expenses2);

        titleToolbar = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        amountText = findViewById(R.id.amount);
        totalAmountText = findViewById(R.id.total);
        serviceCostText = findViewById(R.id.serviceCost);
        numberText = findViewById(R.id.number);
        payBtn = findViewById(R.id.pay);
        dateTimeProvider = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);
        printerManager = new PrinterManager(this);
        // Setting the callback lets the printer manager call onConnected once a bluetooth printer
        // is chosen.
        printerManager.callback = this;
        sessionManager = new SessionManager(this);
        userToken = sessionManager.getSecretKey();
        userid = sessionManager.getAgentId();
        centerName = sessionManager.getCenterName();
        // The value "wireless" or "bluetooth" selects the receipt path after payment. Any other
        // value prints nothing and does not open Result.
        paymentMethod = sessionManager.getPrinterType();

        nationalID = getIntent().getStringExtra("NationalID");
        // These extras are read under the lowercase keys "serviceID" and "serviceName", and a key
        // that is absent leaves its field null.
        serviceID = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");
        InvoiceResponse billDetails = getIntent().getParcelableExtra("BillDetails");
        // Without the bill extra, no view is filled, the amount fields stay null, and payable
        // stays false but the pay button remains visible.
        if(billDetails != null) {
            invoiceValue = billDetails.getAmount();
            serviceCost = billDetails.getServiceCost();
            serviceFee = billDetails.getServiceFee();
            totalCost = billDetails.getTotalCost();
            payable = billDetails.isPayable();

            numberText.setText(nationalID);
            serviceCostText.setText(serviceCost);
            totalAmountText.setText(totalCost);
            amountText.setText(invoiceValue);
            titleToolbar.setText(serviceName);
            if (!payable) {
                payBtn.setVisibility(View.GONE);
            }
        }

        backButton.setOnClickListener(new PayExpenses2ToInquiryListener(this));
        payBtn.setOnClickListener(new PayExpenses2SubmitListener(this));
    }


    public final void payBill() {

        // The amounts are sent as the same strings the bill carried, and empty strings fill the
        // unused parameters.
        Call<PayBillResponse> paybillResponseCall = RetrofitClient.getInstance().createService().payInvoiceWithCompany(userid, userToken, serviceID, nationalID, "", invoiceValue, totalCost, serviceFee, "", "", "");
        paybillResponseCall.enqueue(new Callback<PayBillResponse>() {



            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // Dismissing first closes the dialog on every response path.
                loadingDialog.dialog.dismiss();
                if(response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        Toast.makeText(PayExpenses2.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        // The operation number is stored before printing because both receipt
                        // layouts print it.
                        operationNumber = response.body().getOperationNumber();
                        if(paymentMethod.equals("wireless")) {
                            printWirelessReceipt();
                        } else if (paymentMethod.equals("bluetooth")){
                            printerManager.showPrinterDialog();
                        }
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(PayExpenses2.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Both non-success branches make the pay button clickable again for a
                        // retry, while the success branch leaves it as it is.
                        payBtn.setClickable(true);
                        Toast.makeText(PayExpenses2.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payBtn.setClickable(true);
                    // Codes of 500 or higher show err_try and lower codes show pleaseTryagain. For
                    // example, 502 shows err_try and 400 shows pleaseTryagain.
                    Toast.makeText(PayExpenses2.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }

            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {

                loadingDialog.dialog.dismiss();
                // After a transport failure the button is re-enabled first. A timeout then maps to
                // notConnect, a Volley ServerError to err_try, and everything else to try_again.
                payBtn.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(PayExpenses2.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(PayExpenses2.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PayExpenses2.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }

            }
        });
    }
    public final void printWirelessReceipt() {
        WirelessPrinter printer = WirelessPrinter.getInstance();
        try {
            int printerStatus = printer.getStatus();
            // Status 2 only shows the dialog, status 0 shows it and still prints, status 1 prints, others skip printing
            if (printerStatus == 2) {
                loadingDialog.show(this);
            } else if (printerStatus == 0 || printerStatus == 1) {
                if (printerStatus == 0) {
                    loadingDialog.show(this);
                }
                // The date and time are read once, so both printed lines come from the same
                // moment.
                String date = dateTimeProvider.getDate();
                String time = dateTimeProvider.getTime();
                printer.printImage(R.drawable.image_mobiwire, this);
                printer.printLine(this.serviceName, false);
                printer.printRow("الرقم  : " + nationalID);
                printer.printText(" قيمة الفاتورة : " + invoiceValue, 1, true);
                printer.printText(" اجمالي التكلفة : " + totalCost, 1, true);
                // A response holding the literal text "null" leaves out the operation-number line,
                // while any other value, including an empty one, is printed.
                if(!operationNumber.equals("null"))
                    printer.printText(" رقم العملية : " + operationNumber, 1, true);
                printer.printText("-------------------------------", 1, true);
                printer.printText("الوقت : " + time, 1, true);
                printer.printText("التاريخ : " + date, 1, true);
                printer.printText("اسم المركز : " + centerName, 1, true);
                printer.printText("-------------------------------", 1, true);
                printer.printLine("خدمة العملاء", false);
                printer.printLine(dateTimeProvider.formatForPrint(deviceInfo.getSupportPhone()), true);
                printer.printLine(dateTimeProvider.formatForPrint("www.wallet-support.example"), true);
                // The three empty texts leave blank space at the end of the printout.
                printer.printText("", 1, true);
                printer.printText("", 1, true);
                printer.printText("", 1, true);
            }
        } catch (Exception e) {
            // If the printer throws, the loading dialog is shown instead and the method still goes
            // on to Result.
            loadingDialog.show(this);
        }

        // Result opens for every printer status, including statuses outside 0 to 2 that print
        // nothing, and the flags clear the task.
        Intent intent = new Intent(this, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void printReceipt(){
        // The template image only supplies the width. The height is fixed at 900 pixels, which
        // leaves room for the last line drawn at y 700.
        Bitmap receiptImg = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        Bitmap b = Bitmap.createBitmap(receiptImg.getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(b);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas,this);

        receiptCanvas.setBitmap(b);
        // The full bitmap width, not its half, is what gets passed to setWidth.
        int center = b.getWidth();
        receiptCanvas.setWidth(center);

        String date = dateTimeProvider.getDate();
        String time = dateTimeProvider.getTime();

        /* Start drawing the receipt's content. */

        /* Draw service name */
        String serviceName = this.serviceName;
        // The title is drawn at size 30 at y 170, and all later lines use size 25. The rows sit 50
        // pixels apart up to the first divider at 420, then 40 apart down to 700.
        receiptCanvas.setTextSize(30);
        receiptCanvas.drawText(serviceName, 170);
        receiptCanvas.setTextSize(25);


        /* Draw user data */
        receiptCanvas.drawText("الرقم : " + nationalID, 220);
        receiptCanvas.drawText("قيمة الفاتورة : " + invoiceValue, 270);
        receiptCanvas.drawText("اجمالي التكلفة : " + totalCost, 320);
        // Unlike the wireless receipt, this one prints the operation number even when it is the
        // text "null".
        receiptCanvas.drawText("رقم العملية : " + operationNumber, 370);
        receiptCanvas.drawText("-----------------------------------------", 420);
        receiptCanvas.drawRow("الوقت : " + time, 460);
        receiptCanvas.drawRow("التاريخ : " + date, 500);

        /* Draw store */
        receiptCanvas.drawText("اسم المركز : " + centerName, 540);

        /* Draw customer service */
        receiptCanvas.drawText("-----------------------------------------", 580);
        receiptCanvas.drawText("خدمة العملاء", 620);
        receiptCanvas.drawText(deviceInfo.getSupportPhone(), 660);
        receiptCanvas.drawText("www.wallet-support.example", 700);

        // Thresholding runs on the main thread before the image reaches the background task.
        Bitmap image = printerManager.applyThreshold(b);

        // fromCallable defers PayExpenses2Task until subscription. The task runs on an io thread
        // and its result is delivered to PayExpenses2ResultCallback on the main thread.
        Observable.fromCallable(new PayExpenses2Task(this, image))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayExpenses2ResultCallback(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws IllegalArgumentException when the connection was never bound,
            // so the catch keeps the activity from crashing on destroy.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example when no bluetooth print happened, so the exception is caught
            // and logged.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
