/*
 * Shows the bill found by the enquiry screen, pays it, then prints a receipt. onCreate reads the
 * BillDetails parcelable and the number and service extras, fills the text views, and shows the
 * pay button only when the bill is payable. requestPayment sends the payment asynchronously; on
 * success it keeps the returned invoice id in operationID and picks a print path from the
 * session's printer type. The wireless path prints text lines at once and then opens the Result
 * screen. The bluetooth path opens the printer dialog, and once connected, onConnected draws the
 * receipt as a bitmap and hands it to a background thread.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets;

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

import app.wallet.core.activities.services.tickets.PayListener;
import app.wallet.core.activities.services.tickets.PaymentBackListener;
import app.wallet.core.activities.services.tickets.ReceiptBitmapSource;
import app.wallet.core.activities.services.tickets.ReceiptSubscriber;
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

public class TicketsPayment extends BaseActivity implements PrinterManager.ConnectionCallback {
    public LinearLayout backLayout, layoutName;
    public TextView title, total, number, amount, serviceCost, name, commision;
    public Button pay;
    /**
     * loadingDialog is created in onCreate and dismissed in both payment callbacks.
     * conectionDialog is only created once a printer connects.
     */
    public LoadingDialog loadingDialog, conectionDialog;
    public SessionManager session;
    public PrinterManager printer;
    public String number1;
    /**
     * paymentwithdifferent holds the session's printer type. Only the values wireless and
     * bluetooth lead to any printing.
     */
    public String serviceID, serviceName, secretKey, agentID, centerName, paymentwithdifferent;
    /**
     * operationID starts empty and is replaced by the invoice id only on a successful payment,
     * before either print path reads it.
     */
    public String bill, billCost, totalTax, totalCost, operationID = "", customer;
    public DateTimeProvider dateTimeHelper;
    /**
     * CanPay stays false unless the bill details report the bill as payable, and while it is false
     * the pay button is hidden.
     */
    public boolean isOpend = false, CanPay;
    public DeviceInfo deviceInfo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_payment);
        title = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        layoutName = (LinearLayout) findViewById(R.id.layoutName);
        amount = (TextView) findViewById(R.id.amount);
        total = (TextView) findViewById(R.id.total);
        serviceCost = (TextView) findViewById(R.id.serviceCost);
        name = (TextView) findViewById(R.id.name);
        number = (TextView) findViewById(R.id.number);
        pay = (Button) findViewById(R.id.pay_booking);
        commision = (TextView) findViewById(R.id.commision);

        loadingDialog=new LoadingDialog(TicketsPayment.this);
        dateTimeHelper=new DateTimeProvider();
        deviceInfo=new DeviceInfo(this);
        printer=new PrinterManager(this);
        // Setting this activity as the printer's callback lets the printer manager reach
        // onConnected on the bluetooth path.
        printer.callback=this;

        serviceID=getIntent().getStringExtra("serviceID");
        serviceName=getIntent().getStringExtra("serviceName");
        title.setText(serviceName);

        session=new SessionManager(TicketsPayment.this);
        secretKey=session.getSecretKey();
        agentID=session.getAgentId();
        centerName = session.getCenterName();
        paymentwithdifferent = session.getPrinterType();
        // Without a BillDetails extra, every bill field stays null and CanPay stays false, so the
        // screen shows empty values and no pay button.
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        if (billDetails!=null){
            bill = billDetails.getAmount();
            billCost = billDetails.getServiceCost();
            totalTax = billDetails.getCommission();
            totalCost = billDetails.getTotalCost();
            customer = billDetails.getCustomerName();
            CanPay = billDetails.isPayable();
        }

        // Number is the value typed on the enquiry screen. It is displayed, sent with the payment
        // and printed on the receipt.
        number1 = getIntent().getStringExtra("Number");

        amount.setText(bill);
        name.setText(customer);
        serviceCost.setText(billCost);
        total.setText(totalCost);
        commision.setText(totalTax);
        number.setText(number1);

        // A missing customer name hides the whole name row instead of showing an empty field.
        if (customer== null) {
            layoutName.setVisibility(View.GONE);
        } else {
            name.setText(customer);
        }
        if (CanPay){
            pay.setVisibility(View.VISIBLE);
        }else{
            pay.setVisibility(View.GONE);
        }

        backLayout.setOnClickListener(new PaymentBackListener(TicketsPayment.this));

        pay.setOnClickListener(new PayListener(TicketsPayment.this));
    }

    public final void requestPayment() {
        // Amount, total cost and commission are sent back exactly as the enquiry returned them, as
        // strings. The fifth argument and the last two are empty.
        final Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithDate(agentID, secretKey, serviceID, number1, "", bill, totalCost, totalTax, customer, "","");

        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // The dialog is dismissed before any branch, so it closes on every server reply.
                loadingDialog.dialog.dismiss();
                //chech success request
                if (response.isSuccessful()&&response.body()!=null){
                    String responseSuccess=response.body().getResponse();
                    String message=response.body().getMessage();
                    if (responseSuccess.equals("Success")){
                        // The invoice id must be stored before printing, because both receipt
                        // builders read operationID.
                        operationID=response.body().getInvoiceId();
                        Toast.makeText(TicketsPayment.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        // Any other printer type stops after the toast, with no receipt and no
                        // move to the Result screen.
                        if (paymentwithdifferent.equals("wireless")) {
                            printReceipt();
                        } else if (paymentwithdifferent.equals("bluetooth")) {
                            printer.showPrinterDialog();
                        }
                    }
                    //chech invalid secret key move to login activity
                    else if(responseSuccess.equals("Error")&&message.equals("Invalied SecretKey ")){
                        // Session expiry is handled the same way as on the enquiry screen: log
                        // out, then restart Login in a new, cleared task.
                        session.logout();
                        Intent i=new Intent(TicketsPayment.this, Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }else{
                        // Other statuses show the server message and re-enable pay so the user can
                        // retry.
                        Toast.makeText(TicketsPayment.this,message,Toast.LENGTH_SHORT).show();
                        pay.setClickable(true);
                    }
                }else{
                    pay.setClickable(true);
                    // A code of 500 or more, such as 502, shows err_try. Lower codes, including a
                    // successful reply with no body, show pleaseTryagain.
                    Toast.makeText(TicketsPayment.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                // Unlike the enquiry screen, a transport failure here also re-enables the pay
                // button before the message is chosen.
                pay.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(TicketsPayment.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(TicketsPayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else            Toast.makeText(TicketsPayment.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Static accessor that lets code holding only the activity reach its printer manager.
     */
    public static PrinterManager getPrinter(TicketsPayment payment) {
        return payment.printer;
    }

    /**
     * Prints on the wireless printer according to its status code. Afterwards it always opens
     * Result with the task cleared, whatever the status and even after an exception.
     */
    public final void printReceipt() {
        WirelessPrinter p = WirelessPrinter.getInstance();
        try {
            switch (p.getStatus()) {
                // Status 2 prints nothing and only shows the loading dialog. Any status other than
                // 0, 1 or 2 skips the switch entirely and goes straight to Result.
                case 2:
                    loadingDialog.show(this);
                    break;
                case 0:
                    Toast.makeText(this, getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                    // no break: the receipt is still sent after the warning
                case 1:
                    String date = dateTimeHelper.getDate();
                    String time = dateTimeHelper.getTime();
                    p.printImage(R.drawable.image_mobiwire, this);

                    p.printLine(serviceName, false);
                    // When canPrintDirectly accepts the customer name, it is printed as is.
                    // Otherwise it goes through formatForPrint and is printed with printLine's
                    // second argument set to true.
                    if (dateTimeHelper.canPrintDirectly(customer)) {
                        p.printLine(customer, false);
                    } else {
                        p.printLine(dateTimeHelper.formatForPrint(customer), true);
                    }

                    p.printText(" رقم التليفون : " + number1, 1, true);
                    p.printText(" قيمة الفاتورة : " + bill, 1, true);
                    p.printText(" اجمالي التكلفة : " + totalCost, 1, true);
                    // The operation number line is left out when operationID equals the text null.
                    if(!operationID.equals("null")) {
                        p.printText(" رقم العملية : " + operationID, 1, true);
                    }
                    p.printText("-------------------------------", 1, true);
                    p.printText("الوقت : " + time, 1, true);
                    p.printText("التاريخ : " + date, 1, true);
                    p.printText("اسم المركز : " + centerName, 1, true);
                    p.printText("-------------------------------", 1, true);

                    p.printLine("خدمة العملاء", false);
                    p.printLine(dateTimeHelper.formatForPrint(deviceInfo.getSupportPhone()), true);
                    p.printLine(dateTimeHelper.formatForPrint("www.payments.example"), true);

                    // Three empty text lines end the printout, adding blank lines after the last
                    // text.
                    p.printText("", 1, true);
                    p.printText("", 1, true);
                    p.printText("", 1, true);
                    break;
            }
        } catch (Exception e) {
            // Any exception from the printer falls back to showing the loading dialog, and control
            // still reaches the Result screen below.
            loadingDialog.show(this);
        }
        Intent result = new Intent(TicketsPayment.this, Result.class);
        result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        TicketsPayment.this.startActivity(result);

    }
    public void renderReceipt() {
        // The bitmap width comes from the decoded newimage drawable, and its height is fixed at
        // 900 pixels. ARGB_4444 stores two bytes per pixel, half of ARGB_8888.
        Bitmap b = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.newimage).getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(b);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(c, this);
        receiptCanvas.setBitmap(b);
        receiptCanvas.setWidth(b.getWidth());
        String date = dateTimeHelper.getDate();
        String time = dateTimeHelper.getTime();
        String serviceTitle = this.serviceName;
        receiptCanvas.setTextSize(30);
        // Rows sit at fixed y positions: 170 for the title, then steps of 50 up to 420, then steps
        // of 40 from 420 to 700. A longer receipt would need a taller bitmap than 900.
        receiptCanvas.drawText(serviceTitle, 170);
        receiptCanvas.setTextSize(25);

        // The labels are chained. The builder starts with the first label, and each appendField
        // call takes that label's value plus the next row's label, returning the builder that
        // feeds the next call. drawField ends the chain with the operation id.
        StringBuilder sb=new StringBuilder();
        sb.append("رقم التليفون : ");
        sb=ReceiptCanvas.appendField(sb,number1,receiptCanvas,220,"قيمة الشحن : ");
        sb=ReceiptCanvas.appendField(sb,bill,receiptCanvas,270,"اجمالي التكلفة : ");
        sb=ReceiptCanvas.appendField(sb,totalCost,receiptCanvas,320,"رقم العملية : ");
        ReceiptCanvas.drawField(sb,operationID,receiptCanvas,370);

        // Java evaluates the innermost helper first, so the call at 420 runs before the one at
        // 460, and drawRow at 500 runs last with the value passed outward.
        receiptCanvas.drawRow(ReceiptCanvas.drawLineAndJoin(receiptCanvas,
                ReceiptCanvas.drawSeparatorAndJoin(receiptCanvas,"-----------------------------------------",420,"الوقت : ",time),
                460,"التاريخ : ",date), 500);

        ReceiptCanvas.drawField(new StringBuilder().append("اسم المركز : "),centerName,receiptCanvas,540);
        receiptCanvas.drawText("-----------------------------------------", 580);
        receiptCanvas.drawText("خدمة العملاء", 620);
        ReceiptCanvas.drawContactLines(deviceInfo,receiptCanvas,660,"www.payments.example",700);

        // The thresholded bitmap replaces b, so only that version is handed to
        // ReceiptBitmapSource.
        b = printer.applyThreshold(b);
        // ReceiptBitmapSource runs on an io thread and ReceiptSubscriber receives its result on
        // the main thread, which keeps that work off the UI thread.
        Observable.fromCallable(new ReceiptBitmapSource(this, b))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReceiptSubscriber(this));
    }

    @Override
    public void onConnected() {
        // A new connection dialog is shown before drawing starts, each time a connection is
        // reported.
        conectionDialog = new LoadingDialog(this);
        conectionDialog.show(true);
    renderReceipt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unbindService throws IllegalArgumentException when the connection is not bound, for
        // example if no printer was used. The catch keeps teardown from crashing.
        try {
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, so the catch lets onStop finish even when no bluetooth printing happened.
        try {
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
