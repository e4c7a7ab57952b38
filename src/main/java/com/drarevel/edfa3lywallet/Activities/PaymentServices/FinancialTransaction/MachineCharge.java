/*
 * Runs a two-step charge for a payment machine whose launch type is "fawry" or "aman". First,
 * requestCharge asks the server for the fee on the entered amount. Next, showConfirmDialog shows
 * the amount, commission, fee and total, and its confirm button calls submitPayment. After a
 * successful payment, the slip is printed through printAndShowResult for a wireless printer. For a
 * Bluetooth printer it goes through the printer dialog instead, whose connection callback
 * onConnected draws printReceipt. The fee, commission and total fields carry values from the fee
 * step into the payment step and onto the slips, and the enquiry button is made clickable again on
 * every failure path and whenever the confirmation dialog is cancelled.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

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

import com.android.volley.ServerError;
import app.payment.callbacks.ChargeSlipUploader;
import app.payment.callbacks.MachineChargeBackListener;
import app.payment.callbacks.MachineChargeResultCallback;
import app.payment.callbacks.MachineChargeSubmitListener;
import app.wallet.core.model.bank.PayEgyptResponse;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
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
 * Implements the printer manager's connection callback; onCreate registers this instance so a
 * Bluetooth connection can trigger printing.
 */
public class MachineCharge extends BaseActivity implements PrinterManager.ConnectionCallback {

    /**
     * Supplies the date and time strings for both slips and formats the wireless footer lines.
     */
    public DateTimeProvider clock;
    public EditText notesInput;
    public EditText machineNumberInput;
    public EditText machineTypeInput;
    public EditText valueInput;
    public Button enquiryButton;
    public LinearLayout backLayout;
    public TextView titleView;
    public String machineName;
    public String centerName;
    /**
     * Stays empty unless the launch type is "fawry" or "aman"; it is sent with both the fee
     * request and the payment request.
     */
    public String serviceCode = "";
    /**
     * Sent as text to both requests and parsed with Double.parseDouble when the fees return, so it
     * must hold a number such as "100".
     */
    public String amount = "";
    public String machineNumber = "";
    public String userId;
    public String token;
    public String commissionCode = "";
    public String extraInfo = "";
    public String connectionType;
    /**
     * Set from a successful payment response and printed on the wireless slip unless it holds the
     * text "null".
     */
    public String operationNumber = "";
    public boolean busy = false;
    public DeviceInfo deviceInfo;
    /**
     * Created in onCreate with this activity as its callback; also thresholds the Bluetooth
     * receipt bitmap before it is handed on.
     */
    public PrinterManager printerService;
    public LoadingDialog printHelper;
    public SessionManager sessionManager;
    /**
     * Loading dialog for the fee request; both requestCharge callbacks and showConfirmDialog
     * dismiss its dialog, so it must exist before requestCharge is called.
     */
    public LoadingDialog dialogHelper;
    /**
     * Created fresh by the confirm button just before submitPayment, whose two callbacks dismiss
     * it.
     */
    public LoadingDialog progressHelper;
    public LoadingDialog loadingHelper;
    public Dialog confirmDialog;
    public Button confirmButton;
    public double serviceFee;
    public double commission;
    /**
     * Fee plus amount, without the commission. A fee of 5.0 on amount "100" gives 105.0, which is
     * shown, sent as "105.0" and printed on the Bluetooth slip.
     */
    public double totalCost;

    /**
     * Static accessor that returns the given instance's printer manager.
     */
    public static PrinterManager getPrinterService(MachineCharge charge) {
        return charge.printerService;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_machine_charge);

        notesInput = findViewById(R.id.notesMachine);
        machineNumberInput = findViewById(R.id.numMachine);
        machineTypeInput = findViewById(R.id.typeMachine);
        valueInput = findViewById(R.id.valueMachine);
        enquiryButton = findViewById(R.id.enquiryFawry);
        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.titleToolbar);
        printHelper = new LoadingDialog(this);
        clock = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);
        printerService = new PrinterManager(this);
        // Registering this instance makes onConnected run once the printer manager reports a
        // Bluetooth connection.
        printerService.callback = this;

        // The launching intent must carry this extra. "fawry" selects service code "164" and
        // "aman" selects "204"; any other value leaves the code empty and machineName null.
        String machineType = getIntent().getStringExtra("typeMachine");
        if (machineType.equals("fawry")) {
            serviceCode = "164";
            machineName = getResources().getString(R.string.machineFawry);
        } else if (machineType.equals("aman")) {
            serviceCode = "204";
            machineName = getResources().getString(R.string.machineAman);
        }
        titleView.setText(machineName);

        sessionManager = new SessionManager(this);
        // userId holds the session's secret key and token its agent id; these two go first in both
        // requests.
        userId = sessionManager.getSecretKey();
        token = sessionManager.getAgentId();
        centerName = sessionManager.getCenterName();
        // Read once here; after a successful payment it decides between wireless printing and the
        // Bluetooth printer dialog.
        connectionType = sessionManager.getPrinterType();

        backLayout.setOnClickListener(new MachineChargeBackListener(this));
        enquiryButton.setOnClickListener(new MachineChargeSubmitListener(this));
    }

    /**
     * Asks the server for the service cost of amount under serviceCode. A response with a message
     * is treated as a refusal, and one without a message as the fee quote that opens the
     * confirmation dialog.
     */
    public final void requestCharge() {
        Call<PayEgyptResponse> call = RetrofitClient.getInstance().createService().getServiceCost(
                userId,
                token,
                serviceCode,
                amount
        );
        call.enqueue(new Callback<PayEgyptResponse>() {
            @Override
            public void onResponse(Call<PayEgyptResponse> call, Response<PayEgyptResponse> response) {
                dialogHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String reason = response.body().getMessage();
                        // The exact text "tookeen not found" clears the session and starts Login
                        // in a fresh task, so pressing back cannot return here.
                        if (reason.equals("tookeen not found")) {
                            sessionManager.logout();
                            Intent loginIntent = new Intent(MachineCharge.this, Login.class);
                            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(loginIntent);
                        } else {
                            enquiryButton.setClickable(true);
                            Toast.makeText(MachineCharge.this, reason, Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ignored) {
                        // Reading the message fails when there is none; the fees are then read instead
                        serviceFee = response.body().getServiceFee();
                        commission = response.body().getCommission();
                        // Retrofit delivers enqueue callbacks on the Android main thread, so
                        // showConfirmDialog can build its views from here.
                        double amountVal = Double.parseDouble(amount);
                        totalCost = serviceFee + amountVal;
                        showConfirmDialog();
                    }
                } else {
                    enquiryButton.setClickable(true);
                    // Codes of 500 and above show err_try; other non-success codes, such as 401 or
                    // 404, show pleaseTryagain.
                    Toast.makeText(MachineCharge.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayEgyptResponse> call, Throwable exception) {
                dialogHelper.dialog.dismiss();
                enquiryButton.setClickable(true);
                // The button is unlocked first in every case. A timeout then shows notConnect, a
                // ServerError shows err_try, and any other failure shows try_again.
                if (exception instanceof SocketTimeoutException) {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (exception instanceof ServerError) {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Posts the payment with the values kept from the fee step. Commission and totalCost are
     * turned into text by concatenation, so 105.0 is sent as "105.0".
     */
    public final void submitPayment() {
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payMachineManager(
                userId,
                token,
                machineNumber,
                amount,
                "" + commission,
                commissionCode,
                "" + totalCost,
                extraInfo,
                serviceCode
        );
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getResponse();
                    String message = response.body().getMessage();
                    // On "Success" the operation number is stored before printing starts; a
                    // printer type other than "wireless" or "bluetooth" ends with only the toast.
                    if (status.equals("Success")) {
                        Toast.makeText(MachineCharge.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        operationNumber = response.body().getOperationNumber();
                        if (connectionType.equals("wireless")) {
                            printAndShowResult();
                        } else if (connectionType.equals("bluetooth")) {
                            // Printing continues in onConnected once the printer manager reports a
                            // connection.
                            printerService.showPrinterDialog();
                        }
                    } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent loginIntent = new Intent(MachineCharge.this, Login.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(loginIntent);
                    } else {
                        // The enquiry button is unlocked and the dialog closed so the user can
                        // enquire again after an error.
                        enquiryButton.setClickable(true);
                        confirmDialog.cancel();
                        Toast.makeText(MachineCharge.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    enquiryButton.setClickable(true);
                    // Cancelling also fires the dialog's cancel listener, which unlocks the button
                    // again; the next fee quote builds a new dialog.
                    confirmDialog.cancel();
                    Toast.makeText(MachineCharge.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable exception) {
                progressHelper.dialog.dismiss();
                // Any transport failure unlocks the enquiry, just as an error response does.
                enquiryButton.setClickable(true);
                confirmDialog.cancel();
                if (exception instanceof SocketTimeoutException) {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (exception instanceof ServerError) {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Draws the Bluetooth slip on a bitmap as wide as the logo and 900 pixels tall, with rows at
     * fixed y offsets from 170 to 650. A thresholded copy then goes to ChargeSlipUploader on the
     * io scheduler, and the result is delivered to MachineChargeResultCallback on the main thread.
     */
    public void printReceipt() {
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.newimage);
        Bitmap bm = Bitmap.createBitmap(logo.getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm);
        ReceiptCanvas line = new ReceiptCanvas(canvas, this);
        line.setBitmap(bm);
        line.setWidth(bm.getWidth());

        String currentDate = clock.getDate();
        String currentTime = clock.getTime();
        String receiptTitle = machineName;
        // The title is drawn at size 30, and every row below it at 25.
        line.setTextSize(30);
        line.drawText(receiptTitle, 170);
        line.setTextSize(25);
        String machineInfo = "رقم الماكينة : " + machineNumber;
        line.drawRow(machineInfo, 220);
        String amountInfo = "قيمة المبلغ : " + amount;
        line.drawRow(amountInfo, 270);
        String totalInfo = "اجمالي التكلفة : " + totalCost;
        line.drawRow(totalInfo, 320);
        line.drawText("-----------------------------------------", 370);
        String timeInfo = "الوقت : " + currentTime;
        line.drawRow(timeInfo, 410);
        String dateInfo = "التاريخ : " + currentDate;
        line.drawRow(dateInfo, 450);
        String centerInfo = "اسم المركز : " + centerName;
        line.drawRow(centerInfo, 490);
        line.drawText("-----------------------------------------", 530);
        String footerService = "خدمة العملاء";
        line.drawText(footerService, 570);
        line.drawText(deviceInfo.getSupportPhone(), 610);
        line.drawText("www.pay-wallet.example", 650);
        // Thresholding runs on the calling thread; only the ChargeSlipUploader work moves to the
        // background.
        Bitmap blackWhiteBitmap = this.printerService.applyThreshold(bm);
        Observable.fromCallable(new ChargeSlipUploader(this, blackWhiteBitmap)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MachineChargeResultCallback(this));
    }

    /**
     * Prints the slip on the wireless printer according to its status, then opens Result in a
     * cleared task whether printing ran, was skipped or threw.
     */
    public final void printAndShowResult() {
        WirelessPrinter manager = WirelessPrinter.getInstance();
        try {
            int printerStatus = manager.getStatus();
            String currentDate;
            String currentTime;
            switch (printerStatus) {
                // Status 0 shows printHelper and falls through to print, 1 prints, 2 only shows
                // printHelper, and any other value does nothing.
                case 0:
                    printHelper.show(this);
                    // status 0 still goes on to print
                case 1:
                    currentDate = clock.getDate();
                    currentTime = clock.getTime();
                    String header = machineName;
                    String footerText = "خدمة العملاء";
                    manager.printImage(R.drawable.image_mobiwire, this);
                    manager.printLine(header, false);
                    manager.printText(" رقم الماكينة : " + machineNumber, 1, true);
                    manager.printText(" المبلغ : " + amount, 1, true);
                    // The operation number row is left out when the stored value is the text
                    // "null".
                    if (!operationNumber.equals("null")) {
                        manager.printText(" رقم العملية : " + operationNumber, 1, true);
                    }
                    manager.printText("-------------------------------", 1, true);
                    manager.printText("الوقت : " + currentTime, 1, true);
                    manager.printText("التاريخ : " + currentDate, 1, true);
                    String centerHeader = "اسم المركز : " + centerName;
                    manager.printText(centerHeader, 1, true);
                    manager.printText("-------------------------------", 1, true);
                    manager.printLine(footerText, false);
                    String websiteFooter = "www.pay-wallet.example";
                    manager.printLine(clock.formatForPrint(deviceInfo.getSupportPhone()), true);
                    manager.printLine(clock.formatForPrint(websiteFooter), true);
                    // Three empty text lines follow the footer lines.
                    manager.printText("", 1, true);
                    manager.printText("", 1, true);
                    manager.printText("", 1, true);
                    break;
                case 2:
                    printHelper.show(this);
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {
            printHelper.show(this);
        }
        Intent intent = new Intent(this, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Builds a new confirmation dialog for each fee quote, fills it from the fee fields and wires
     * its buttons; it is called from requestCharge's response handler.
     */
    public final void showConfirmDialog() {
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The transparent window background leaves only the layout's own drawing visible.
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        confirmDialog.setContentView(R.layout.dialog_financial_transaction);

        confirmButton = confirmDialog.findViewById(R.id.yes_fin);

        Button cancelButton = confirmDialog.findViewById(R.id.no_fin);
        TextView amountText = confirmDialog.findViewById(R.id.fin_amount);
        TextView feeText = confirmDialog.findViewById(R.id.fin_commision);
        TextView costText = confirmDialog.findViewById(R.id.fin_service);
        TextView points = confirmDialog.findViewById(R.id.total_fin);

        feeText.setText(commission + "");
        costText.setText(serviceFee + "");
        points.setText(totalCost + "");
        amountText.setText(amount);
        // The fee loading dialog is dismissed here as well as in requestCharge's handler.
        dialogHelper.dialog.dismiss();
        // Cancelling by the no button, the back key or a failed payment reaches this listener and
        // reopens enquiry.
        confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                enquiryButton.setClickable(true);
            }
        });
        confirmDialog.show();

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, only a toast is shown and the confirm button stays usable for
                // another try.
                boolean isConnected = NetworkUtils.getInstance(getApplicationContext()).isConnected();
                if (isConnected) {
                    // Locked before submitting to block a second payment while one is in flight.
                    confirmButton.setClickable(false);
                    // progressHelper has to be created before submitPayment, because that method's
                    // callbacks dismiss it.
                    progressHelper = new LoadingDialog(MachineCharge.this);
                    progressHelper.show(false);
                    submitPayment();
                } else {
                    Toast.makeText(MachineCharge.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.cancel();
            }
        });
    }

    /**
     * Called by the printer manager after a Bluetooth connection; it shows a loading dialog, then
     * draws and hands off the receipt.
     */
    @Override
    public void onConnected() {
        loadingHelper = new LoadingDialog(this);
        loadingHelper.show(true);
        printReceipt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            // The service connection is static on PrinterManager; unbinding one that was never
            // bound throws, and the exception is caught and logged.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so the failure is caught and logged.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
