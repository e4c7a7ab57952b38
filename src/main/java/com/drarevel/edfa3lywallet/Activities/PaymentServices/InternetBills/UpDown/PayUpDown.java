/*
 * Shows the details of a plan change passed in from the previous screen, posts the payment, and
 * then prints a receipt. onCreate fills the fields from the session and from the launching intent,
 * and sendPayment builds its JSON body from those fields. On a "Done" reply it branches on the
 * session's printer type. For "wireless", printAndFinish writes lines straight to WirelessPrinter
 * and opens Result. For "bluetooth", it shows the printer dialog; when PrinterManager calls
 * onConnected, printReceipt draws the receipt onto a bitmap and a PrintTask sends it, guarded by
 * the shared printed flag. onStop and onDestroy release the printer receiver and the service
 * binding.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import support.network.RequestQueueFactory;

import app.utils.BitmapUtils;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.ui.internetbills.updown.UpDownCategoriesClickListener;
import app.ui.internetbills.updown.UpDownPayClickListener;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUpDown extends BaseActivity implements PrinterManager.ConnectionCallback {

    public TextView clientNameView,billPhoneView,billAmountView,commCostView,servCostView,billStartView,billEndView,titleView,totalAmountView;
    public LoadingDialog progressDialog;
    public LinearLayout backLayout;
    public SessionManager session;
    /**
     * Read from SessionManager in onCreate; after a successful payment, connectionType decides
     * which print path runs.
     */
    public String secretKey,agentId,centerName,connectionType;
    /**
     * Each field is taken from the launching intent's extras. A missing extra leaves its field
     * null, and that null is then used both as view text and as a value in the payment body.
     */
    public String endDate, serviceCost, commission, endUserPay, amountInServiceProvider, customerName,customerPhone,speedValue,durationValue,limitValue,promotionValue;
    public Button payButton;
    public String startDate;

    public PrinterManager printManager;
    /**
     * PrintTask sets this before it sends the bitmap; once it is true, later PrintTask runs send
     * nothing, so another onConnected on the same instance does not print again.
     */
    public boolean printed = false;
    public DateTimeProvider formatter;
    public DeviceInfo deviceHelper;
    public Bitmap receiptBitmap;
    /**
     * Used by printImage and printAndFinish for the wireless path only; the bluetooth path goes
     * through printManager.
     */
    public WirelessPrinter printerManager = WirelessPrinter.getInstance();

    /**
     * Static accessor that the response listener in sendPayment uses to read the printer type.
     */
    public static String getConnectionType(PayUpDown payUpDown) {
        return payUpDown.connectionType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_up_down);

        clientNameView=findViewById(R.id.client_name);
        billAmountView=findViewById(R.id.bill_amount);
        commCostView=findViewById(R.id.comm_cost);
        servCostView=findViewById(R.id.serv_cost);
        totalAmountView=findViewById(R.id.total_amount);
        billStartView=findViewById(R.id.bill_start);
        billEndView=findViewById(R.id.bill_end);
        backLayout=findViewById(R.id.back);
        titleView=findViewById(R.id.titleToolbar);
        payButton=findViewById(R.id.payUpDown);
        billPhoneView=findViewById(R.id.bill_phone);

        titleView.setText(getResources().getText(R.string.upgradeDown));
        progressDialog= new LoadingDialog(PayUpDown.this);

        formatter = new DateTimeProvider();
        deviceHelper = new DeviceInfo(this);

        printManager = new PrinterManager(this);
        // Registers this activity so that PrinterManager can call onConnected once a printer is
        // connected.
        printManager.callback = this;

        session=new SessionManager(this);
        secretKey=session.getSecretKey();
        agentId=session.getAgentId();
        centerName=session.getCenterName();
        connectionType=session.getPrinterType();


        Intent intent=getIntent();
        startDate=intent.getStringExtra("StartDate");
        endDate=intent.getStringExtra("EndDate");
        serviceCost=intent.getStringExtra("ServiceCost");
        commission=intent.getStringExtra("Commission");
        endUserPay=intent.getStringExtra("EndUserPay");
        amountInServiceProvider=intent.getStringExtra("AmountInServiceProvider");
        customerName=intent.getStringExtra("CustomerName");
        customerPhone=intent.getStringExtra("CustomerPhone");
        promotionValue=intent.getStringExtra("valuePromotion");
        speedValue=intent.getStringExtra("valueSpeed");
        durationValue=intent.getStringExtra("valueDuration");
        limitValue=intent.getStringExtra("valueLimit");


        // The default of false means the pay button stays hidden unless the caller explicitly
        // passes true.
        Boolean balancePayable =intent.getBooleanExtra("BalancePayable",false);


        billPhoneView.setText(customerPhone);
        billEndView.setText(endDate);
        billStartView.setText(startDate);
        totalAmountView.setText(endUserPay);
        servCostView.setText(serviceCost);
        billPhoneView.setText(customerPhone);
        clientNameView.setText(customerName);
        commCostView.setText(commission);
        billAmountView.setText(amountInServiceProvider);

        if(balancePayable){
            payButton.setVisibility(View.VISIBLE);
        }else {
            payButton.setVisibility(View.GONE);

        }

        // Both listeners receive the activity, so they can call back into its public members.
        backLayout.setOnClickListener(new UpDownCategoriesClickListener(this));

        payButton.setOnClickListener(new UpDownPayClickListener(this));
    }


    @Override
    public void onConnected() {
        // Bluetooth path: the receipt is drawn and printed only after the printer connection is
        // ready.
        printReceipt();
    }



    public void printReceipt() {

        // The decoded drawable is used only for its width, so the receipt bitmap matches that
        // image's width.
        Bitmap bitmap = BitmapFactory.decodeResource( this.getResources(), R.drawable.newimage);

        int width = bitmap.getWidth();
        // The height is fixed at 900 px; the lowest text line is drawn at y 650, which leaves
        // blank space below it.
        int height = 900;
        // ARGB_4444 uses 2 bytes per pixel; for example, a width of 384 gives 384 × 900 × 2 =
        // 691,200 bytes.
        Bitmap.Config conf = Bitmap.Config.ARGB_4444;

        Bitmap bmp = Bitmap.createBitmap(width,height, conf);
        Canvas canvas = new Canvas(bmp);
        ReceiptCanvas rc = new ReceiptCanvas(canvas, this);
        rc.setBitmap(bmp);
        rc.setWidth(bmp.getWidth());
        String date = this.formatter.getDate();
        String time = this.formatter.getTime();
        // The title uses size 30 and every other line uses size 25; the y positions step by 50
        // down to 370 and by 40 after that.
        rc.setTextSize(30);
        rc.drawText("رفع / خفض وي", 170);
        rc.setTextSize(25);
        rc.drawText("رقم التليفون : " + customerPhone, 220);
        rc.drawText("قيمة الشحن : " + amountInServiceProvider, 270);
        rc.drawText("اجمالي التكلفة : " + endUserPay, 320);
        rc.drawText("-----------------------------------------", 370);
        rc.drawRow("الوقت : " + time, 410);
        rc.drawRow("التاريخ : " + date, 450);
        rc.drawText("اسم المركز : " + this.centerName, 490);
        rc.drawText("-----------------------------------------", 530);
        rc.drawText("خدمة العملاء", 570);
        rc.drawText(this.deviceHelper.getSupportPhone(), 610);
        rc.drawText("www.billpay.example", 650);


        // The thresholded result is kept in a field because PrintTask reads it later on a
        // background thread.
        receiptBitmap = printManager.applyThreshold(bmp);
        // Printing runs inside an AsyncTask so that printBitmap stays off the UI thread.
        new PrintTask().execute();

    }

    /**
     * Background task that sends receiptBitmap to printManager, at most once per activity
     * instance.
     */
    public class PrintTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public Void doInBackground(Void... params)
        {
            // The receipt is sent to the printer only once
            if (!printed) {

                // The flag is set before the print call, so a task that starts after this point
                // skips printing.
                printed = true;
                printManager.printBitmap(receiptBitmap);
            }
            return null;
        }
    }



    /**
     * Prints a drawable on WirelessPrinter. A null decode is logged and skipped, and any exception
     * is logged too, so the text lines after it still print.
     */
    public void printImage(int drawable) {
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(
                    this.getResources(), drawable);
            if (bitmap != null) {
                // The bitmap is converted to a byte command, and its width and height are passed
                // alongside it to printImage.
                byte[] command = BitmapUtils.toByteArray(bitmap);
                int bmpHeight = bitmap.getHeight();
                int bmpWidth = bitmap.getWidth();
                printerManager.printImage(command,bmpWidth,bmpHeight);
            } else {
                Log.e("Print Photo error","the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }





    public final void sendPayment() {

        // Each call builds a new request queue, using the shared SSL socket factory.
        RequestQueue mQueue = RequestQueueFactory.create(PayUpDown.this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));

        JSONObject jsonBody = new JSONObject();

        try {
            // Amount carries endUserPay, the total shown to the customer, and not
            // amountInServiceProvider.
            jsonBody.put("CustomerPhone",customerPhone);
            jsonBody.put("AgentId", agentId);
            jsonBody.put("Secretkey", secretKey);
            jsonBody.put("Adsl_Duration", durationValue);
            jsonBody.put("Adsl_Limitation", limitValue);
            jsonBody.put("Adsl_Speed", speedValue);
            jsonBody.put("Amount", endUserPay);
            jsonBody.put("CustomerName", customerName);
            jsonBody.put("PromotionValue", promotionValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String URL = "https://www.billpay.example//api/UpgradDowngrad/Pay";

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL,
                jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // If "Message" is absent, getString throws a JSONException, and the catch
                    // below only logs it.
                    String messageResponse = response.getString("Message");

                    // The match is exact and case-sensitive; any other text falls through to the
                    // branches below.
                    if (messageResponse.equals("Done")) {

                        progressDialog.dialog.dismiss();

                        Toast.makeText(PayUpDown.this, getResources().getString(R.string.paiddone), Toast.LENGTH_LONG).show();

                        // Only the "wireless" connection type prints and moves on to Result from
                        // here; "bluetooth" prints once the user picks a printer (onConnected).
                        if((PayUpDown.getConnectionType(PayUpDown.this)).equals("wireless")){
                            printAndFinish();

                        }
                        else if((PayUpDown.getConnectionType(PayUpDown.this)).equals("bluetooth")){
                            printManager.showPrinterDialog();
                        }




                    } else if (messageResponse.equals("Invalied SecretKey")) {

                        session.logout();
                        Intent intent = new Intent(PayUpDown.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);

                    }else {
                        // Any other server message is shown to the user exactly as it arrived.
                        Toast.makeText(PayUpDown.this, messageResponse, Toast.LENGTH_SHORT).show();
                        progressDialog.dialog.dismiss();

                    }



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError t) {
                progressDialog.dialog.dismiss();

                // This uses exact class comparison, not instanceof, so a subclass of
                // TimeoutError or ServerError falls through to the generic message.
                if(t.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(PayUpDown.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                }else if(t.getClass().equals(ServerError.class)) {
                    Toast.makeText(PayUpDown.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(PayUpDown.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }

            }
        });
        // The timeout is 50 s. With maxRetries set to -1, the first failure raises the retry count
        // to 1, which is above -1, so the error is delivered without a resend and the POST goes
        // out once.
        int socketTimeout = 50000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 0.0F);
        jsonObjectRequest.setRetryPolicy(policy);

        mQueue.add(jsonObjectRequest);
    }




    /**
     * Prints on WirelessPrinter according to getStatus, then always opens Result with a cleared
     * task. This happens whether printing ran, was skipped or threw.
     */
    public final void printAndFinish() {

        try {
            // States 0 and 1 print the receipt; states 0 and 2 also show the alert
            int status = printerManager.getStatus();
            // Only status values 0, 1 and 2 do anything here; any other value skips straight to
            // opening Result.
            switch (status){
                case 0:
                    progressDialog.show(PayUpDown.this);
                    printerManager.init();
                    String date = formatter.getDate();
                    String time = formatter.getTime();
                    // The image is printed first, so the logo comes before the text lines; the
                    // calls print in the order they are made.
                    printImage(R.drawable.image_mobiwire);
                    printerManager.printText("        رفع / خفض وى",1,true);
                    printerManager.printText(" رقم التليفون : "+customerPhone,1,true);
                    printerManager.printText(" قيمة الفاتورة : "+amountInServiceProvider,1,true);
                    printerManager.printText(" اجمالي التكلفة : "+endUserPay,1,true);
                    printerManager.printText("-------------------------------",1,true);
                    printerManager.printText("الوقت                       "+time,1,true);
                    printerManager.printText("التاريخ                 "+date,1,true);
                    printerManager.printText("اسم المركز : " + centerName,1,true);
                    printerManager.printText("-------------------------------",1,true);
                    printerManager.printText("             "+"خدمة العملاء",1,true);
                    printerManager.printText("           "+formatter.formatForPrint(deviceHelper.getSupportPhone()),1,true);
                    printerManager.printText("         "+(formatter.formatForPrint("www.billpay.example")),1,true);
                    // The three empty lines end the receipt after the website line.
                    printerManager.printText("",1,true);
                    printerManager.printText("",1,true);
                    printerManager.printText("",1,true);
                    break;

                case 1:
                    printerManager.init();
                    String date1 = formatter.getDate();
                    String time1 = formatter.getTime();
                    printImage(R.drawable.image_mobiwire);
                    printerManager.printText("        رفع / خفض وى",1,true);
                    printerManager.printText(" رقم التليفون : "+customerPhone,1,true);
                    printerManager.printText(" قيمة الفاتورة : "+amountInServiceProvider,1,true);
                    printerManager.printText(" اجمالي التكلفة : "+ endUserPay,1,true);
                    printerManager.printText("-------------------------------",1,true);
                    printerManager.printText("الوقت                       "+time1,1,true);
                    printerManager.printText("التاريخ                 "+date1,1,true);
                    printerManager.printText("اسم المركز : " + centerName,1,true);
                    printerManager.printText("-------------------------------",1,true);
                    printerManager.printText("             "+"خدمة العملاء",1,true);
                    printerManager.printText("           "+formatter.formatForPrint(deviceHelper.getSupportPhone()),1,true);
                    printerManager.printText("         "+(formatter.formatForPrint("www.billpay.example")),1,true);
                    printerManager.printText("",1,true);
                    printerManager.printText("",1,true);
                    printerManager.printText("",1,true);
                    break;

                case 2:
                    progressDialog.show(PayUpDown.this);
                    break;
            }

        }catch (Exception e){
            // Any exception during printing shows the dialog, and control still falls through to
            // Result.
            progressDialog.show(PayUpDown.this);

        }


        Intent i = new Intent(PayUpDown.this, Result.class);
        // These fixed extras are sent to Result on every call, with whatever status the printer
        // reported.
        i.putExtra("keyR",  "34");
        i.putExtra("typeR",  "رفع / خفض وي");
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(i);
    }


    @Override
    public void onStop() {
        super.onStop();
        try
        {
            // deviceReceiver is static on PrinterManager; unregisterReceiver throws
            // IllegalArgumentException if it was never registered, and that is caught and logged
            // here.
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        try
        {
            // unbindService throws if the service is not bound; the exception is caught so that
            // onDestroy still completes.
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }




}
