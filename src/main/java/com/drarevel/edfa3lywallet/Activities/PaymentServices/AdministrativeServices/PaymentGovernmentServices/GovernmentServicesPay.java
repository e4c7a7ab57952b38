/*
 * Shows a government-service bill passed in by the launching screen and, when the bill is payable,
 * pays it with one remote pay-invoice call signed with the agent id and secret key from the
 * session. On a "Success" reply the returned invoice id becomes the operation number and a receipt
 * is printed according to the printer type saved in the session. For "wireless", the receipt is
 * printed line by line on the wireless printer and the app then jumps to the Result screen. For
 * "bluetooth", the printer dialog opens and, once PrinterManager calls onConnected, the receipt is
 * drawn into a bitmap and printed off the main thread. Click handling and bitmap printing are done
 * by listener and source classes that each receive this activity.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices;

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

import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.wallet.core.home.listeners.administrative.government.BackClickListener;
import app.wallet.core.home.listeners.administrative.government.PayClickListener;
import app.wallet.core.home.listeners.administrative.government.PrintImageSource;
import app.wallet.core.home.listeners.administrative.government.ReceiptSubscriber;
import app.network.RetrofitClient;

import com.android.volley.ServerError;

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
 * Implements the PrinterManager connection callback so the printer manager built in onCreate can
 * call onConnected, which starts the bitmap receipt.
 */
public class GovernmentServicesPay extends BaseActivity implements PrinterManager.ConnectionCallback {


    public LinearLayout backLayout;
    public TextView titleView;
    public TextView serviceCostView, totalView, amountView, commissionView, numberView, serviceNameView;

    /**
     * Bill values are kept as the strings received from BillDetails and are passed unchanged to
     * the pay request and to both receipt layouts.
     */
    public String invoiceValue, commissionAmount, totalCost, serviceCostValue, serviceName, number, serviceId;
    public Button payButton;
    public LoadingDialog progressDialog, loader;

    public boolean payable;
    public PrinterManager printer;
    /**
     * paymentMethod holds the session printer type; after a successful payment only "wireless" and
     * "bluetooth" lead to printing, and any other value prints nothing.
     */
    public String centerName, paymentMethod, agentId, accessToken;
    public SessionManager session;
    public DateTimeProvider dateTime;
    public DeviceInfo deviceInfo;
    /**
     * Starts empty and is replaced by the invoice id from a successful reply, so a receipt printed
     * before payment shows an empty operation number.
     */
    public String operationNumber= "";
    public boolean ready = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_government_services_pay);

        titleView = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        serviceCostView = (TextView) findViewById(R.id.serviceCost);
        totalView = (TextView) findViewById(R.id.total);
        amountView = (TextView) findViewById(R.id.amount);
        commissionView = (TextView) findViewById(R.id.commission);
        payButton = (Button) findViewById(R.id.pay);
        numberView = (TextView) findViewById(R.id.number);
        serviceNameView = (TextView) findViewById(R.id.serviceName);


        printer = new PrinterManager(this);
        // Without this assignment the printer manager has no listener, and the bluetooth path
        // would never reach onConnected.
        this.printer.callback = this;
        dateTime = new DateTimeProvider();
        deviceInfo = new DeviceInfo(this);

        session = new SessionManager(this);
        // The secret key is sent with each pay request; a reply rejecting it logs the session out.
        accessToken = session.getSecretKey();
        agentId = session.getAgentId();

        centerName = session.getCenterName();
        paymentMethod = session.getPrinterType();


        // If the BillDetails extra is missing, no view is filled and the pay button keeps whatever
        // visibility the layout gives it.
        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        number = getIntent().getStringExtra("number");
        serviceName = getIntent().getStringExtra("ServiceName");
        serviceId = getIntent().getStringExtra("ServiceID");

        if(billDetails != null)
        {
            invoiceValue = billDetails.getAmount();
            commissionAmount = billDetails.getCommission();
            totalCost = billDetails.getTotalCost();
            serviceCostValue = billDetails.getServiceCost();
            payable = billDetails.isPayable();
            titleView.setText(serviceName);
            amountView.setText(invoiceValue);
            commissionView.setText(commissionAmount);
            totalView.setText(totalCost);
            serviceCostView.setText(serviceCostValue);
            numberView.setText(number);
            serviceNameView.setText(serviceName);
            // A bill reported as not payable hides the pay button, so it can only be viewed.
            if (payable)
                payButton.setVisibility(View.VISIBLE);
            else
                payButton.setVisibility(View.GONE);
        }

        backLayout.setOnClickListener(new BackClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));

    }


    /**
     * Builds the bluetooth receipt as a bitmap as wide as the newimage drawable, which is decoded
     * only to read its width, and 800 px tall.
     */
    public void printInvoiceImage(){

        Bitmap imag = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        int width =  imag.getWidth();
        int height = 800;
        Bitmap bitmap = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas, this);
        receiptCanvas.setBitmap(bitmap);
        receiptCanvas.setWidth(bitmap.getWidth());

        String date = dateTime.getDate();
        String time = dateTime.getTime();
        String service = serviceName;
        // at is the vertical position of the next row. The rows land at 170, 220, 270, 320, 370,
        // 420, then every 40 px up to 700 for the website, so extra rows past 800 would fall off
        // the bitmap.
        int at=170;
        receiptCanvas.setTextSize(30);
        receiptCanvas.drawText(service,at);
        at+=50;
        String num = "الرقم : "+ number;
        receiptCanvas.setTextSize(25);
        receiptCanvas.drawRow(num,at);
        at+=50;
        String invoice ="قيمة الفاتورة : " + invoiceValue;
        receiptCanvas.drawRow(invoice,at);
        at+=50;
        String tot = "اجمالي التكلفة : " + totalCost;
        receiptCanvas.drawRow(tot,at);
        at+=50;
        String operationNum = "رقم العملية : " + operationNumber;
        receiptCanvas.drawRow(operationNum,at);
        at+=50;
        String line = "-----------------------------------------";
        receiptCanvas.drawText(line,at);
        at+=40;
        String x = "الوقت : " +time;
        receiptCanvas.drawRow(x,at);
        at+=40;
        String datex = "التاريخ : "+ date;
        receiptCanvas.drawRow(datex,at);
        at+=40;
        String d = "اسم المركز : "+ centerName;
        receiptCanvas.drawRow(d,at);
        at+=40;
        receiptCanvas.drawText("-----------------------------------------",at);
        at+=40;

        receiptCanvas.drawText("خدمة العملاء",at);
        at+=40;
        receiptCanvas.drawText(deviceInfo.getSupportPhone(), at);
        at+=40;
        receiptCanvas.drawText("www.edfa3ly-now.com", at);

        // The bitmap is thresholded first, then PrintImageSource runs on the io scheduler and
        // ReceiptSubscriber gets the result back on the main thread.
        Bitmap b = printer.applyThreshold(bitmap);
        Observable.fromCallable(new PrintImageSource(this, b))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReceiptSubscriber(this));
}

    /**
     * Sends the payment asynchronously with the agent id, secret key, bill number, invoice value,
     * total, commission and service id, with m filling the remaining argument slots. Both
     * callbacks dismiss progressDialog, so it must already be set before this is called.
     */
    public final void sendPayment() {


        String m = "";
        Call<PayBillResponse> c = RetrofitClient
                .getInstance()
                .createService()
                .payInvoiceWithCompany(agentId, accessToken, m, number, m, invoiceValue, totalCost, commissionAmount, m, m, serviceId);

        c.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                progressDialog.dialog.dismiss();
                // A non-2xx status or an empty body gets a retry message (err_try for a 5xx) and
                // re-enables paying.
                if (response.isSuccessful() && response.body() != null) {

                    String responsMessage = response.body().getResponse();
                    String message = response.body().getMessage();
                    // Only an exact "Success" reply counts as paid. On this path the pay button is
                    // not made clickable again, so the same bill cannot be paid twice from this
                    // screen.
                    if (responsMessage.equals("Success")) {

                        Toast.makeText(GovernmentServicesPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        operationNumber = response.body().getInvoiceId();
                        // paymentMethod is dereferenced here, so a session without a printer type
                        // would throw at this point.
                        if (paymentMethod.equals("wireless")) {
                            printReceipt();
                        }
                        else if(paymentMethod.equals("bluetooth")){
                            printer.showPrinterDialog();

                        }


                    } else if (responsMessage.equals("Error") && message.equals("Invalied SecretKey ")) {
                        session.logout();
                        Intent startMain = new Intent(GovernmentServicesPay.this, Login.class);
                        startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        GovernmentServicesPay.this.startActivity(startMain);
                    } else {
                        // Any other server reply re-enables paying and shows the server's own
                        // message.
                        payButton.setClickable(true);
                        Toast.makeText(GovernmentServicesPay.this, message, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    payButton.setClickable(true);
                    Toast.makeText(GovernmentServicesPay.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                progressDialog.dialog.dismiss();
                payButton.setClickable(true);
                // Network failures are mapped to three messages: a timeout, a ServerError, or
                // anything else. In each case paying is re-enabled.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(GovernmentServicesPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(GovernmentServicesPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(GovernmentServicesPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });
    }


    /**
     * Prints the receipt on the wireless printer according to its status. Status 1 prints, and
     * status 0 reaches the same printing because it has no break. Status 2 only shows the progress
     * dialog, and any other status prints nothing.
     */
    public final void printReceipt() {
        WirelessPrinter manager = WirelessPrinter.getInstance();
        try {
            int status = manager.getStatus();
            switch (status) {
                case 0:
                    // out of paper: warn, then still go on printing
                    Toast.makeText(GovernmentServicesPay.this, getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                    progressDialog.show(GovernmentServicesPay.this);
                case 1:
                    String date = dateTime.getDate();
                    String time = dateTime.getTime();
                    String service = serviceName;
                    manager.printImage(R.drawable.image_mobiwire,this);
                    manager.printLine(service,true);
                    manager.printRow("الرقم  : " + number );
                    manager.printText(" قيمة الفاتورة : " + invoiceValue, 1,true);
                    manager.printText(" اجمالي التكلفة : " + totalCost, 1,true);
                    // The operation-number line is skipped when the invoice id reads as the text
                    // "null".
                    if(!operationNumber.equals("null"))
                        manager.printText(" رقم العملية : " + operationNumber, 1,true);
                    manager.printText("-------------------------------", 1,true);
                    manager.printText("الوقت : " + time, 1,true);
                    manager.printText("التاريخ : " + date, 1,true);
                    manager.printText("اسم المركز : " + centerName, 1,true);
                    manager.printText("-------------------------------", 1,true);
                    manager.printLine("خدمة العملاء", true);
                    manager.printLine(dateTime.formatForPrint(deviceInfo.getSupportPhone()), true);
                    manager.printLine( dateTime.formatForPrint("www.edfa3ly-now.com"), true);
                    manager.printText("", 1,true);
                    manager.printText("", 1,true);
                    manager.printText("", 1,true);
                    break;

                case 2:
                    progressDialog.show(GovernmentServicesPay.this);
                    break;
            }
        } catch (Exception e) {

            // Any exception from the printer calls only shows the progress dialog; the move to
            // Result below still happens.
            progressDialog.show(GovernmentServicesPay.this);
        }

        // Runs after every status and after a printer exception, so this path always leaves for
        // Result with the task cleared.
        Intent intent = new Intent(GovernmentServicesPay.this, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);


    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Unregistering a receiver that was never registered throws IllegalArgumentException;
            // the catch keeps onStop from crashing when no printer was used.
            this.unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unbindService likewise throws when the service was never bound, which the catch
            // absorbs.
            this.unbindService(PrinterManager.serviceConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onConnected() {
        // A new loader is created on each connection before the bitmap receipt is built and sent.
        loader = new LoadingDialog(this);
        loader.show(true);
        printInvoiceImage();
    }
}
