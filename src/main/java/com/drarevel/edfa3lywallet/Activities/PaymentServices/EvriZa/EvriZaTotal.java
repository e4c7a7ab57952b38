/*
 * Runs a two-step mobile top-up for the operator chosen by the ServiceID extra. submitCharge asks
 * the server for the fees on billAmount, showConfirmDialog shows them, and a confirmed dialog
 * calls submitPayment. A successful payment stores the invoice id in operationNumber and opens
 * showPrintDialog. That dialog either prints straight to WirelessPrinter or opens the Bluetooth
 * printer picker, whose connection calls onConnected and then printReceipt. The amounts and credit
 * flag that submitCharge stores are read again by the dialog, the payment request and both receipt
 * layouts, so the calls must run in that order, and progressDialog, billAmount and phoneNumber
 * must be set before submitCharge runs.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa;

import android.app.Dialog;
import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;

import com.android.volley.ServerError;
import app.evriza.click.EvriZaTotalBackClickListener;
import app.evriza.click.EvriZaTotalResultListener;
import app.evriza.click.EvriZaTotalSubmitClickListener;
import app.evriza.click.ReceiptSaveCallable;
import app.network.RetrofitClient;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.util.NetworkUtils;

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
 * Implements PrinterManager.ConnectionCallback so the printer manager created in onCreate can call
 * onConnected once a Bluetooth printer is ready.
 */
public class EvriZaTotal extends BaseActivity implements PrinterManager.ConnectionCallback {
    public EditText etRechargeMount;
    public EditText etValueGift;
    public Button btn_details;
    public LinearLayout btnBack;
    public TextView titleTollBar;
    public String serviceId;
    public String billAmount;
    public String phoneNumber;
    public String transactionBill;
    public String serviceName;
    public String serviceCharge;
    /**
     * Stays empty until a successful payment stores the invoice id; both receipt layouts print it.
     */
    public String operationNumber = "";
    public String secretKey;
    public LoadingDialog progressDialog;
    public LoadingDialog loadingDialog;
    public SessionManager session;
    public Dialog confirmDialog;
    public Button confirmButton;
    public String commission;
    public String totalCost;
    public Boolean hasEnoughCredit;
    public String userId;
    public String centerName;
    /**
     * Filled from the session in onCreate; showPrintDialog compares it with wireless and
     * bluetooth, and any other value makes the Yes button do nothing.
     */
    public String printMode = "";
    public PrinterManager printerService;
    public DateTimeProvider dateTime;
    public DeviceInfo qrGenerator;
    public boolean printing = false;

    /**
     * Static accessor for the manager created in onCreate; it returns null if called before
     * onCreate has run.
     */
    public static PrinterManager getPrinterService(EvriZaTotal context) {
        return context.printerService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_charge_total);
        etRechargeMount = findViewById(R.id.airch_total);
        etValueGift = findViewById(R.id.val_total);
        btn_details = findViewById(R.id.details_totalCharge);
        titleTollBar = findViewById(R.id.titleToolbar);
        btnBack = findViewById(R.id.back);
        dateTime = new DateTimeProvider();
        qrGenerator = new DeviceInfo(this);
        // The manager gets this activity as its callback, so a finished Bluetooth connection
        // reaches onConnected.
        printerService = new PrinterManager(this);
        printerService.callback = this;

        // Only 41, 26 and 40 get a title; any other id leaves serviceName null. The same id is
        // later sent in both server requests.
        serviceId = getIntent().getStringExtra("ServiceID");
        switch (serviceId) {
            case "41": {
                serviceName = getResources().getString(R.string.airChageTotalEtislat);
                break;
            }
            case "26": {
                serviceName = getResources().getString(R.string.airChageTotalVod);
                break;
            }
            case "40": {
                serviceName = getResources().getString(R.string.airChageTotalOrange);
                break;
            }
        }
        titleTollBar.setText(serviceName);

        session = new SessionManager(this);
        // The secret key and agent id go with every request, and a server reply that rejects the
        // key logs the user out.
        secretKey = session.getSecretKey();
        userId = session.getAgentId();
        centerName = session.getCenterName();
        printMode = session.getPrinterType();

        btnBack.setOnClickListener(new EvriZaTotalBackClickListener(this));
        btn_details.setOnClickListener(new EvriZaTotalSubmitClickListener(this));

    }

    /**
     * Requests the fee quote for billAmount. On success it copies the amount, service cost,
     * commission, total cost and credit flag into fields and opens the confirmation dialog;
     * otherwise it re-enables btn_details so the user can retry.
     */
    public final void submitCharge() {
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2",billAmount, userId, secretKey, serviceId, "", "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                // Every outcome dismisses the progress dialog first. btn_details is re-enabled on
                // failures but stays disabled on success until the confirmation dialog is
                // cancelled.
                progressDialog.dialog.dismiss();
                btn_details.setClickable(true);
                // Timeouts, server errors and any other throwable each get their own message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                progressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();
                    // Status is compared case-sensitively. An Error status is treated as a logout
                    // only when the message matches that exact text, trailing space included.
                    if (status.equals("Success")) {
                        transactionBill = response.body().getAmount();
                        serviceCharge = response.body().getServiceCost();
                        commission = response.body().getCommission();
                        totalCost = response.body().getTotalCost();
                        hasEnoughCredit = response.body().getHasEnoughCredit();
                        showConfirmDialog();
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        // Clearing the task sends the user to Login with no way back to this
                        // screen.
                        session.logout();
                        Intent intent = new Intent(EvriZaTotal.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        btn_details.setClickable(true);
                        Toast.makeText(EvriZaTotal.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    btn_details.setClickable(true);
                    // A non-2xx reply picks its message by code: 503 gives err_try, while 404 or
                    // 401 gives pleaseTryagain.
                    Toast.makeText(EvriZaTotal.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Draws the receipt into a bitmap.
     */
    public void printReceipt() {
        // The decoded image is used only for its width; the receipt is drawn on a new blank bitmap
        // of that width and 900 pixels high.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        int width = bitmap.getWidth();

        // The y positions below run from 170 to 700, inside the 900-pixel height, so adding rows
        // lower down needs a taller bitmap.
        bitmap = Bitmap.createBitmap(width, 900, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);
        ReceiptCanvas receipt = new ReceiptCanvas(canvas, this);

        receipt.setBitmap(bitmap);
        receipt.setWidth(bitmap.getWidth());

        String date = dateTime.getDate();
        String time = dateTime.getTime();
        String serviceName = this.serviceName;

        receipt.setTextSize(30);

        receipt.drawText(serviceName, 170);
        receipt.setTextSize(25);

        // The nested calls are evaluated innermost first. phoneNumber, billAmount, totalCost and
        // operationNumber therefore land at 220, 270, 320 and 370, 50 pixels apart, each after its
        // label.
        ReceiptCanvas.drawField(ReceiptCanvas.appendField(ReceiptCanvas.appendField(ReceiptCanvas.appendField(new StringBuilder().append("رقم التليفون : "), phoneNumber, receipt, 220,
                "قيمة الشحن : "), billAmount, receipt, 270,
                "اجمالي التكلفة : "), totalCost, receipt, 320,
                "رقم العملية : "), operationNumber, receipt, 370);

        // The separator, time and date rows are built by chained calls with y positions 420, 460
        // and 500; the center name follows at 540.
        receipt.drawRow(ReceiptCanvas.drawLineAndJoin(receipt, ReceiptCanvas.drawSeparatorAndJoin(receipt, "-----------------------------------------", 420, "الوقت : ", time), 460, "التاريخ : ", date), 500);
        ReceiptCanvas.drawField(new StringBuilder().append("اسم المركز : "), centerName, receipt, 540);
        receipt.drawText("-----------------------------------------", 580);
        receipt.drawText("خدمة العملاء", 620);
        ReceiptCanvas.drawContactLines(qrGenerator, receipt, 660, "www.payment-portal.example", 700);

        // The thresholded copy, not the bitmap drawn above, is the one handed to
        // ReceiptSaveCallable.
        Bitmap bitmapResult = printerService.applyThreshold(bitmap);

        // ReceiptSaveCallable performs the save, and EvriZaTotalResultListener receives its
        // result.
        Observable.fromCallable(new ReceiptSaveCallable(this, bitmapResult))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EvriZaTotalResultListener(this));

    }

    /**
     * submit payment request
     */
    public final void submitPayment() {
        // Sends the amount, total cost and commission that submitCharge stored, together with
        // phoneNumber. If this runs before a successful quote, those fields are still null.
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithDate(userId, secretKey,
                serviceId, phoneNumber, "", transactionBill , totalCost, commission, "", "", "");
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                progressDialog.dialog.dismiss();
                btn_details.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                progressDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String message = response.body().getMessage();
                    if (status.equals("Success")) {
                        // The invoice id is kept for both receipt layouts before the print
                        // question is shown.
                        operationNumber = response.body().getInvoiceId();
                        Toast.makeText(EvriZaTotal.this, message, Toast.LENGTH_LONG).show();
                        showPrintDialog();
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(EvriZaTotal.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        btn_details.setClickable(true);
                        Toast.makeText(EvriZaTotal.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Same handling as submitCharge: non-2xx codes of 500 and above show err_try,
                    // and lower codes show pleaseTryagain.
                    btn_details.setClickable(true);
                    Toast.makeText(EvriZaTotal.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks whether to print. Yes routes by printMode; No opens Result with keyR set to 50 and a
     * cleared task.
     */
    public final void showPrintDialog() {

        // setup the alert builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message;
        message = getResources().getString(R.string.donePrint);

        builder.setMessage(message);

        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (printMode.equals("wireless")) {
                    printWireless();
                } else if (printMode.equals("bluetooth")) {
                    // Bluetooth printing continues asynchronously: once the picker connects, the
                    // manager calls onConnected, which draws and saves the receipt.
                    printerService.showPrinterDialog();

                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(EvriZaTotal.this, Result.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("keyR", "50");
                startActivity(intent);
            }
        });

        // create and show the alert dialog
        AlertDialog dialog = builder.create();
        // The buttons are styled after show() because AlertDialog creates its button views only
        // then, and getButton returns null before that.
        dialog.show();
        //change color and size of alert dialog buttons
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.appColor));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.appColor));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.button);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundResource(R.drawable.button);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);  //Set buttons margin as LayoutParams
        params.setMargins(10, 0, 10, 0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setLayoutParams(params);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(params);
    }

    /**
     * Prints a text receipt straight to the wireless printer, then always opens Result with a
     * cleared task, whatever the printer reported.
     */
    public void printWireless() {
        WirelessPrinter printer = WirelessPrinter.getInstance();
        try {
            // Status 0 shows the progress dialog and still prints, 1 prints only, 2 shows the
            // progress dialog without printing, and any other status prints nothing. An exception
            // shows the progress dialog.
            switch (printer.getStatus()) {
                case 0:
                    progressDialog.show(this);
                    // falls through and still prints
                case 1:

                    String date = dateTime.getDate();
                    String time = dateTime.getTime();
                    String serviceName = this.serviceName;

                    printer.printImage(R.drawable.image_mobiwire, this);
                    printer.printLine(serviceName, false);
                    printer.printText("رقم التليفون : " + phoneNumber, 1, true);
                    printer.printText("قيمة الشحن : " + billAmount, 1, true);
                    printer.printText("اجمالي التكلفة : " + totalCost, 1, true);
                    // The invoice id row is left out when the stored value is the literal text
                    // null.
                    if (!operationNumber.equals("null")) {
                        printer.printText("رقم العملية : " + operationNumber, 1, true);
                    }
                    printer.printText("--------------------------------", 1, true);
                    printer.printText("الوقت : " + time, 1, true);
                    printer.printText("التاريخ : " + date, 1, true);
                    printer.printText("اسم المركز : " + centerName, 1, true);
                    printer.printText("--------------------------------", 1, true);
                    printer.printLine("خدمة العملاء", false);
                    printer.printLine(dateTime.formatForPrint(qrGenerator.getSupportPhone()), true);
                    printer.printLine(dateTime.formatForPrint("www.payment-portal.example"), true);
                    printer.printText("",  1, true);
                    printer.printText("",  1, true);
                    printer.printText("",  1, true);
                    break;
                case 2:
                    progressDialog.show(this);
                    break;
            }
        } catch (Exception ex) {
            progressDialog.show(this);
        }

        // Runs after both the switch and the catch, so the user leaves this screen even when
        // nothing was printed.
        Intent intent = new Intent(EvriZaTotal.this, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Printer callback: builds the receipt once the printer is ready
     */
    @Override
    public void onConnected() {
        // A new loading dialog is created on each connection and shown before printReceipt starts
        // the background save.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.show(true);
        printReceipt();

    }

    /**
     * Shows the quote from submitCharge. When the credit flag is false, it hides the confirm
     * button and both prompt texts and turns the cancel button into the not-enough-credit notice.
     */
    public final void showConfirmDialog() {
        confirmDialog = new Dialog(EvriZaTotal.this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.diaolg_evriza);
        TextView tvAirtotal = confirmDialog.findViewById(R.id.passport_bill);
        TextView tvCommision = confirmDialog.findViewById(R.id.passport_commision);
        TextView tvCharge = confirmDialog.findViewById(R.id.passport_serviceCost);
        TextView tvTotalCost = confirmDialog.findViewById(R.id.passport_totalCost);
        TextView tvPhoneNumber = confirmDialog.findViewById(R.id.phone_number_air);
        TextView tvSure = confirmDialog.findViewById(R.id.textSpace);
        TextView tvBalanceWarning = confirmDialog.findViewById(R.id.textSure);
        LinearLayout linear_phone = confirmDialog.findViewById(R.id.lin_phone);
        linear_phone.setVisibility(View.VISIBLE);
        confirmButton = confirmDialog.findViewById(R.id.yes);
        Button cancelButton = confirmDialog.findViewById(R.id.no);
        tvAirtotal.setText(billAmount);
        tvTotalCost.setText(totalCost);
        tvCommision.setText(commission);
        tvCharge.setText(serviceCharge);
        tvPhoneNumber.setVisibility(View.VISIBLE);
        tvPhoneNumber.setText(phoneNumber);
        // Cancelling, by the back key or the cancel button, re-enables btn_details so a new quote
        // can be requested.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                btn_details.setClickable(true);
            }
        });
        confirmDialog.show();

        if (!hasEnoughCredit) {
            tvSure.setVisibility(View.GONE);
            tvBalanceWarning.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            cancelButton.setText(getResources().getString(R.string.notenough_credit));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The network check runs before anything changes, so an offline tap leaves the
                // dialog open and the user can retry.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // Disabling the button blocks a second payment; it is never re-enabled.
                    confirmButton.setClickable(false);
                    progressDialog.show(false);
                    confirmDialog.dismiss();
                    // The dialog is dismissed rather than cancelled, so the cancel listener does
                    // not run and btn_details stays disabled while the payment is in flight.
                    submitPayment();
                } else {
                    Toast.makeText(EvriZaTotal.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() is used instead of dismiss() so the OnCancelListener above runs and
                // re-enables btn_details.
                confirmDialog.cancel();
            }
        });
    }

    /**
     * Unbind the printer service after destroy
     */
    @Override
    public void onDestroy() {
        // unbindService throws if the connection was never bound, so the exception is caught and
        // logged instead of crashing onDestroy.
        super.onDestroy();
        try {
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregister the printer receiver after stop
     */
    @Override
    public void onStop() {
        // unregisterReceiver throws if the receiver is not registered; the catch keeps onStop from
        // crashing in that case.
        super.onStop();
        try {
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
