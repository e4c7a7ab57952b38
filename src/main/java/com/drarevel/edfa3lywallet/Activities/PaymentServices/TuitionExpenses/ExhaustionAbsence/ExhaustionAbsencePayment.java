/*
 * Shows a bill that an earlier screen passed in, lets the agent pay it, and then prints a receipt.
 * onCreate fills the fields from the intent's BillDetails and from the session. submitPayment
 * posts those fields with Retrofit. A "Success" reply stores the invoice id in operationNumber. It
 * then either prints straight away through WirelessPrinter or, for a bluetooth printer, opens the
 * PrinterManager dialog. When that dialog connects, onConnected draws the same receipt onto a
 * bitmap and prints it off the main thread. The pay callbacks and the wireless path dereference
 * loadingDialog, so it must be assigned before submitPayment runs.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence;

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

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;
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

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PrinterManager.ConnectionCallback; onCreate registers the activity as
 * printer.callback so that a bluetooth connection calls onConnected.
 */
public class ExhaustionAbsencePayment extends BaseActivity implements PrinterManager.ConnectionCallback {
    public TextView amountView, nationalIdView, serviceCostView, totalAmountView, nameView, toolbarTitle;
    public LinearLayout nameLayout, backLayout;
    public Button payButton;
    /**
     * Filled from BillDetails in onCreate. operationNumber stays null until a successful payment
     * reply sets it, and both receipt paths read it.
     */
    public String nationalId, amount, totalCost, serviceCost, customerName, paymentReference;
    /**
     * paymentType chooses the receipt path after payment: "wireless" prints directly, "bluetooth"
     * opens the printer dialog, and any other value prints nothing.
     */
    public String userId, secretKey, operationNumber, centerName, paymentType;
    public String serviceName, serviceId;
    public boolean showPayButton;
    public PrinterManager printer;

    public LoadingDialog printingLoadingDialog;
    /**
     * Not created anywhere in this class, yet both payment callbacks and printPaymentReceipt call
     * it.
     */
    public LoadingDialog loadingDialog;

    public SessionManager sessionManager;
    public DeviceInfo deviceInfo;
    public DateTimeProvider dateTimeProvider;

    /**
     * Gets the shared WirelessPrinter instance without keeping it, and starts printed as false.
     */
    public ExhaustionAbsencePayment() {
        WirelessPrinter.getInstance();
        printed = false;
    }

    /**
     * Returns the activity's printer, which is null until onCreate has run.
     */
    public static PrinterManager getPrinter(ExhaustionAbsencePayment payment) {
        return payment.printer;
    }

    public boolean printed;

    /**
     * Lays the receipt out as rows at fixed y offsets, 50 px apart for the bill rows and 40 px for
     * the footer. It then thresholds the bitmap and hands it to PrintTask. With a customer name,
     * the ID row sits at 270 and the last line at 800; without one, every row below moves up 50,
     * ending at 750. Both fit inside the 900 px height.
     */
    public void printReceiptBitmap() {
        // Create the bitmap
        int receiptWidth = BitmapFactory.decodeResource(this.getResources(), R.drawable.newimage).getWidth();
        int receiptHeight = 900;
        Bitmap receiptBitmap = Bitmap.createBitmap(receiptWidth, receiptHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(receiptBitmap);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas, this);

        // Header image and receipt width
        receiptCanvas.setBitmap(receiptBitmap);
        receiptCanvas.setWidth(receiptBitmap.getWidth());

        String DATE = dateTimeProvider.getDate(); // Date
        String TIME = dateTimeProvider.getTime(); // Time

// Center bill Name
        receiptCanvas.setTextSize(30); // Bigger font
        // Service title at y=170, above the optional name row at 220.
        receiptCanvas.drawText(serviceName, 170);

// Name
        int height = 220;
        // customerName must not be null here; onCreate only turns a null name into "" when
        // BillDetails was present.
        if (!customerName.equals("")) {
            receiptCanvas.setTextSize(25);
            receiptCanvas.drawText(customerName, 220);
            height += 50;
        }

// National ID
        String d = "الرقم : " + nationalId;
        receiptCanvas.drawRow(d, height);

// Amount
        height += 50;
        d = "قيمة الفاتورة : " + amount;
        receiptCanvas.drawRow(d, height);
// Service Cost
        height += 50;
        d = "تكلفة الخدمة : " + serviceCost;
        receiptCanvas.drawRow(d, height);
        height += 50;
        d="اجمالي التكلفة : "+totalCost;
        receiptCanvas.drawRow(d, height);
// Operation number
        height += 50;
        d = "رقم العملية : " + operationNumber;
        receiptCanvas.drawRow(d, height);


// Dashed line separator
        height += 50;
        receiptCanvas.drawText("-----------------------------------------", height);

// Date, Time and center name
        height += 40;
        receiptCanvas.drawRow("الوقت" + " : " + TIME, height);
        height += 40;
        receiptCanvas.drawRow("التاريخ" + " : " + DATE, height);
        height += 40;
        receiptCanvas.drawRow("اسم المركز : " + this.centerName, height);
        height += 40;
        receiptCanvas.drawText("-----------------------------------------", height);

// Center user info
        height += 40;
        receiptCanvas.drawText("خدمة العملاء", height);
        height += 40;
        receiptCanvas.drawText(deviceInfo.getSupportPhone(), height);
        height += 40;
        receiptCanvas.drawText("www.paymentcenter.example", height);


        /// to apply Threshold
        receiptBitmap = printer.applyThreshold(receiptBitmap);
        PrintTask printTask = new PrintTask(this, receiptBitmap);

        // Execute the task using RxJava
        Observable.fromCallable(printTask)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrintResultCallback(this));

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhaustion_absence_payment);
        this.amountView = findViewById(R.id.amount);
        this.nationalIdView = findViewById(R.id.nationalID);
        this.serviceCostView = findViewById(R.id.serviceCost);
        this.totalAmountView = findViewById(R.id.totalAmount);
        this.nameView = findViewById(R.id.name);
        this.nameLayout = findViewById(R.id.layoutName);
        this.payButton = findViewById(R.id.pay);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        dateTimeProvider = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);

        this.printer = new PrinterManager(this);
        printer.callback = this;
        sessionManager = new SessionManager(this);
        // Session values read once per screen and sent with every payment request.
        userId = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();
        centerName = sessionManager.getCenterName();
        paymentType = sessionManager.getPrinterType();

        // Without a "BillDetails" extra, the views stay empty and the bill fields stay null.
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        nationalId = getIntent().getStringExtra("NationalID");
        serviceName = getIntent().getStringExtra("ServiceName");
        serviceId = getIntent().getStringExtra("ServiceID");

        if (billDetails != null) {
            serviceCost = billDetails.getServiceCost();
            customerName = billDetails.getCustomerName();
            amount = billDetails.getAmount();
            totalCost = billDetails.getTotalCost();
            paymentReference = billDetails.getBillReference();
            showPayButton = billDetails.isPayable();
            this.nameView.setText(customerName);
            this.nationalIdView.setText(nationalId);
            this.amountView.setText(amount);
            this.totalAmountView.setText(totalCost);
            this.serviceCostView.setText(serviceCost);
            toolbarTitle.setText(serviceName);
// Check and hide the Pay button if showPayButton is false
            if (showPayButton) {
                payButton.setVisibility(View.VISIBLE); // Show Pay button
            } else {
                payButton.setVisibility(View.GONE); // Hide Pay button
            }
            // A null name hides the name row and becomes "", so the equals("") checks in both
            // receipt paths can run on it.
            if (customerName == null) {
                customerName = "";
                nameLayout.setVisibility(View.GONE);
            } else {
                this.nameView.setText(customerName);
            }
        }
        backLayout.setOnClickListener(new BackClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
    }

    /**
     * Sends the bill fields as a pay request with a fixed "322" and empty strings in the other
     * slots. Both callbacks first dismiss loadingDialog and make the pay button clickable again,
     * so a failed attempt can be retried.
     */
    public final void submitPayment() {
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithCompany(secretKey, userId, "322", nationalId, "", amount, totalCost, paymentReference, customerName, "", "");
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);

                // Timeouts show notConnect, a Volley ServerError shows err_try, and any other
                // failure shows try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ExhaustionAbsencePayment.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ExhaustionAbsencePayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ExhaustionAbsencePayment.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);

                // A non-2xx status or an empty body falls through to the retry toast, err_try for a 5xx.
                if (response.isSuccessful() && response.body() != null) {
                    String responseCode = response.body().getResponse();
                    String message = response.body().getMessage();

                    // Only the exact text "Success" counts as paid. The returned invoice id
                    // becomes the operation number shown on the receipt.
                    if (responseCode.equals("Success")) {
                        operationNumber = response.body().getInvoiceId();
                        Toast.makeText(ExhaustionAbsencePayment.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        if (paymentType.equals("wireless"))
                            printPaymentReceipt();
                        else if(paymentType.equals("bluetooth")){
                            printer.showPrinterDialog();
                        }

                    } else if (responseCode.equals("Error") && message.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent intent = new Intent(com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.ExhaustionAbsence.ExhaustionAbsencePayment.this, com.drarevel.edfa3lywallet.Activities.Authorization.Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // Any other reply shows the server's own message and leaves the bill on
                        // screen for another attempt.
                        Toast.makeText(ExhaustionAbsencePayment.this, message, Toast.LENGTH_SHORT).show();
                        loadingDialog.dialog.dismiss();
                        payButton.setClickable(true);
                    }
                } else {
                    loadingDialog.dialog.dismiss();
                    payButton.setClickable(true);
                    Toast.makeText(ExhaustionAbsencePayment.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Prints only when getStatus() returns 0 or 1. At 0 it shows the no-paper toast and the dialog
     * and still prints; at 2 it only shows the dialog. Whatever the status or any exception, it
     * ends by opening Result with the task cleared.
     */
    public final void printPaymentReceipt() {
        WirelessPrinter wirelessPrinter = WirelessPrinter.getInstance();
        try {
            //Detect Printer State
            int state = wirelessPrinter.getStatus();
            if (state == 0) {
                loadingDialog.show(this);
                Toast.makeText(this, getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
            } else if (state == 2) {
                loadingDialog.show(this);
            }

            // The receipt is printed only for states 0 and 1
            if (state == 0 || state == 1) {
                String DATE = dateTimeProvider.getDate();
                String TIME = dateTimeProvider.getTime();


                //Service name
                String d = serviceName;
                // Header image first, then the service name as a plain line.
                wirelessPrinter.printImage(R.drawable.image_mobiwire,this);
                wirelessPrinter.printLine(d, false);

                //Name
                if (!customerName.equals("")) {
                    // Names that canPrintDirectly accepts go out as they are; others pass through
                    // formatForPrint and are printed with the flag set to true.
                    if(dateTimeProvider.canPrintDirectly(customerName))
                    {
                        wirelessPrinter.printLine(customerName, false);
                    }
                    else
                    {
                        wirelessPrinter.printLine(dateTimeProvider.formatForPrint(customerName), true);
                    }

                }

                //National ID
                d = "الرقم : " + nationalId;
                wirelessPrinter.printText(d, 1, true);

                d = "المبلغ : " + amount;
                wirelessPrinter.printText(d, 1, true);

                //service cost
                d = "تكلفة الخدمة : " + serviceCost;
                wirelessPrinter.printText(d, 1, true);

                //All
                d="اجمالي التكلفة : "+totalCost;
                wirelessPrinter.printText(d, 1, true);

                //Operation Number
                if (!operationNumber.equals("null")) {
                    d = " رقم العملية : " + operationNumber;
                    wirelessPrinter.printText(d, 1, true);
                }


                d="-------------------------------";
                wirelessPrinter.printText(d, 1, true);

                d="الوقت" + " : " + TIME;
                wirelessPrinter.printText(d, 1, true);

                d="التاريخ" + " : " + DATE;
                wirelessPrinter.printText(d, 1, true);

                d="اسم المركز : " + this.centerName;
                wirelessPrinter.printText(d, 1, true);
                d="-------------------------------";
                wirelessPrinter.printText(d, 1, true);

                wirelessPrinter.printLine("خدمة العملاء", false);
                wirelessPrinter.printLine(dateTimeProvider.formatForPrint(deviceInfo.getSupportPhone()), true);
                wirelessPrinter.printLine(dateTimeProvider.formatForPrint("www.paymentcenter.example"), true);
                // Three empty text lines pad the end of the printed receipt.
                wirelessPrinter.printText("", 1, true);
                wirelessPrinter.printText("", 1, true);
                wirelessPrinter.printText("", 1, true);
            }
        } catch (Exception e) {
            loadingDialog.show(this);
        }
        Intent intent = new Intent(this, com.drarevel.edfa3lywallet.Activities.Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Runs once PrinterManager reports a bluetooth connection. It shows a printing dialog and then
     * renders and sends the bitmap receipt.
     */
    @Override
    public void onConnected() {
        printingLoadingDialog = new LoadingDialog(this);
        printingLoadingDialog.show(true);

        printReceiptBitmap();
    }

    /**
     * unbindService throws IllegalArgumentException if the static connection was never bound, so
     * the call is wrapped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * hence the catch.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
