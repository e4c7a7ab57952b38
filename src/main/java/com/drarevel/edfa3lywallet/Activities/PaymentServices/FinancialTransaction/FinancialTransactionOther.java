/*
 * Runs a two-step inquiry-then-payment flow for one service account, then prints a receipt.
 * onCreate reads the service id and name from the intent and the agent credentials from
 * SessionManager. requestInquiry needs accountNumber and loader, and onCreate sets neither, so
 * both must be in place before it runs. A successful inquiry stores the amounts and opens the
 * confirm dialog, whose confirm button calls submitPayment. A successful payment prints in one of
 * two ways: printReceipt for a wireless printer, or the bluetooth printer dialog, whose connection
 * reaches onConnected and buildReceiptImage. A session-key error from either request logs out and
 * opens Login.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.payment.callbacks.OtherReceiptTask;
import app.payment.callbacks.OtherToOnlinePaymentListener;
import app.payment.callbacks.OtherTransactionResultCallback;
import app.payment.callbacks.OtherTransactionSubmitListener;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.ReceiptCanvas;
import app.bluetooth.printer.PrinterManager;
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
 * Implements PrinterManager.ConnectionCallback so that a bluetooth printer connection calls back
 * into onConnected.
 */
public class FinancialTransactionOther extends BaseActivity implements PrinterManager.ConnectionCallback {


    public LinearLayout backLayout;

    public TextView titleView, numberLabel;

    public EditText numberInput;

    public Button enquiryButton;

    public String accountNumber;

    /**
     * operationNumber and connectionType start as empty strings rather than null. operationNumber
     * is overwritten with the invoice id when a payment succeeds.
     */
    public String serviceId,serviceName,token,phone,amount,serviceFee,operationNumber="",commission,totalCost,connectionType="",customerName;

    /**
     * Boxed flag copied from the inquiry response. showConfirmDialog unboxes it to decide whether
     * the confirm button appears.
     */
    public Boolean hasCredit;

    public SessionManager session;

    public Dialog confirmDialog;

    public Button confirmButton;

    public LoadingDialog loader, paymentLoader, printLoader;

    public PrinterManager printerManager;

    public DateTimeProvider dateTimeUtil;

    public DeviceInfo deviceInfo;

    public String centerName;

    public boolean pending=false;

    /**
     * Static accessor for the given activity's printerManager, which is null until onCreate
     * creates it.
     */
    public static PrinterManager getPrinterManager(FinancialTransactionOther activity) {
        return activity.printerManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_transaction_other);

        backLayout = (LinearLayout) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.titleToolbar);
        numberInput = (EditText) findViewById(R.id.number);
        enquiryButton = (Button) findViewById(R.id.enquiry);
        numberLabel = (TextView) findViewById(R.id.textNumber);

        dateTimeUtil = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);

        printerManager = new PrinterManager(this);
        // Registering this activity as the callback is what routes a successful bluetooth
        // connection to onConnected.
        printerManager.callback = this;

        serviceId = getIntent().getStringExtra("ServiceID");
        serviceName = getIntent().getStringExtra("ServiceName");
        titleView.setText(serviceName);

        // Service "455" relabels the input as an account number. serviceId must be present in the
        // intent, or equals is called on null.
        if(serviceId.equals("455")){
            numberLabel.setText(getResources().getString(R.string.num_account));
        }

        session = new SessionManager(this);
        // phone holds the session secret key and token holds the agent id. Both requests send them
        // in the order token, phone.
        phone = session.getSecretKey();
        token = session.getAgentId();
        centerName = session.getCenterName();
        connectionType = session.getPrinterType();

        // Enquiry taps go to OtherTransactionSubmitListener, which receives this activity.
        enquiryButton.setOnClickListener(new OtherTransactionSubmitListener(this));

        backLayout.setOnClickListener(new OtherToOnlinePaymentListener(this));

    }


    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example when no bluetooth print ran. The exception is caught and logged
        // so onStop still completes.
        try{
            unregisterReceiver(PrinterManager.deviceReceiver);
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService likewise throws when the service was never bound, so the exception is
        // caught and onDestroy completes.
        try {
            unbindService(PrinterManager.serviceConnection);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onConnected() {
        // A new print loader is created on each connection, before the receipt bitmap is rendered.
        printLoader = new LoadingDialog(this);
        printLoader.show(true);
        buildReceiptImage();
    }


    public final void requestInquiry() {
        // The inquiry sends "v2", the credentials, serviceId and accountNumber, with empty strings
        // for the remaining parameters.
        final Call<BillDetails> response = RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", token, phone, serviceId, accountNumber, "");
        response.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // The loader is dismissed on every response path, so it must have been shown
                // before the request was enqueued.
                loader.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails reposns = response.body();
                    String status = reposns.getStatus();
                    String errorMessage = reposns.getMessage();

                    // Same exact string matching as the payment response; Login opens in a new,
                    // cleared task so back cannot return to this screen.
                    if (status.equals("Success")) {
                        // These values feed the confirm dialog. submitPayment later resends
                        // amount, totalCost and commission unchanged.
                        amount = reposns.getAmount();
                        commission = reposns.getCommission();
                        totalCost = reposns.getTotalCost();
                        serviceFee = reposns.getServiceCost();
                        hasCredit = reposns.getHasEnoughCredit();
                        showConfirmDialog();
                    } else if (status.equals("Error") &&
                            errorMessage.equals("Invalied SecretKey ")) {

                        session.logout();
                        Intent intent = new Intent(FinancialTransactionOther.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        FinancialTransactionOther.this.startActivity(intent);

                    }else {
                        // Makes the enquiry button clickable again so the user can send another
                        // inquiry.
                        enquiryButton.setClickable(true);
                        Toast.makeText(FinancialTransactionOther.this,
                                errorMessage,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    // A non-2xx reply or an empty body picks the message by status code. For
                    // example, 503 gives err_try and 404 gives pleaseTryagain.
                    enquiryButton.setClickable(true);
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                loader.dialog.dismiss();
                enquiryButton.setClickable(true);
                // On failure the button is re-enabled first. A timeout maps to notConnect,
                // ServerError to err_try, and anything else to try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(R.string.notConnect),
                            Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(R.string.try_again),
                            Toast.LENGTH_LONG).show();
                }

            }


        });
    }

    public final void showConfirmDialog() {
        // Each call builds a new dialog and replaces the confirmDialog and confirmButton fields.
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_financial_transaction);

        confirmButton = (Button) confirmDialog.findViewById(R.id.yes_fin);
        Button cancelButton = (Button) confirmDialog.findViewById(R.id.no_fin);
        TextView txtamount = (TextView) confirmDialog.findViewById(R.id.fin_amount);
        TextView txtcommission = (TextView) confirmDialog.findViewById(R.id.fin_commision);
        TextView txtserviceFee = (TextView) confirmDialog.findViewById(R.id.fin_service);
        TextView txtTotalCost = (TextView) confirmDialog.findViewById(R.id.total_fin);
        TextView txtName = (TextView) confirmDialog.findViewById(R.id.customerName);

        txtcommission.setText(commission);
        txtserviceFee.setText(serviceFee);
        txtTotalCost.setText(totalCost);
        txtamount.setText(amount);
        txtName.setText(customerName);

        txtName.setVisibility(View.VISIBLE);

        confirmDialog.show();

        // Without enough credit the confirm button is hidden and the cancel button carries the
        // credit message, so dismissing is the only action left.
        if(hasCredit) {
            confirmButton.setVisibility(View.VISIBLE);
        }else{
            confirmButton.setVisibility(View.GONE);
            cancelButton.setText(getResources().getString(R.string.notenough_credit));
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Connectivity is checked before sending. Confirm is made unclickable to block a
                // second payment while one is in flight. Nothing in this file re-enables it; the
                // failure paths dismiss the dialog instead, and the next inquiry builds a new
                // button.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    confirmButton.setClickable(false);
                    paymentLoader = new LoadingDialog(FinancialTransactionOther.this);
                    paymentLoader.show(false);
                    submitPayment();
                } else {
                    Toast.makeText(FinancialTransactionOther.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    public final void submitPayment() {
        // The payment repeats the inquiry's credentials, service and account, plus the inquired
        // amount, total and commission. Empty strings fill the unused parameters.
        final Call<PayBillResponse> response = RetrofitClient.getInstance().createService().payInvoiceWithDate(
                token, phone, serviceId, accountNumber, "", amount, totalCost, commission, "", "","");
        response.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                paymentLoader.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    PayBillResponse reposns = response.body();
                    String status = reposns.getResponse();
                    String errorMessage = reposns.getMessage();
                    // The payment status is read from getResponse, whereas the inquiry reads
                    // getStatus. The logout check needs the exact text including the trailing
                    // space.
                    if (status.equals("Success")) {

                        Toast.makeText(FinancialTransactionOther.this,R.string.paiddone,Toast.LENGTH_LONG).show();
                        operationNumber = reposns.getInvoiceId();

                        // The printer type comes from the session. "wireless" prints at once and
                        // "bluetooth" opens the printer picker. Any other value prints nothing and
                        // leaves this screen open.
                        if(connectionType.equals("wireless")) {
                            printReceipt();
                        }
                        else if(connectionType.equals("bluetooth")) {
                            printerManager.showPrinterDialog();
                        }

                    } else if( status.equals("Error") && errorMessage.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent intent = new Intent(FinancialTransactionOther.this, Login.class);
                        // CLEAR_TOP is added here, unlike on the inquiry logout path, along with
                        // clearing the task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        FinancialTransactionOther.this.startActivity(intent);

                    } else {
                        // A business error closes the dialog, so the next attempt starts with a
                        // fresh inquiry.
                        confirmDialog.dismiss();
                        enquiryButton.setClickable(true);
                        Toast.makeText(FinancialTransactionOther.this,
                                errorMessage,
                                Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    enquiryButton.setClickable(true);
                    confirmDialog.dismiss();
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain),
                            Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                paymentLoader.dialog.dismiss();
                confirmDialog.dismiss();
                enquiryButton.setClickable(true);

                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(R.string.notConnect),
                            Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(R.string.err_try),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(FinancialTransactionOther.this,
                            getResources().getString(R.string.try_again),
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    public void buildReceiptImage() {
        // The header drawable is decoded only to take its width. The bitmap height is fixed at 900
        // px in ARGB_4444.
        int width = BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth();

        Bitmap bitmap = Bitmap.createBitmap(width, 900, Bitmap.Config.ARGB_4444);
        Canvas can = new Canvas(bitmap);
        ReceiptCanvas rc = new ReceiptCanvas(can, this);
        rc.setBitmap(bitmap);

        rc.setWidth(bitmap.getWidth());

        String date = dateTimeUtil.getDate();
        String time = dateTimeUtil.getTime();
        String center = centerName;
        String service = serviceName;

        // Each row sits at startY plus a fixed offset. The service name is drawn at y=170 in size
        // 30, and the remaining rows in size 25 run down to y=650, all inside the 900-px bitmap.
        int startY = 30;

        rc.setTextSize(30);
        rc.drawText(service, startY + 140);
        rc.setTextSize(25);
        rc.drawText("الرقم" + " : " + accountNumber, startY + 190);
        rc.drawText("قيمة الفاتورة" + " : " + amount, startY + 240);
        rc.drawText("اجمالي التكلفة" + " : " + totalCost, startY + 290);
        rc.drawText("-----------------------------------------", startY + 340);
        rc.drawRow("الوقت : " + time, startY + 380);
        rc.drawRow("التاريخ : " + date, startY + 420);
        rc.drawText("اسم المركز : " + center, startY + 460);
        rc.drawText("-----------------------------------------", startY + 500);
        rc.drawText("خدمة العملاء", startY + 540);
        rc.drawText(deviceInfo.getSupportPhone(), startY + 580);
        rc.drawText("www.service-desk.example", startY + 620);

        // The thresholded bitmap replaces the drawn one, and it is what OtherReceiptTask receives.
        bitmap  = printerManager.applyThreshold(bitmap);

        // The task runs on the io scheduler, and its result reaches OtherTransactionResultCallback
        // on the main thread, where views may be touched.
        Observable.fromCallable(new OtherReceiptTask(this, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OtherTransactionResultCallback(this));
    }

    public final void printReceipt() {
        WirelessPrinter p = WirelessPrinter.getInstance();

        // The label lets a switch case leave the whole try block. Skipped printing still falls
        // through to the Result navigation below.
        printing:
        try {
            int status = p.getStatus();

            // status 1 prints directly, status 0 reports and prints, status 2 and others skip printing
            switch (status) {
                case 0:
                    loader.show(this);
                    break;

                case 1:
                    break;

                case 2:
                    loader.show(this);
                    break printing;

                default:
                    break printing;

            }

            String date = dateTimeUtil.getDate();
            String time = dateTimeUtil.getTime();
            String center = centerName;
            String service = serviceName;
            p.printImage(R.drawable.image_mobiwire, this);
            p.printLine(service, false);
            p.printRow("الرقم  : " + accountNumber);
            p.printText(" قيمة الفاتورة" + " : " + amount, 1, true);
            p.printText(" اجمالي التكلفة" + " : " + totalCost, 1, true);
            // operationNumber is compared with the literal text "null". An empty operationNumber
            // still prints this line.
            if (!operationNumber.equals("null")) {
                p.printText(" رقم العملية" + " : " + operationNumber, 1, true);
            }
            p.printText("-------------------------------",1, true);
            p.printText("الوقت" + " : " + time, 1, true);
            p.printText("التاريخ" + " : " + date, 1, true);
            p.printText("اسم المركز" + " : " + center, 1, true);
            p.printText("-------------------------------",1, true);
            p.printLine("خدمة العملاء", false);
            p.printLine(dateTimeUtil.formatForPrint(deviceInfo.getSupportPhone()), true);
            p.printLine(dateTimeUtil.formatForPrint("www.service-desk.example"), true);
            // Three empty text lines end the printout after the footer.
            p.printText("", 1, true);
            p.printText("", 1, true);
            p.printText("", 1, true);
        }
        catch (Exception e){
            // Any printer exception shows the loader, and the method still goes on to Result.
            loader.show(this);
        }

        // Result is opened whatever the print outcome, with serviceId under "keyR", in a new
        // cleared task.
        Intent intent = new Intent(FinancialTransactionOther.this, Result.class);
        intent.putExtra("keyR", serviceId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        FinancialTransactionOther.this.startActivity(intent);


    }

}
