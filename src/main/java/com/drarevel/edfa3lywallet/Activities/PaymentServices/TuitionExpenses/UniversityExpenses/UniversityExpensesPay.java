/*
 * Shows a looked-up university bill, pays it and prints a receipt. onCreate reads the bill, number
 * and service from the inquiry screen's intent, fills the labels, shows the pay button only for a
 * payable bill, splits the invoice text into labelled receipt items and loads session values; the
 * pay listener then calls payBill. After a successful payment the receipt goes either straight to
 * a wireless printer through printViaPrinter or through the Bluetooth printer dialog, whose
 * connection callback onConnected draws the receipt as a bitmap in printReceipt and prints it in
 * the background.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.bill.payment.PayBillResponse;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.model.bill.BillItem;
import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.wallet.core.ui.payments.tuition.listeners.PayBackListener;
import app.wallet.core.ui.payments.tuition.listeners.PayButtonListener;
import app.wallet.core.ui.payments.tuition.listeners.PrintCallback;
import app.wallet.core.ui.payments.tuition.listeners.PrintTask;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import app.util.StringHelper;

public class UniversityExpensesPay extends BaseActivity implements PrinterManager.ConnectionCallback {

    public TextView titleToolBar;
    public LinearLayout back;
    public TextView nationalID_view, service_view, amount_view, totalAmount_view;
    public Button pay;
    public String nationalId;
    public String billReference;
    public String billAmount;
    public String totalCost;
    public String billServiceLabel;
    public Boolean payable;
    public String invoiceDetails;
    public String userName;
    public boolean paymentDone=false;
    public String secretKey;
    public String serviceId;
    public String serviceName;
    /**
     * Invoice ID from the payment reply; both receipt builders print it, so printing follows a
     * successful payBill.
     */
    public String operationNumber;
    public SessionManager session;
    public LoadingDialog progress;
    public LoadingDialog printProgress;
    public DateTimeProvider timeStamp;
    public DeviceInfo appInfo;
    public PrinterManager printer;
    /**
     * Printer type from the session; after payment only "wireless" and "bluetooth" start printing,
     * and any other value prints nothing.
     */
    public String printMode;
    /**
     * Receipt rows parsed from the invoice text in onCreate; the list stays empty when that text
     * has no slash.
     */
    public ArrayList<BillItem> items;
    public String centerName;

    /**
     * Static accessor returning the printer of the given instance, for code that holds only the
     * activity.
     */
    public static PrinterManager getPrinter(UniversityExpensesPay pay) {
        return pay.printer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_expenses_pay);

        titleToolBar = (TextView) findViewById(R.id.titleToolbar);
        back = (LinearLayout) findViewById(R.id.back);
        pay = (Button) findViewById(R.id.payExpenses);
        amount_view = (TextView) findViewById(R.id.amountExp);
        totalAmount_view = (TextView) findViewById(R.id.totalExp);
        service_view = (TextView) findViewById(R.id.serviceExp);
        nationalID_view = (TextView) findViewById(R.id.nationalID);
         progress = new LoadingDialog(this);
         timeStamp = new DateTimeProvider();
         appInfo = new DeviceInfo(this);
         printer = new PrinterManager(this);
         // Setting this activity as the callback lets PrinterManager report a finished Bluetooth
         // connection through onConnected.
         printer.callback  = this;

        serviceId = getIntent().getStringExtra("ServiceID");
        serviceName = getIntent().getStringExtra("ServiceName");
        titleToolBar.setText(serviceName);

        // onCreate requires this extra, because the payable check and the invoice parsing below
        // dereference the fields it fills.
        BillDetails bill = getIntent().getParcelableExtra("BillDetails");

        if (bill != null) {
            billAmount = bill.getAmount();
            billServiceLabel = bill.getServiceName();
            billReference = bill.getBillReference();
            totalCost = bill.getTotalCost();
            payable = bill.isPayable();
            invoiceDetails = bill.getInvoiceDetails();

        }
        nationalId = getIntent().getStringExtra("Number");

        amount_view.setText(billAmount);
        service_view.setText(billServiceLabel);
        totalAmount_view.setText(totalCost);
        nationalID_view.setText(nationalId);
        // Only a payable bill shows the pay button; otherwise the screen just displays the
        // amounts.
        if (payable) {
            pay.setVisibility(View.VISIBLE);
        } else {
            pay.setVisibility(View.GONE);
        }

        getIntent().getStringExtra("InvoiceDetails");
        items = new ArrayList<BillItem>();
        String myString = invoiceDetails;
        ArrayList<String> myList = new ArrayList<String>();
        // index1 marks where the current segment starts; each slash ends a segment and becomes the
        // start of the next, where it is turned into a space.
        int index1 = 0, index2 = 0;
        // Example: "F/Y-S-A-B-T" yields "F" and " Y-S-A-B-T", and "X/Y/Z" yields "X", " Y" and "
        // Z"; text without a slash leaves the list empty.
        if (myString.contains("/")) {

            for (int i = 0; i < myString.length(); i++) {
                //treat as array of characters

                char myChar = myString.charAt(i);

                if (myChar == '/') {

                    index2 = i;
                    myList.add(myString.substring(index1, index2).replace('/', ' '));
                    index1 = index2;

                }

            }
            // The tail after the last slash is added after the loop, so text with at least one
            // slash always gives at least two segments.
            myList.add(myString.substring(index1).replace('/', ' '));
        }


        // Parsing needs the second segment to have at least five dash-separated fields, since
        // fields 0 to 4 are indexed below.
        if (!myList.isEmpty()) {
        BillItem college=new BillItem();
        college.setKey("كلية");
        // First item: the label word and every space are removed from the first segment, so only
        // the value remains.
        college.setValue(myList.get(0).replace("كلية","").replace(" ",""));
        items.add(college);
        Log.e("** ex", items.get(0).getKey () + " : " + items.get(0).getValue());
        BillItem divi=new BillItem();
        divi.setKey("الفرقة");
        // Second item: for " L1-S-A-B-T" the label is removed, field 0 is taken and spaces are
        // stripped, giving "L1".
        divi.setValue(myList.get(1).replace("الفرقة","").split("-")[0].replace(" ",""));
        items.add(divi);
        Log.e("** ex", items.get(1).getKey () + " : " + items.get(1).getValue());
        BillItem e_year=new BillItem();
        e_year.setKey("الفصل الدراسي");
        // Third item joins fields 1, 2 and 3 as "S A-B" for the example above; only field 1 is
        // taken from the copy with the semester label removed.
        e_year.setValue(myList.get(1).replace("الفصل الدراسي","").split("-")[1]+" "+myList.get(1).split("-")[2]+ "-"+myList.get(1).split("-")[3]);
        items.add(e_year);
        Log.e("** ex", items.get(2).getKey () + " : " + items.get(2).getValue());
        BillItem type=new BillItem();
        type.setKey("النوع");
        // Fourth item is field 4 as it stands, "T" in the example, with no spaces stripped.
        type.setValue(myList.get(1).split("-")[4]);
        items.add(type);
        Log.e("** ex", items.get(3).getKey () + " : " + items.get(3).getValue());
        }




        session = new SessionManager(this);
        userName = session.getSecretKey();
        // As on the inquiry screen, userName holds getSecretKey and secretKey holds getAgentId;
        // payBill passes secretKey before userName.
        secretKey = session.getAgentId();
        centerName = session.getCenterName();
        printMode=session.getPrinterType();


        back.setOnClickListener(new PayBackListener(this));
        pay.setOnClickListener(new PayButtonListener(this));
    }
    public final void payBill() {
        // Sends the payment with the bill values read in onCreate; the call is enqueued and its
        // callbacks run later on the main thread.
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithCompany(secretKey, userName, "293", nationalId, "", billAmount, totalCost, billReference, "", "", serviceId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse( Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // Both callbacks dismiss progress first, so it must hold a shown dialog before
                // payBill is called.
                progress.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                    // For this reply the outcome comes from getResponse and the text from
                    // getMessage, stored in response2 and status.
                    String response2 = response.body().getResponse();
                    String status = response.body().getMessage();

                    if (response2.equals("Success")) {
                        // Stored before printing, since both receipt builders read
                        // operationNumber.
                        operationNumber =   response.body().getInvoiceId();
                        Toast.makeText(UniversityExpensesPay.this, R.string.paiddone, Toast.LENGTH_LONG).show();

                        if(printMode.equals("wireless")){
                            printViaPrinter();
                        }
                        else if(printMode.equals("bluetooth")){
                            // For Bluetooth, printing waits until PrinterManager connects and
                            // calls onConnected.
                            printer.showPrinterDialog();
                        }

                    }
                    else if (response2.equals("Error") && status.equals("Invalied SecretKey ")) {

                        session.logout();
                        Intent intent = new Intent(UniversityExpensesPay.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else {
                        Toast.makeText(UniversityExpensesPay.this, status, Toast.LENGTH_SHORT).show();
                        pay.setClickable(true);
                    }
                }
                else {
                    //problem has occurred
                    pay.setClickable(true);
                    // The message is picked by HTTP code: 503 gives err_try, while 400 gives
                    // pleaseTryagain.
                    Toast.makeText(UniversityExpensesPay.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();


                }
            }
            @Override
            public void onFailure( Call<PayBillResponse> call, Throwable t) {
                progress.dialog.dismiss();
                // Every failure re-enables the pay button so the payment can be retried; a
                // successful payment leaves it as it was.
                pay.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(UniversityExpensesPay.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(UniversityExpensesPay.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UniversityExpensesPay.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }


            }
        });
    }
    @Override
    public void onStop() {
        super.onStop();
        // The receiver is a static field of PrinterManager; unregistering one that was never
        // registered throws IllegalArgumentException, which is caught and logged so onStop still
        // completes.
        try { unregisterReceiver(PrinterManager.deviceReceiver); }
        catch (Exception ex) { ex.printStackTrace(); }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding a service connection that was never bound also throws, so the same catch keeps
        // onDestroy from failing.
        try { unbindService(PrinterManager.serviceConnection); }
        catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Called by PrinterManager once a Bluetooth printer is connected; shows a separate print
     * dialog, then builds and sends the receipt.
     */
    @Override
    public void onConnected() {
        printProgress = new LoadingDialog(this);
        printProgress.show(true);
        printReceipt();
    }
    public final void printViaPrinter () {

        WirelessPrinter printerManager = WirelessPrinter.getInstance();
        try {
            // Status 1 prints, 0 shows a no-paper toast and still prints, 2 shows the loading
            // dialog, and any other status or an exception prints nothing.
            switch (printerManager.getStatus()) {
                case 0:
                    Toast.makeText(UniversityExpensesPay.this, getResources().getString(R.string.nopaper), Toast.LENGTH_SHORT).show();
                    // falls through to printing
                case 1:

                    String currentDate = timeStamp.getDate();
                    String currentTime = timeStamp.getTime();

                    printerManager.printImage(R.drawable.image_mobiwire, this);
                    printerManager.printLine(serviceName,true);

                    printerManager.printText( "الرقم القومي : " + nationalId, 1, true);
                    printerManager.printText(" قيمة الفاتورة : " + billAmount, 1, true);
                    printerManager.printText(" اجمالي التكلفة : " + totalCost, 1, true);
                    for(int i=0;i<items.size();i++) {
                        printerManager.printText(items.get(i).getKey() + " : " + items.get(i).getValue(), 1, true);
                    }
                    // The operation number line is left out when the reply's invoice ID was the
                    // literal text "null".
                    if (!operationNumber.equals("null")) {
                        printerManager.printText( " رقم العملية : " + operationNumber, 1, true);
                    }

                    printerManager.printText("-------------------------------", 1, true);
                    printerManager.printText("الوقت : " + currentTime, 1, true);
                    printerManager.printText("التاريخ : " + currentDate, 1, true);
                    printerManager.printText("اسم المركز : " + centerName, 1, true);
                    printerManager.printText("-------------------------------", 1, true);
                    printerManager.printLine("خدمة العملاء", false);
                    printerManager.printLine(timeStamp.formatForPrint(appInfo.getSupportPhone()), true);
                    printerManager.printLine(timeStamp.formatForPrint("www.pay-center.example"), true);

                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);
                    printerManager.printText("", 1, true);

                    break;
                case 2:
                    progress.show(this);
                    break;
            }
        } catch (Exception e) {
            progress.show(UniversityExpensesPay.this);
        }
        // The result screen opens whatever the printer status, even after an exception, and the
        // cleared task keeps back from returning to this bill.
        Intent intent = new Intent(UniversityExpensesPay.this, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }
    public void printReceipt(){

        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        // The receipt bitmap takes the drawable's width and a fixed height of 900 pixels; every
        // row below is placed at an absolute y value.
        Bitmap image = Bitmap.createBitmap(b.getWidth(), 900, Bitmap.Config.ARGB_4444);
        Canvas c = new Canvas(image);
        ReceiptCanvas canvas=new ReceiptCanvas(c, this);
        canvas.setBitmap(image);
        canvas.setWidth(image.getWidth());
        String currentDate = timeStamp.getDate();
        String currentTime = timeStamp.getTime();

        String title=serviceName;
        // With four items: title at 170 in size 30, national ID at 220 in size 25, items at 270 to
        // 420, amount 470, total 520, operation 570, divider 620, then time 660, date 700, center
        // 740, divider 780, support heading 820, phone 860 and the last line at 900, the bitmap's
        // height; each extra item moves later rows down by 50.
        int vertical=170;
        int step=30;
        int gap=25;
        canvas.setTextSize(step);

        canvas.drawText(title, vertical);
        canvas.setTextSize(gap);
        int numberVertical=vertical+50;
        ReceiptCanvas.drawField(new StringBuilder().append(" : الرقم القومي : "), nationalId, canvas, numberVertical);

        int inc=numberVertical+50;
        for(int i=0;i<items.size();i++) {
            canvas.drawRow(items.get(i).getKey() + " : " + items.get(i).getValue(), inc);
            inc=inc+50;
        }
        canvas.drawRow(StringHelper.newBuilder("قيمة الشحن : ").append( billAmount).toString(), inc);

        inc=inc+50;
        canvas.drawRow(StringHelper.newBuilder("اجمالي التكلفة : ").append(totalCost).toString(), inc);
        inc=inc+50;
        canvas.drawRow(StringHelper.newBuilder("رقم العملية : ").append(operationNumber).toString(), inc);

        inc=inc+50;
        canvas.drawText("-----------------------------------------", inc);

        inc=inc+40;
        canvas.drawRow("الوقت : " + currentTime, inc);
        inc=inc+40;
        canvas.drawRow("التاريخ : " + currentDate, inc);
        inc=inc+40;
        canvas.drawRow(StringHelper.newBuilder("اسم المركز : ").append(centerName).toString(), inc);
        inc=inc+40;

        canvas.drawText("-----------------------------------------", inc);
        inc=inc+40;
        canvas.drawText("خدمة العملاء", inc);
        inc=inc+40;
        canvas.drawText(appInfo.getSupportPhone(), inc);

        canvas.drawText("www.pay-center.example", inc+40);


        Bitmap bitmap = printer.applyThreshold(image);

        // PrintTask runs on an io thread and PrintCallback gets its result on the main thread, so
        // the screen stays responsive while the bitmap prints.
        Observable.fromCallable(new PrintTask(this, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PrintCallback(this));
    }

}
