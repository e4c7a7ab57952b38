/*
 * Runs an advertisement payment in three network steps that must happen in order: a pay tap checks
 * the form and calls fetchCosts, a successful inquiry opens the confirm dialog, and that dialog's
 * send button calls sendPayment. The fields amount, commission, serviceCost and totalCost carry
 * the inquiry's figures into the dialog, the payment request and the receipt. progressDialog and
 * sendButton are created by earlier steps and reused by later callbacks. After a successful
 * payment the session's printer type picks the receipt path: "wireless" prints text lines at once
 * and opens Result, while "bluetooth" opens the printer chooser and waits for onConnected to draw
 * and print a bitmap. An "Invalied SecretKey " error from either request logs the agent out.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.network.RetrofitClient;
import app.util.NetworkUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The advertisement form of the two broker services (ServiceID 23 Alexandria only, 24
 * announcement, with its title as ServiceName). The costs come from the bill inquiry of the
 * service and number, are confirmed in a dialog and paid with payAdvertisement; the receipt is
 * printed on the built-in printer ("wireless") or, once a Bluetooth printer connects, as an image,
 * and Result opens.
 */
public class PayAdvertisement extends BaseActivity implements PrinterManager.ConnectionCallback {

    public LinearLayout backLayout;
    public TextView titleView;
    public EditText nameInput, nationalIdInput, addressInput, lineTypeInput, mobileInput, mobile2Input,
            notesInput, officeNameInput, adTextInput;
    public Button payButton, sendButton;
    public LoadingDialog progressDialog, loader;

    /**
     * Filled once in onCreate from the session and the launching intent; paymentMethod holds the
     * session's printer type, which sendPayment compares with "wireless" and "bluetooth".
     */
    public String serviceId, serviceName, agentId, secretKey, centerName, paymentMethod;
    /**
     * Set only by a successful fetchCosts. amount, commission and totalCost are sent back
     * unchanged in payAdvertisement, so the paid figures are the ones the dialog showed.
     */
    public String amount, commission, serviceCost, totalCost;
    /**
     * Starts empty and is replaced by the invoice id of a successful payment; both receipt paths
     * read it.
     */
    public String operationNumber = "";
    /**
     * Guards the Bluetooth print so that a repeated onConnected does not print the receipt twice;
     * it is read and written on the io worker thread.
     */
    public boolean printed = false;
    public PrinterManager printer;
    public SessionManager session;
    public DateTimeProvider dateTime;
    public DeviceInfo deviceInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_advertisement);

        titleView = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        nameInput = (EditText) findViewById(R.id.customer_name);
        nationalIdInput = (EditText) findViewById(R.id.national_id);
        addressInput = (EditText) findViewById(R.id.address);
        lineTypeInput = (EditText) findViewById(R.id.line_type);
        mobileInput = (EditText) findViewById(R.id.mobile);
        mobile2Input = (EditText) findViewById(R.id.phone);
        notesInput = (EditText) findViewById(R.id.notes);
        officeNameInput = (EditText) findViewById(R.id.office_name);
        adTextInput = (EditText) findViewById(R.id.ad_text);
        payButton = (Button) findViewById(R.id.pay);

        // The activity registers itself as the connection callback, so a printer picked from
        // showPrinterDialog leads to onConnected.
        printer = new PrinterManager(this);
        printer.callback = this;
        dateTime = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);

        session = new SessionManager(this);
        secretKey = session.getSecretKey();
        agentId = session.getAgentId();
        centerName = session.getCenterName();
        paymentMethod = session.getPrinterType();

        serviceId = getIntent().getStringExtra("ServiceID");
        serviceName = getIntent().getStringExtra("ServiceName");
        titleView.setText(serviceName);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Notes are the only field that may stay empty.
                for (EditText input : new EditText[]{nameInput, nationalIdInput, addressInput, lineTypeInput,
                        mobileInput, mobile2Input, officeNameInput, adTextInput}) {
                    // Trimmed, so a field holding only spaces counts as empty; the first empty
                    // field ends the tap with a single toast.
                    if (input.getText().toString().trim().isEmpty()) {
                        Toast.makeText(PayAdvertisement.this, getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // Locked until fetchCosts answers; both of its callbacks make the button
                    // clickable again.
                    payButton.setClickable(false);
                    // Created here and reused by the confirm dialog and by sendPayment, so those
                    // steps depend on this tap having run first.
                    progressDialog = new LoadingDialog(PayAdvertisement.this);
                    progressDialog.show(false);
                    fetchCosts();
                } else {
                    Toast.makeText(PayAdvertisement.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** The inquiry of the service and number gives the costs that the confirm dialog shows. */
    public final void fetchCosts() {
        // The governorate code is null and the mobile number is the bill number; the last argument
        // is empty.
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2", null, agentId,
                secretKey, serviceId, mobileInput.getText().toString(), "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                progressDialog.dialog.dismiss();
                payButton.setClickable(true);
                if (!response.isSuccessful() || response.body() == null) {
                    // A failed or body-less response shows err_try for codes of 500 and up, e.g.
                    // 503, and notConnect_internet for anything lower, e.g. 404.
                    Toast.makeText(PayAdvertisement.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                String result = response.body().getStatus();
                String message = response.body().getMessage();
                if (result.equals("Success")) {
                    amount = response.body().getAmount();
                    serviceCost = response.body().getServiceCost();
                    commission = response.body().getCommission();
                    totalCost = response.body().getTotalCost();
                    // isPayable decides whether the dialog's send button appears, so a bill that
                    // is not payable shows its costs with no way to pay.
                    showConfirmDialog(response.body().isPayable());
                } else if (result.equals("Error") && message.equals("Invalied SecretKey ")) {
                    // The message must match exactly, trailing space included; any other text
                    // falls through to a plain toast.
                    logout();
                } else {
                    Toast.makeText(PayAdvertisement.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                progressDialog.dialog.dismiss();
                payButton.setClickable(true);
                failed(t);
            }
        });
    }

    /** The send button is hidden when the server says the agent can't pay the total. */
    public final void showConfirmDialog(boolean payable) {
        // A new dialog is built for each inquiry. Its send button is kept in the sendButton field
        // so that sendPayment's callbacks can re-enable it.
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diaog_adminstrative_ervices);
        ((TextView) dialog.findViewById(R.id.passport_bill)).setText(amount);
        ((TextView) dialog.findViewById(R.id.passport_commision)).setText(commission);
        ((TextView) dialog.findViewById(R.id.passport_serviceCost)).setText(serviceCost);
        ((TextView) dialog.findViewById(R.id.passport_totalCost)).setText(totalCost);
        sendButton = dialog.findViewById(R.id.passport_send);
        // GONE also removes the button's space from the dialog layout.
        sendButton.setVisibility(payable ? View.VISIBLE : View.GONE);
        dialog.show();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // Locked before the request so a second tap cannot send a second payment; it
                    // is unlocked only on paths that keep the agent on this screen.
                    sendButton.setClickable(false);
                    // Reuses the dialog that the pay tap created.
                    progressDialog.show(false);
                    dialog.dismiss();
                    sendPayment();
                } else {
                    Toast.makeText(PayAdvertisement.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public final void sendPayment() {
        // Sends the form as typed, untrimmed, with the inquiry's amount, commission and total.
        // serviceCost is shown in the dialog but is not part of this request.
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payAdvertisement(agentId, secretKey,
                nameInput.getText().toString(), nationalIdInput.getText().toString(), addressInput.getText().toString(),
                lineTypeInput.getText().toString(), mobileInput.getText().toString(), notesInput.getText().toString(),
                officeNameInput.getText().toString(), adTextInput.getText().toString(), amount, commission, totalCost,
                mobile2Input.getText().toString(), serviceId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                progressDialog.dialog.dismiss();
                // Success and logout leave sendButton locked; every other outcome, here and in
                // onFailure, unlocks it for a retry.
                if (!response.isSuccessful() || response.body() == null) {
                    sendButton.setClickable(true);
                    Toast.makeText(PayAdvertisement.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    return;
                }
                String result = response.body().getResponse();
                String message = response.body().getMessage();
                if (result.equals("Success")) {
                    Toast.makeText(PayAdvertisement.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                    // Stored before printing because both receipt paths read operationNumber.
                    operationNumber = response.body().getInvoiceId();
                    if (paymentMethod.equals("wireless")) {
                        printReceipt();
                    } else if (paymentMethod.equals("bluetooth")) {
                        // Only shows the chooser; the receipt is drawn later, once onConnected
                        // fires.
                        printer.showPrinterDialog();
                    }
                } else if (result.equals("Error") && message.equals("Invalied SecretKey ")) {
                    logout();
                } else {
                    sendButton.setClickable(true);
                    Toast.makeText(PayAdvertisement.this, message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                progressDialog.dialog.dismiss();
                sendButton.setClickable(true);
                failed(t);
            }
        });
    }

    public final void failed(Throwable t) {
        // SocketTimeoutException gives notConnect and Volley's ServerError gives err_try; any
        // other throwable gives try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    public final void logout() {
        // The session is cleared before Login starts; the flags empty the task, so back does not
        // return to this screen.
        session.logout();
        Intent intent = new Intent(this, Login.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** Prints on the built-in printer, then always opens Result. */
    public final void printReceipt() {
        WirelessPrinter manager = WirelessPrinter.getInstance();
        try {
            // The printer reports its state as a code; status 2 shows the loading dialog instead
            // of printing.
            switch (manager.getStatus()) {
                case 0:
                    Toast.makeText(this, getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                case 1:
                    manager.printImage(R.drawable.image_mobiwire, this);
                    manager.printLine(serviceName, true);
                    manager.printRow("الرقم  : " + mobileInput.getText().toString());
                    manager.printText(" قيمة الخدمة : " + amount, 1, true);
                    manager.printText(" اجمالي التكلفة : " + totalCost, 1, true);
                    // The operation line is skipped when the invoice id is the text "null".
                    if (!operationNumber.equals("null"))
                        manager.printText(" رقم العملية : " + operationNumber, 1, true);
                    manager.printText("-------------------------------", 1, true);
                    manager.printText("الوقت : " + dateTime.getTime(), 1, true);
                    manager.printText("التاريخ : " + dateTime.getDate(), 1, true);
                    manager.printText("اسم المركز : " + centerName, 1, true);
                    manager.printText("-------------------------------", 1, true);
                    manager.printLine("خدمة العملاء", true);
                    manager.printLine(dateTime.formatForPrint(deviceInfo.getSupportPhone()), true);
                    manager.printLine(dateTime.formatForPrint("www.payments-portal.example"), true);
                    manager.printText("", 1, true);
                    manager.printText("", 1, true);
                    manager.printText("", 1, true);
                    break;
                case 2:
                    progressDialog.show(this);
                    break;
            }
        } catch (Exception e) {
            // Printer exceptions are caught so that the payment, already made, still leads to
            // Result below.
            progressDialog.show(this);
        }
        // Runs on every path, printed or not, because the payment has already succeeded.
        openResult();
    }

    public final void openResult() {
        Intent intent = new Intent(this, Result.class);
        // Clearing the task means back from Result cannot reopen this paid form.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /** The Bluetooth receipt: drawn as an image, printed once, then Result opens. */
    public void printInvoiceImage() {
        // The newimage drawable is decoded only for its width; the height is fixed at 800 px, in
        // ARGB_4444.
        Bitmap bitmap = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth(),
                800, Bitmap.Config.ARGB_4444);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(new Canvas(bitmap), this);
        receiptCanvas.setBitmap(bitmap);
        receiptCanvas.setWidth(bitmap.getWidth());
        // Baselines start at 170 and step 50 through the first separator: 170, 220, 270, 320, 370,
        // 420. Then they step 40: 460, 500, 540, 580, 620, 660, 700. The last line at 700 stays
        // inside the 800 px height.
        int at = 170;
        receiptCanvas.setTextSize(30);
        receiptCanvas.drawText(serviceName, at);
        receiptCanvas.setTextSize(25);
        receiptCanvas.drawRow("الرقم : " + mobileInput.getText().toString(), at += 50);
        receiptCanvas.drawRow("قيمة الخدمة : " + amount, at += 50);
        receiptCanvas.drawRow("اجمالي التكلفة : " + totalCost, at += 50);
        // Drawn whatever the invoice id holds, including "null".
        receiptCanvas.drawRow("رقم العملية : " + operationNumber, at += 50);
        receiptCanvas.drawText("-----------------------------------------", at += 50);
        receiptCanvas.drawRow("الوقت : " + dateTime.getTime(), at += 40);
        receiptCanvas.drawRow("التاريخ : " + dateTime.getDate(), at += 40);
        receiptCanvas.drawRow("اسم المركز : " + centerName, at += 40);
        receiptCanvas.drawText("-----------------------------------------", at += 40);
        receiptCanvas.drawText("خدمة العملاء", at += 40);
        receiptCanvas.drawText(deviceInfo.getSupportPhone(), at += 40);
        receiptCanvas.drawText("www.payments-portal.example", at += 40);

        // Computed on the main thread before the worker starts; the worker uses only this final
        // bitmap.
        final Bitmap receipt = printer.applyThreshold(bitmap);
        Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() {
                // Once per screen; the worker then waits 12 s for the printer to finish.
                if (!printed) {
                    printed = true;
                    printer.printBitmap(receipt);
                    try {
                        // Keeps the worker busy for 12 s, so loader stays up and Result opens only
                        // after the printer has had that time; an interrupt only ends the wait
                        // early.
                        Thread.sleep(12000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object done) {
                        // loader is set by onConnected before this method runs; a repeated call
                        // still dismisses it and opens Result, without printing again.
                        loader.dialog.dismiss();
                        openResult();
                    }
                });
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws when the receiver was never registered, e.g. when no
            // Bluetooth printer was chosen, so the failure is only logged.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService throws when nothing was bound, as on the wireless path, so the failure
            // is only logged.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected() {
        // A new loader is made for each connection and assigned before printInvoiceImage, because
        // that method's subscriber dismisses this field.
        loader = new LoadingDialog(this);
        loader.show(true);
        printInvoiceImage();
    }
}
