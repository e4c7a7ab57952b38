/*
 * Runs an Android screen that collects a customer's phone, national ID and two ID images, sends
 * them to the backend to activate an Orange Money wallet, and prints a receipt on success. Click
 * handling lives in separate listener objects that receive this activity and work on its public
 * fields, so those fields act as shared state between the screen and its listeners. After a "Done"
 * reply, the stored printer type picks the route. "wireless" prints straight to the device printer
 * and then opens the result screen. "bluetooth" opens the printer dialog, and the later
 * onConnected callback renders a bitmap receipt and prints it off the main thread.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Result;
import com.drarevel.edfa3lywallet.R;
import app.payment.callbacks.OrangeMoneyBackListener;
import app.payment.callbacks.OrangeMoneyClearImagesListener;
import app.payment.callbacks.OrangeMoneyProcessTask;
import app.payment.callbacks.OrangeMoneyResetListener;
import app.payment.callbacks.OrangeMoneyResultCallback;
import app.payment.callbacks.OrangeMoneySubmitListener;
import app.payment.callbacks.UploadImage1ClickListener;
import app.payment.callbacks.UploadImage2ClickListener;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.bluetooth.printer.PrinterManager;
import app.bluetooth.printer.ReceiptCanvas;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.utils.DateTimeProvider;
import app.utils.DeviceInfo;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements PrinterManager.ConnectionCallback so the Bluetooth printer manager can call back into
 * onConnected once a printer link exists.
 */
public class ActiveOrangeMoney extends BaseActivity implements PrinterManager.ConnectionCallback {

    public TextView titleToolbar;
    public LinearLayout backButton;
    public EditText phoneEditText;
    public EditText nationalIdEditText;
    public EditText nameEditText;
    public Button activateButton;
    public ImageView upload1Image, upload2Image, userImage1, userImage2, cancelImage2, cancelImage1;
    /**
     * Base64-style payloads for the two ID images, filled by onActivityResult and sent as-is by
     * activatePayment; they stay empty until an image is picked.
     */
    public String image1Data = "";
    public String image2Data = "";
    public String secretKey;
    public String userId;
    public String merchantName = "";
    public LoadingDialog loadingDialog;
    public LoadingDialog printDialog;
    public String printerType = "";
    /**
     * Holds the server's invoice id after a successful activation; printDeviceReceipt skips the
     * invoice row when this equals the text "null".
     */
    public String invoiceId = "";
    public String customerPhone;
    public String customerNationalId;
    public String customerName;
    public SessionManager sessionManager;
    public DateTimeProvider dateTimeProvider;
    public DeviceInfo deviceInfo;
    public PrinterManager printerManager;
    public boolean isProcessing = false;

    /**
     * Static accessor so code holding only an activity reference can reach its printer manager.
     */
    public static PrinterManager getPrinterManager(ActiveOrangeMoney activity) {
        return activity.printerManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_orange_money);

        // init views
        titleToolbar = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        phoneEditText = findViewById(R.id.phone_orange);
        nameEditText = findViewById(R.id.name_orange);
        nationalIdEditText = findViewById(R.id.nationalID_orange);
        activateButton = findViewById(R.id.active_orange);
        userImage1 = findViewById(R.id.image1_user);
        userImage2 = findViewById(R.id.image2_user);
        upload2Image = findViewById(R.id.upload2);
        upload1Image = findViewById(R.id.upload1);
        cancelImage1 = findViewById(R.id.cancale1);
        cancelImage2 = findViewById(R.id.cancale2);

        // The printer manager reports back through its callback field, so it must point at this
        // activity before a Bluetooth print is started.
        printerManager = new PrinterManager(ActiveOrangeMoney.this);
        printerManager.callback = this;
        dateTimeProvider = new DateTimeProvider();
        deviceInfo = new DeviceInfo(ActiveOrangeMoney.this);
        titleToolbar.setText(getResources().getString(R.string.activeOrangeMoney));
        sessionManager = new SessionManager(ActiveOrangeMoney.this);
        // Session values are read once here and reused for every request and receipt on this
        // screen.
        userId = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();
        merchantName = sessionManager.getCenterName();
        printerType = sessionManager.getPrinterType();


        // Each listener gets this activity and acts on its fields; the upload listeners and
        // onActivityResult must agree on request codes 1 and 2.
        backButton.setOnClickListener(new OrangeMoneyBackListener(ActiveOrangeMoney.this));
        cancelImage1.setOnClickListener(new OrangeMoneyResetListener(ActiveOrangeMoney.this));
        cancelImage2.setOnClickListener(new OrangeMoneyClearImagesListener(ActiveOrangeMoney.this));
        upload1Image.setOnClickListener(new UploadImage1ClickListener(this));
        upload2Image.setOnClickListener(new UploadImage2ClickListener(this));
        activateButton.setOnClickListener(new OrangeMoneySubmitListener(ActiveOrangeMoney.this));


    }

    /**
     * Reads customerName, customerPhone, customerNationalId, both image fields and loadingDialog,
     * so the caller must set them before calling this. The request runs asynchronously, and the
     * outcome is handled in the callback below on the main thread.
     */
    public final void activatePayment() {
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().submitExamFees(customerName, userId, secretKey, customerPhone, customerNationalId, image1Data, image2Data);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, retrofit2.Response<PayBillResponse> response) {
                // The loading dialog is dismissed first so it closes on every server reply,
                // whatever the outcome.
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String message = response.body().getResponse();
                    String text = response.body().getMessage();
                    // On "Done" the activate button is not re-enabled, which keeps a second
                    // submission from going out after a success.
                    if (message.equals("Done")) {
                        Toast.makeText(ActiveOrangeMoney.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        invoiceId = response.body().getInvoiceId();
                        // A printer type other than "wireless" or "bluetooth" still shows the
                        // success toast but prints nothing.
                        if (printerType.equals("wireless")) {
                            printDeviceReceipt();
                        } else if (printerType.equals("bluetooth"))
                            printerManager.showPrinterDialog();
                    } else if (message.equals("Error") && text.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent i = new Intent(ActiveOrangeMoney.this, Login.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        // Any other server-side refusal re-enables the button and shows the
                        // server's own message.
                        activateButton.setClickable(true);
                        Toast.makeText(ActiveOrangeMoney.this, text, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    activateButton.setClickable(true);
                    // For a non-2xx reply, a status of 500 or above (for example 503) shows
                    // err_try, and lower codes such as 404 show pleaseTryagain.
                    Toast.makeText(ActiveOrangeMoney.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                // Network failures re-enable the button so the user can retry, then choose the
                // message by exception type, with timeouts reported as no connection.
                activateButton.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (t instanceof SocketTimeoutException)
                    Toast.makeText(ActiveOrangeMoney.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                else if (t instanceof ServerError)
                    Toast.makeText(ActiveOrangeMoney.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(ActiveOrangeMoney.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Draws the Bluetooth receipt onto a bitmap as wide as the logo drawable and 900 pixels tall,
     * then hands it off for printing.
     */
    public void printReceipt() {

        Bitmap imageBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        int width = imageBitmap.getWidth();
        int height = 900;
        Bitmap finalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        // get canvas reference from bitmap
        Canvas canvas = new Canvas(finalBitmap);

        // create receipt canvas drawing on the bitmap
        ReceiptCanvas receiptCanvas = new ReceiptCanvas(canvas, this);

        receiptCanvas.setBitmap(finalBitmap);
        receiptCanvas.setWidth(finalBitmap.getWidth());

        String date = dateTimeProvider.getDate();
        String time = dateTimeProvider.getTime();

        String activeOrangeMonyLabel = "تفعيل محافظه اورانج موني";
        // topWidth is the running vertical position. Tracing the steps below gives the title at
        // 170, phone 220, national ID 270, rule 320, time 360, date 400, center name 440, rule
        // 480, support label 520, support phone 560 and web address 600, all inside the 900-pixel
        // height.
        int topWidth = 170;
        receiptCanvas.setTextSize(30);
        receiptCanvas.drawText(activeOrangeMonyLabel, topWidth);
        receiptCanvas.setTextSize(25);

        // The receipt takes phone and national ID from the input fields at print time, not from
        // the customer fields that were sent in the request.
        String phone = phoneEditText.getText().toString();
        String nationalId = nationalIdEditText.getText().toString();

        topWidth = topWidth + 50;
        String phoneNumber = "رقم التليفون : " + phone;
        receiptCanvas.drawRow(phoneNumber, topWidth);
        topWidth = topWidth + 50;
        String nationalID = "الرقم القومي : " + nationalId;
        receiptCanvas.drawRow(nationalID, topWidth);
        topWidth = topWidth + 50;
        String line = "-----------------------------------------";
        receiptCanvas.drawText(line, topWidth);

        topWidth = topWidth + 40;
        String timeLabel = "الوقت : ";
        receiptCanvas.drawRow(timeLabel + time, topWidth);

        topWidth = topWidth + 40;
        String dateLabel = "التاريخ : ";
        receiptCanvas.drawRow(dateLabel + date, topWidth);

        topWidth = topWidth + 40;
        String merchant = "اسم المركز : " + merchantName;
        receiptCanvas.drawRow(merchant, topWidth);

        String line2 = "-----------------------------------------";
        topWidth = topWidth + 40;

        receiptCanvas.drawText(line2, topWidth);
        topWidth = topWidth + 40;
        receiptCanvas.drawText("خدمة العملاء", topWidth);
        topWidth = topWidth + 40;
        receiptCanvas.drawText(deviceInfo.getSupportPhone(), topWidth);
        topWidth = topWidth + 40;
        receiptCanvas.drawText("www.payportal.example", topWidth);

        // The bitmap is thresholded for the printer, then OrangeMoneyProcessTask runs on an io
        // thread and OrangeMoneyResultCallback gets its result on the main thread, so the UI
        // thread is not blocked while printing.
        Bitmap preBitmap = printerManager.applyThreshold(finalBitmap);
        Observable.fromCallable(new OrangeMoneyProcessTask(ActiveOrangeMoney.this, preBitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new OrangeMoneyResultCallback(ActiveOrangeMoney.this));
    }

    /**
     * Prints to the built-in printer according to its status code and then always starts the
     * Result screen with a cleared task, even when nothing was printed.
     */
    public final void printDeviceReceipt() {
        WirelessPrinter devicePrinter = WirelessPrinter.getInstance();
        try {
            int result = devicePrinter.getStatus();
            switch (result) {
                // Status 0 shows the loading dialog and then falls into case 1, so it still
                // prints. Status 2 only shows the dialog, and any other code prints nothing.
                case 0:
                    loadingDialog.show(this);
                    // falls through to printing
                case 1:
                    String date = dateTimeProvider.getDate();
                    String time = dateTimeProvider.getTime();
                    String phone = phoneEditText.getText().toString();
                    String nationalId = nationalIdEditText.getText().toString();

                    devicePrinter.printImage(R.drawable.image_mobiwire, this);
                    devicePrinter.printLine("تفعيل محفظة اورانج مونى", false);
                    devicePrinter.printRow("رقم التليفون  : " + phone);
                    devicePrinter.printRow("الرقم القومى  : " + nationalId);
                    // The invoice row is left off only when the id is the literal text "null"; an
                    // id that was never set prints as an empty value.
                    if (!invoiceId.equals("null"))
                        devicePrinter.printText(" رقم العملية : " + invoiceId, 1, true);

                    devicePrinter.printText("-------------------------------", 1, true);
                    devicePrinter.printText("الوقت                       " + time, 1, true);
                    devicePrinter.printText("التاريخ                 " + date, 1, true);
                    devicePrinter.printText("اسم المركز : " + merchantName, 1, true);

                    devicePrinter.printText("-------------------------------", 1, true);
                    devicePrinter.printLine("خدمة العملاء", false);
                    devicePrinter.printLine(dateTimeProvider.formatForPrint(deviceInfo.getSupportPhone()), true);
                    devicePrinter.printLine(dateTimeProvider.formatForPrint("www.payportal.example"), true);

                    // Three empty lines feed paper so the last printed line clears the printer's
                    // cutting edge.
                    devicePrinter.printText("", 1, true);
                    devicePrinter.printText("", 1, true);
                    devicePrinter.printText("", 1, true);
                    break;

                case 2:
                    loadingDialog.show(this);
                    break;
            }
        } catch (Exception e) {
            // Any exception from the printer shows the loading dialog and drops through to the
            // navigation below.
            loadingDialog.show(this);
        }
        Intent i = new Intent(ActiveOrangeMoney.this, Result.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }




    @Override
    public void onConnected() {
        printDialog = new LoadingDialog(ActiveOrangeMoney.this);
        printDialog.show(Boolean.valueOf(true));
        printReceipt();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 fills the first image slot and 2 fills the second; cancelled picks or a
        // null intent leave both slots unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

            Uri imageUri = data.getData();


            // String.valueOf turns a missing MIME type into the text "null", which matches none of
            // the accepted types and leads to the confirmImage toast.
            String type = String.valueOf(getContentResolver().getType(imageUri)).toLowerCase();
            if (type.contains("png") || type.contains("jpeg") || type.contains("jpg")) {

                try {
                    // If decoding throws IOException, the slot keeps its previous preview and
                    // encoded data.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    userImage1.setVisibility(View.VISIBLE);
                    upload1Image.setVisibility(View.GONE);
                    userImage1.setImageBitmap(bitmap);
                    // The encoded image replaces whatever was stored for slot 1, and that value is
                    // what activatePayment uploads.
                    image1Data = dateTimeProvider.encodeImage(bitmap);
                    cancelImage1.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(ActiveOrangeMoney.this, getResources().getString(R.string.confirmImage), Toast.LENGTH_LONG).show();

        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            Uri imageUri = data.getData();


            // Same MIME check as the first slot, applied to the second image.
            String type = String.valueOf(getContentResolver().getType(imageUri)).toLowerCase();
            if (type.contains("png") || type.contains("jpeg") || type.contains("jpg")) {

                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    userImage2.setVisibility(View.VISIBLE);
                    upload2Image.setVisibility(View.GONE);
                    userImage2.setImageBitmap(bitmap);
                    // Stores the encoded second image for upload by activatePayment.
                    image2Data = dateTimeProvider.encodeImage(bitmap);
                    cancelImage2.setVisibility(View.VISIBLE);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else
                Toast.makeText(ActiveOrangeMoney.this, getResources().getString(R.string.confirmImage), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbindService throws when the service was never bound, so the call is guarded to keep
        // teardown from crashing on that path.
        try {
            unbindService(PrinterManager.serviceConnection);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws if the receiver is not registered, for example when no
        // Bluetooth scan ran, so the exception is caught and only logged.
        try {
            unregisterReceiver(PrinterManager.deviceReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
