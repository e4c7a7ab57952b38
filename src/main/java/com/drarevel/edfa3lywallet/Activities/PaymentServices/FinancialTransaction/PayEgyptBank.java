/*
 * Takes a Banque Misr installment payment from form fields, fetches its fees, sends the payment
 * and prints a receipt. submitInquiry asks the server for the service cost of amount. When the
 * reply carries no message, it reads the commission and service fee, and submitPayment sends the
 * contract with the total set to commission plus amount. A "Done" reply stores the invoice id, and
 * the session's printer type picks either wireless printing in printReceipt or the Bluetooth
 * dialog, whose connection runs generateReceipt. token, amount, customerId, billerCode and
 * loadingDialog must all hold values before submitInquiry runs.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.bill.payment.PayBillResponse;
import app.wallet.core.model.bank.PayEgyptResponse;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.network.RetrofitClient;
import app.payment.callbacks.PayEgyptBankHomeListener;
import app.payment.callbacks.PayEgyptBankReceiptTask;
import app.payment.callbacks.PayEgyptBankResultCallback;
import app.payment.callbacks.PayEgyptBankSubmitListener;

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

public class PayEgyptBank extends BaseActivity implements PrinterManager.ConnectionCallback {

    public TextView titleText;
    public LinearLayout backButton;
    public PrinterManager printerManager;
    public String secretKey, centerId, payType;
    public SessionManager sessionManager;
    public String centerName;
    public String invoiceId = "";
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo deviceInfo;
    /**
     * These are boxed Doubles from the fee reply. total is the commission plus the entered amount,
     * and the wireless receipt prints it as the total cost.
     */
    public Double total, commission, serviceCost;
    public LoadingDialog loadingDialog, progressDialog;
    public boolean paid = false;
    /**
     * amount goes through Double.parseDouble, so it must be numeric text such as "100" or "100.5".
     * Anything else throws NumberFormatException inside the fee callback.
     */
    public String token, amount, customerId, billerCode;
    /**
     * Both receipts read the phone and amount from these fields at print time, not from the values
     * that were submitted.
     */
    public EditText nameField, amountField, phoneField, nationalIdField;
    public Button payButton;

    public static PrinterManager printerManagerOf(PayEgyptBank bank) {
        return bank.printerManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_egypt_bank);

        titleText = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        nameField = findViewById(R.id.name_egy);
        amountField = findViewById(R.id.amount_egy);
        phoneField = findViewById(R.id.phone_egy);
        nationalIdField = findViewById(R.id.nationalID_egy);
        payButton = findViewById(R.id.pay_egy);

        printerManager = new PrinterManager(this);
        printerManager.callback = this;
        dateTimeProvider = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);

        titleText.setText(getResources().getString(R.string.payEgyptBank));
        sessionManager = new SessionManager(this);
        // centerId takes the getSecretKey value and secretKey takes getAgentId. Both requests pass
        // centerId before secretKey.
        centerId = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();
        centerName = sessionManager.getCenterName();
        payType = sessionManager.getPrinterType();


        backButton.setOnClickListener(new PayEgyptBankHomeListener(this));
        payButton.setOnClickListener(new PayEgyptBankSubmitListener(this));
    }
    /**
     * In spite of its name, this only fetches the fees. Payment starts from its catch branch.
     */
    public final void submitInquiry(){
        RetrofitClient.getInstance().createService().getServiceCost(centerId, secretKey, "79", amount).enqueue(new Callback<PayEgyptResponse>() {
            @Override
            public void onFailure(Call<PayEgyptResponse> call, Throwable throwable) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);
                if (throwable instanceof SocketTimeoutException)
                    Toast.makeText(PayEgyptBank.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (throwable instanceof ServerError)
                    Toast.makeText(PayEgyptBank.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(PayEgyptBank.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<PayEgyptResponse> call, Response<PayEgyptResponse> response) {
                if (response.isSuccessful() && response.body()!=null)
                {
                    try {
                        // A fee reply has a null message, so calling equals on it throws
                        // NullPointerException. Any message other than "tookeen not found" is
                        // shown, and the flow stops there.
                        if(response.body().getMessage().equals("tookeen not found"))
                        {
                            sessionManager.logout();
                            Intent intent = new Intent(PayEgyptBank.this, Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                        }
                        else
                        {
                            loadingDialog.dialog.dismiss();
                            payButton.setClickable(true);
                            Toast.makeText(PayEgyptBank.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    catch (Exception e)
                    {
                        // the fees are read when the message check throws
                        commission = response.body().getCommission();
                        serviceCost = response.body().getServiceFee();
                        // Example: commission 5.0 and amount "100" give a total of 105.0.
                        // submitPayment then receives "105.0", and a service fee of 2.5 as "2.5",
                        // because converting a Double to a string always keeps the decimal part.
                        double parsedAmount =Double.parseDouble(amount);
                        total = commission + parsedAmount;
                        submitPayment(total+"", serviceCost+"");
                    }

                }
                else {
                    loadingDialog.dialog.dismiss();
                    payButton.setClickable(true);
                    // For example, HTTP 503 shows err_try, while HTTP 404 or an empty body shows
                    // pleaseTryagain.
                    Toast.makeText(PayEgyptBank.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * The printer status works as in OneCard printing. Status 0 shows loading and prints, 1
     * prints, 2 only shows loading, other values do nothing, and an exception shows loading.
     * Result opens after every case.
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
                    String phoneNumber = phoneField.getText().toString();
                    String billAmount = amountField.getText().toString();
                    p.printImage(R.drawable.image_mobiwire, this);
                    p.printLine("سداد أقساط بنك مصر", false);
                    p.printRow("الرقم  : "+phoneNumber);
                    p.printText( " قيمة الفاتورة : "+billAmount, 1, true);
                    // total prints as Double text, for example 105.0, and it prints as null if no
                    // fee reply has arrived.
                    p.printText( " اجمالي التكلفة : "+total, 1, true);
                    // The operation number is dropped when the server returned the text "null".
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
        // Result starts as a new task with the stack cleared, so Back cannot return to this form.
        Intent i = new Intent(PayEgyptBank.this, Result.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try
        {
            // unbindService throws IllegalArgumentException when no binding exists from this
            // context. The catch lets destruction finish.
            unbindService(PrinterManager.serviceConnection);
        }
        catch(Exception e)
        {
            e.printStackTrace();;
        }

    }
    @Override
    public void onStop() {

        // Unregister receiver
        super.onStop();
        try
        {
            // unregisterReceiver throws IllegalArgumentException for a receiver that was never
            // registered here. The catch only logs it.
            unregisterReceiver(PrinterManager.deviceReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();;
        }

    }

    @Override
    public void onConnected() {
        // A fresh dialog is shown while the receipt is drawn and sent.
        progressDialog = new LoadingDialog(this);
        progressDialog.show(true);
        generateReceipt();
    }

    /**
     * The bitmap is 900 pixels tall, and its width comes from the base image. The rows fall at y =
     * 170 (title), 220, 270, 320, 360, 400, 440, 480, 520, 560 and 600. Unlike the wireless
     * receipt, this one has no total-cost row.
     */
    public void generateReceipt() {
        Bitmap baseImage= BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        Bitmap bitmap = Bitmap.createBitmap(baseImage.getWidth(),900, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas, this);
        receiptCanvas.setBitmap(bitmap);
        receiptCanvas.setWidth(bitmap.getWidth());
        String date = dateTimeProvider.getDate();
        String time  = dateTimeProvider.getTime();
        // height is first the title's text size and then the running y position.
        int height = 30;
        receiptCanvas.setTextSize(height);
        receiptCanvas.drawText("سداد اقساط بنك مصر",height+=140);
        receiptCanvas.setTextSize(25);

        String phoneNumber = phoneField.getText().toString();
        String billAmount = amountField.getText().toString();

        receiptCanvas.drawRow("الرقم : "+phoneNumber,height+=50);
        StringBuilder builder = new StringBuilder();
        builder.append("قيمة الفاتورة : "); builder.append(billAmount);
        receiptCanvas.drawRow(builder.toString(),height+=50);
        receiptCanvas.drawRow("-----------------------------------------",height+=50);
        receiptCanvas.drawRow("الوقت : "+time,height+=40);
        receiptCanvas.drawRow("التاريخ : "+date,height+=40);
        receiptCanvas.drawRow("اسم المركز : "+centerName,height+=40);
        receiptCanvas.drawText("-----------------------------------------",height+=40);
        receiptCanvas.drawText("خدمة العملاء",height+=40);
        receiptCanvas.drawRow(deviceInfo.getSupportPhone(),height+=40);
        receiptCanvas.drawRow("www.payments-portal.example",height+=40);
        // Thresholding runs on the main thread. Only the printer task moves to an IO thread, and
        // its result returns on the main thread.
        Bitmap newReceipt = printerManager.applyThreshold(bitmap);
        Observable.fromCallable(new PayEgyptBankReceiptTask(PayEgyptBank.this, newReceipt))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PayEgyptBankResultCallback(this));
    }
    
    /**
     * The total and service cost arrive as Double text, while amount is sent as the user typed it.
     */
    public final void submitPayment(String totalCost, String serviceCost)
    {
        RetrofitClient.getInstance().createService().addNewContract(token, centerId, secretKey, customerId, amount, serviceCost, billerCode, totalCost).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable throwable) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);
                if (throwable instanceof SocketTimeoutException)
                    Toast.makeText(PayEgyptBank.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (throwable instanceof ServerError)
                    Toast.makeText(PayEgyptBank.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(PayEgyptBank.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body()!=null)
                {
                    String resultMsg = response.body().getResponse();
                    String message = response.body().getMessage();
                    // Only the exact reply "Done" counts as paid. This flow does not check for
                    // "Success".
                    if (resultMsg.equals("Done")) {
                        Toast.makeText(PayEgyptBank.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        invoiceId = response.body().getInvoiceId();
                        // Any printer type other than these two prints nothing, and the screen
                        // stays open.
                        if(payType.equals("wireless"))
                            printReceipt();
                        else  if(payType.equals("bluetooth"))
                            printerManager.showPrinterDialog();
                    }
                    else if(resultMsg.equals("Error") && message.equals("Invalied SecretKey "))
                    {
                        // Reached only on an exact message match, trailing space included. The
                        // session is cleared and Login opens with the back stack cleared.
                        sessionManager.logout();
                        Intent intent = new Intent(PayEgyptBank.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    else
                    {
                        payButton.setClickable(true);
                        Toast.makeText(PayEgyptBank.this, message, Toast.LENGTH_SHORT).show();

                    }
                }
                else {
                    // The button is enabled again so the user can retry after an HTTP error or an
                    // empty body.
                    payButton.setClickable(true);
                    Toast.makeText(PayEgyptBank.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
