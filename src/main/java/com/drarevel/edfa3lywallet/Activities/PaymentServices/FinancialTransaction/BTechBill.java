/*
 * Runs one bill payment for a single service: an inquiry request, a confirmation dialog, a payment
 * request, and then an optional shareable receipt image. The flow goes inquireBill, then
 * showConfirmDialog, then confirmPayment, then showShareDialog, then saveCardImage, then
 * shareImage, and onActivityResult closes it by returning to Home. Each step runs from the success
 * callback of the one before. The steps share public fields: the code, the amounts and hasCredit
 * from the inquiry, and transactionId from the payment. The session secret key and the value kept
 * in lang are read once in onCreate and sent with every request.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.StringHelper;
import com.android.volley.ServerError;
import app.payment.callbacks.BTechSubmitListener;
import app.payment.callbacks.BTechHomeListener;
import app.payment.callbacks.BTechPayListener;
import app.network.RetrofitClient;
import app.bill.payment.PayBillResponse;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.utils.DateTimeProvider;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for inquiring about, paying and sharing a receipt for one bill. Click handling is given
 * to listener objects that get this activity. They work through its public fields and methods, so
 * those members are part of its contract.
 */
public class BTechBill extends BaseActivity {

    // controllers
    public EditText codeInput;
    public Button inquiryButton;
    public TextView toolbarTitle;
    public LinearLayout backLayout, addFavLayout;
    /**
     * Created again on each showConfirmDialog call. The payment callbacks dismiss whichever
     * instance is current.
     */
    public Dialog confirmDialog;
    /**
     * loadingDialog is not assigned in this class, yet the inquiry and favorites callbacks dismiss
     * it. It must be created and shown before inquireBill or addToFavorites runs. payLoadingDialog
     * is created on each Yes tap.
     */
    public LoadingDialog loadingDialog, payLoadingDialog;
    public Button yesButton;

    // Variables
    public String lang, secretKey, billAmount, serviceCost, commissionValue, totalCost, clientName, code, transactionId = "";
    /**
     * Set only by a successful inquiry. It is unboxed in showConfirmDialog, so it must be non-null
     * before that dialog opens. Of the String fields above, only transactionId starts as an empty
     * string; the rest start null.
     */
    public Boolean hasCredit;

    // Parameteres
    public String serviceId = "236";

    /**
     * Built in onCreate and used again for logout when the server rejects the session.
     */
    public SessionManager sessionManager;
    /**
     * Supplies the timestamp that makes each saved receipt file name unique.
     */
    public DateTimeProvider dateTimeProvider;

    /**
     * Binds the toolbar and buttons and shows the favorites control. It caches secretKey and lang
     * from the session here, so a session change after creation is not seen by this screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_btech_bill);

        // Init Controllers
        codeInput = findViewById(R.id.codeBTeck);
        inquiryButton = findViewById(R.id.enquiryBTech);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        addFavLayout = findViewById(R.id.addFav);
        dateTimeProvider = new DateTimeProvider();

        toolbarTitle.setText(getResources().getString(R.string.bTech));
        addFavLayout.setVisibility(View.VISIBLE);

        // The session must exist before the two reads below, because both come from it.
        sessionManager = new SessionManager(this);

        // GET SECRET KEY
        secretKey = sessionManager.getSecretKey();
        // GET AGENT ID
        lang = sessionManager.getAgentId();

        inquiryButton.setOnClickListener(new BTechSubmitListener(this));

        backLayout.setOnClickListener(new BTechHomeListener(this));

        addFavLayout.setOnClickListener(new BTechPayListener(this));
    }

    /**
     * Sends serviceId, lang and secretKey to the favorites endpoint. Whatever the outcome, it
     * makes addFavLayout clickable again and dismisses loadingDialog.
     */
    public final void addToFavorites() {
        Call<InquiryResponse> call = RetrofitClient.getInstance().createService().addFavorite(serviceId, lang, secretKey);
        call.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                // Both callbacks restore clickability first, so any outcome leaves the control
                // usable for a retry.
                addFavLayout.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String status = response.body().getStatus();
                    // The server status is compared exactly. "Saved" shows the success text, the
                    // two not-found statuses end the session, and any other status text is shown
                    // as is.
                    if (status.equals("Saved"))
                        Toast.makeText(BTechBill.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    else if (status.equals("tookeen not found") || status.equals("user not found")) {
                        // Clearing the task before opening Login keeps the user from going back
                        // into this screen with a dead session.
                        Intent intent = new Intent(BTechBill.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        // The logout runs after startActivity is called but in the same callback,
                        // so the session is cleared before Login can use it.
                        sessionManager.logout();
                    } else
                        Toast.makeText(BTechBill.this, status, Toast.LENGTH_SHORT).show();
                } else if (response.code() >= 500)
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
            }

            // Network failures map to three messages: a socket timeout, a ServerError, or anything
            // else.
            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable error) {
                addFavLayout.setClickable(true);
                loadingDialog.dialog.dismiss();
                if (error instanceof SocketTimeoutException) {
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError)
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Builds a fresh dialog each time, filled from the fields set by inquireBill. Yes starts
     * confirmPayment, and No only closes the dialog.
     */
    public final void showConfirmDialog() {
        confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.dialog_financial_transaction);

        yesButton = confirmDialog.findViewById(R.id.yes_fin);
        Button no = confirmDialog.findViewById(R.id.no_fin);
        TextView amount = confirmDialog.findViewById(R.id.fin_amount);
        TextView commision = confirmDialog.findViewById(R.id.fin_commision);
        TextView service = confirmDialog.findViewById(R.id.fin_service);
        TextView total = confirmDialog.findViewById(R.id.total_fin);
        TextView customerName = confirmDialog.findViewById(R.id.customerName);
        TextView sureTx = confirmDialog.findViewById(R.id.textSure);

        // These values are shown as the server sent them; no formatting or arithmetic is done
        // here.
        commision.setText(commissionValue);
        service.setText(serviceCost);
        total.setText(totalCost);
        amount.setText(billAmount);
        customerName.setText(clientName);
        sureTx.setText(getResources().getString(R.string.payInstallment));

        customerName.setVisibility(View.VISIBLE);


        // The dialog is shown before the visibility of Yes is set. Both changes happen on the UI
        // thread in this call, so only the final state is drawn.
        confirmDialog.show();


        // Without enough credit, Yes is hidden and No's label becomes the not-enough-credit
        // message, so the user can only dismiss.
        if (hasCredit) yesButton.setVisibility(View.VISIBLE);
        else {
            yesButton.setVisibility(View.GONE);
            no.setText(getResources().getString(R.string.notenough_credit));
        }

        // IF USER PRESS NO BUTTON
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        // IF USER PRESS YES BUTTON
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection it shows a toast and leaves Yes clickable so the user can try
                // again.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // Yes is disabled before the request is sent so that a second tap cannot send
                    // a duplicate payment. It is not enabled again in this class.
                    yesButton.setClickable(false);
                    payLoadingDialog = new LoadingDialog(BTechBill.this);
                    payLoadingDialog.show(false);
                    confirmPayment();
                } else {
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Asks for the bill details of `code` under serviceId. The code field must hold the entered
     * value before this runs. On success it fills the amount fields and opens the confirmation
     * dialog.
     */
    public final void inquireBill() {
        String appVersion = "v2";
        String imei = "";
        // The version is fixed at "v2", and the empty strings fill parameters this screen does not
        // use.
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice(appVersion, "", lang, secretKey, serviceId, code, imei);
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                // Dismissed first so that every branch below, including the error toasts, appears
                // over the screen and not under the loading dialog.
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails ElectronicBillResponse = response.body();
                    String statusVallue = ElectronicBillResponse.getStatus();
                    String message = ElectronicBillResponse.getMessage();
                    // Only "Success" fills the fields. A later inquiry overwrites the values of an
                    // earlier one before its dialog is built.
                    if (statusVallue.equals("Success")) {
                        billAmount = ElectronicBillResponse.getAmount();
                        serviceCost = ElectronicBillResponse.getServiceCost();
                        commissionValue = ElectronicBillResponse.getCommission();
                        totalCost = ElectronicBillResponse.getTotalCost();
                        hasCredit = ElectronicBillResponse.getHasEnoughCredit();
                        clientName = ElectronicBillResponse.getCustomerName();

                        // ShowPop up
                        showConfirmDialog();
                    } else if (statusVallue.equals("Error") && message.equals("Invalied SecretKey ")) {
                        // The message is matched exactly, trailing space included. Only that
                        // precise text ends the session and opens Login.
                        sessionManager.logout();
                        Intent intent = new Intent(BTechBill.this, Login.class);
                        startActivity(intent);
                    } else {
                        // The inquiry button is enabled again on every path except success and
                        // logout. After success it stays disabled while the flow goes on.
                        inquiryButton.setClickable(true);
                        Toast.makeText(BTechBill.this, message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A server-side HTTP failure (code 500 or higher) shows the err_try text. Any
                    // other unsuccessful code, such as 404, shows pleaseTryagain.
                    inquiryButton.setClickable(true);
                    Toast.makeText(BTechBill.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable error) {
                // This also enables the inquiry button again, so a failed network call can be
                // retried straight away.
                loadingDialog.dialog.dismiss();
                inquiryButton.setClickable(true);
                if (error instanceof SocketTimeoutException) {
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError)
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }


    /**
     * Sends the values stored by inquireBill: code, billAmount, totalCost and commissionValue.
     * Empty strings fill the card, gsm and trip parameters. On success the returned invoice id
     * becomes transactionId and the share dialog opens.
     */
    public final void confirmPayment() {
        String cardDetails = "";
        String gsmDetails = "", tripId = "";
        // The amounts are the server's own strings from the inquiry, sent back unchanged. A change
        // to any of them would break that match.
        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithDate(lang, secretKey, serviceId,
                code, cardDetails, billAmount, totalCost, commissionValue, gsmDetails, "", tripId);
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                // payLoadingDialog was created by the Yes handler just before this call, so it is
                // non-null in both callbacks.
                payLoadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String statusVallue = response.body().getResponse();
                    String messageVallue = response.body().getMessage();
                    // On success the confirmation dialog is not dismissed here; the share dialog
                    // opens over it.
                    if (statusVallue.equals("Success")) {
                        Toast.makeText(BTechBill.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        // Must be stored before showShareDialog, because saveCardImage prints it
                        // on the receipt.
                        transactionId = response.body().getInvoiceId();
                        showShareDialog();
                    } else if (statusVallue.equals("Error") && messageVallue.equals("Invalied SecretKey ")) {
                        // Session rejection mirrors inquireBill, but it also clears the task, so
                        // Back cannot return here.
                        sessionManager.logout();
                        Intent intent = new Intent(BTechBill.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        // On a business error the confirmation dialog closes and inquiry is
                        // enabled again, so the user starts over from inquiry rather than tapping
                        // Yes again.
                        confirmDialog.dismiss();
                        inquiryButton.setClickable(true);
                        Toast.makeText(BTechBill.this, messageVallue, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    inquiryButton.setClickable(true);
                    confirmDialog.dismiss();
                    Toast.makeText(BTechBill.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable error) {
                // Order matters: the loading dialog is dismissed first, then the confirmation, and
                // inquiry is enabled again before the toast.
                payLoadingDialog.dialog.dismiss();
                confirmDialog.dismiss();
                inquiryButton.setClickable(true);
                if (error instanceof SocketTimeoutException) {
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError)
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                else
                    Toast.makeText(BTechBill.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }


    // Get width of screen to choose text sizes and spacing
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Uses widthPixels, so the 450 threshold in saveCardImage is in physical pixels, not dp.
        return displayMetrics.widthPixels;
    }

    /**
     * Shown after a successful payment. Close always goes to Home with a cleared task. Share saves
     * and shares the receipt image only when the storage permission is already granted.
     */
    public final void showShareDialog() {
        final Dialog coupon = new Dialog(this);
        coupon.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // StringHelper.setupDialog sets the dialog's layout and returns the close view cast to
        // LinearLayout. The share view is then found in that same layout.
        LinearLayout close = (LinearLayout) StringHelper.setupDialog(0, coupon.getWindow(), coupon, R.layout.dialog_share, R.id.close);
        // Controllers
        LinearLayout share = coupon.findViewById(R.id.share);

        coupon.show();

        // Closing clears the whole task, so the finished payment screen cannot be reached with
        // Back.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BTechBill.this, Home.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, the tap only sends request code 100. The image is saved
                // on a tap made while the permission is already granted.
                if (ContextCompat.checkSelfPermission(BTechBill.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(BTechBill.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                } else {
                    saveCardImage(BTechBill.this);
                }
            }
        });

    }

    /**
     * Draws a receipt over the background drawable, saves it under Downloads, and hands the path
     * to shareImage. It is static but reads all its data from the given activity: code,
     * billAmount, totalCost, transactionId and dateTimeProvider.
     */
    public static void saveCardImage(BTechBill s) {
        Bitmap originalBitmap = BitmapFactory.decodeResource(s.getResources(), R.drawable.newimage);
        // A new blank bitmap the size of the background. The background is drawn onto it later
        // because decoded resources can be immutable.
        Bitmap mutableBitmap = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_4444);


        Canvas c = new Canvas(mutableBitmap);

        // Lines of text on the card
        String code0 = StringHelper.newBuilder("الكود  :  ").append(s.code).toString();
        // Each line is a fixed label followed by the field value. A null field prints as the text
        // "null".
        String amount0 = StringHelper.newBuilder("المبلغ  :  ").append(s.billAmount).toString();
        String total0 = StringHelper.newBuilder("اجمالي التكلفة  :  ").append(s.totalCost).toString();
        String operation = StringHelper.newBuilder("رقم العملية  :  ").append(s.transactionId).toString();


        c.drawColor(Color.WHITE);
        int anotherColor = Color.BLACK;
        Paint paint = StringHelper.createPaint(true, anotherColor);

        // Text size depends on the screen width, not the bitmap width. A 400-pixel-wide screen
        // gets 16 and a 1080-pixel one gets 26.
        if (s.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(26);

        // White fill first, then the background, so transparent areas of the drawable come out
        // white.
        c.drawBitmap(originalBitmap, 0, 0, null);
        // ADD BLUTOOTH PIC
        Bitmap b1 = BitmapFactory.decodeResource(s.getResources(), R.drawable.image_blutooth);
        // The baselines start just above the bottom of the header icon. If the icon is 100 pixels
        // high, the title sits at y=90.
        int heightOfTextToBeDrawn = b1.getHeight() - 10;
        int imageYPosition = heightOfTextToBeDrawn;

        try {
            // Each line is centered by the same rule, x = (bitmapWidth - textWidth) / 2. For
            // example, an 800-pixel bitmap and a 300-pixel text give x = 250.
            c.drawBitmap(b1, (originalBitmap.getWidth() - b1.getWidth()) / 2, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ADD title
        float txt = paint.measureText("فاتورة بي تك");
        c.drawText("فاتورة بي تك", ((originalBitmap.getWidth() - txt)) / 2,
                imageYPosition, paint);


        // The code line goes 60 pixels below the title. With a 100-pixel icon that is y=150.
        heightOfTextToBeDrawn += 60;
        imageYPosition = heightOfTextToBeDrawn;

        if (s.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(22);

        // ADD Code Name
        float Code = paint.measureText(code0);
        c.drawText(code0, ((originalBitmap.getWidth() - Code)) / 2,
                imageYPosition, paint);

        // On a narrow screen each later line goes 40 pixels lower, otherwise 55. With a 100-pixel
        // icon, amount, total, operation and separator fall at 190, 230, 270 and 310 on a narrow
        // screen, or 205, 260, 315 and 370 on a wide one.
        if (s.getScreenWidth() < 450)
            heightOfTextToBeDrawn += 40;
        else
            heightOfTextToBeDrawn += 55;

        imageYPosition = heightOfTextToBeDrawn;
        // ADD Amount Value
        float am = paint.measureText(amount0);
        c.drawText(amount0, ((originalBitmap.getWidth() - am)) / 2,
                imageYPosition, paint);


        if (s.getScreenWidth() < 450)
            heightOfTextToBeDrawn += 40;
        else
            heightOfTextToBeDrawn += 55;
        imageYPosition = heightOfTextToBeDrawn;

        // The total and operation lines go back to the larger title size. The code and amount
        // lines use 22 on wide screens.
        if (s.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(26);
        // ADD Total Value
        float total = paint.measureText(total0);
        c.drawText(total0, ((originalBitmap.getWidth() - total)) / 2,
                imageYPosition, paint);

        if (s.getScreenWidth() < 450)
            heightOfTextToBeDrawn += 40;
        else
            heightOfTextToBeDrawn += 55;
        imageYPosition = heightOfTextToBeDrawn;

        // ADD Operation Value
        float operation1 = paint.measureText(operation);
        c.drawText(operation, ((originalBitmap.getWidth() - operation1)) / 2,
                imageYPosition, paint);

        if (s.getScreenWidth() < 450)
            heightOfTextToBeDrawn += 40;
        else
            heightOfTextToBeDrawn += 55;
        imageYPosition = heightOfTextToBeDrawn;

        // ADD separator line
        float des = paint.measureText("_____________________________");
        // The separator is drawn as underscore text in the current paint, so its width follows the
        // text size set above.
        c.drawText("_____________________________", ((originalBitmap.getWidth() - des)) / 2,
                imageYPosition, paint);
        s.getScreenWidth();


        try {
            // Save the card image in the app's folder under Downloads
            File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + s.getResources().getString(R.string.app_name) + "Cards");
            // The folder is Downloads plus the app name plus "Cards". mkdirs also creates any
            // missing parent directories.
            if (!folder.exists()) folder.mkdirs();

            // The name joins code and timestamp, so two receipts for one code differ only if their
            // timestamps do. The saved file is "card" plus this name.
            String cardName = s.code.concat(s.dateTimeProvider.getTimestamp()).concat(".png");
            // try-with-resources closes the stream before the file is shared. Any write failure
            // goes to the catch below as an IOException.
            try (FileOutputStream out = new FileOutputStream(new File(folder + "/card" + cardName))) {
                mutableBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Sharing starts only after the file has been written without error. On an error the
            // user gets a retry toast instead.
            s.shareImage(folder + "/card" + cardName);
        } catch (IOException e) {
            Log.e("** err", e.toString());
            Toast.makeText(s, s.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the image at the given path through a chooser using request code 10, which
     * onActivityResult treats as the end of the flow.
     */
    public final void shareImage(String nameFile) {
        Intent shareIntent = StringHelper.createIntent(android.content.Intent.ACTION_SEND, "image/*");
        File imagePath = new File(nameFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri uri = FileProvider.getUriForFile(this, "com.drarevel.edfa3lywallet.provider", imagePath);
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(imagePath));
        }
        // The chooser title is a fixed string, not a string resource.
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 10, whether shared or cancelled, returns to Home with the
        // task cleared.
        if (requestCode == 10) {
            Intent intent = new Intent(BTechBill.this, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
