/*
 * Looks up the renewal charge for a subscription, shows its fee breakdown for confirmation, pays
 * it, and then offers a receipt image that can be saved and shared. Click listeners built in
 * onCreate receive this activity. requestCharge stores the returned amounts in fields,
 * showConfirmDialog displays them, and its yes button calls payRenewal, which sends those same
 * amounts back. A successful payment stores the invoice id and opens showSuccessDialog; its share
 * action runs saveCardImage and then shareCardImage, and when the chooser returns,
 * onActivityResult sends the user Home. The public fields, including number, code and progress,
 * are the state each step reads, so they must be set before the step that uses them.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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

import com.android.volley.ServerError;
import app.wallet.core.activities.payments.channels.BackClickListener;
import app.wallet.core.activities.payments.channels.FavoriteClickListener;
import app.wallet.core.activities.payments.channels.SendRenewalListener;
import app.network.RetrofitClient;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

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

public class RenewART extends BaseActivity {

    public TextView titleView;
    public EditText subscriptionNum, subscriptionDuration;
    public Button sendButton, yesButton;
    public LinearLayout backLayout, addFav;
    public DateTimeProvider idGenerator;
    public LoadingDialog progress;
    public SessionManager session;
    /**
     * serviceCode is fixed at 349 and is sent with the inquiry, favorite and payment requests.
     * number and code go with both the inquiry and the payment, and number also appears on the
     * receipt and in its file name.
     */
    public String userKey, userToken,
            serviceCode = "349", operationNumber, serviceCost, bill, commission, totalCost, code, number;
    /**
     * Boxed Boolean taken from the inquiry response. showConfirmDialog unboxes it with
     * !enoughCredit, so requestCharge must have filled it before that dialog opens.
     */
    public Boolean enoughCredit;

    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_a_r_t);

        titleView = (TextView) findViewById(R.id.titleToolbar);
        sendButton = (Button) findViewById(R.id.enquirySend);
        backLayout = (LinearLayout) findViewById(R.id.back);
        subscriptionDuration = (EditText) findViewById(R.id.subscriptionDuration);
        subscriptionNum = (EditText) findViewById(R.id.subscriptionNumber);
        addFav = findViewById(R.id.addFav);

        titleView.setText(getResources().getString(R.string.renewART));
        addFav.setVisibility(View.VISIBLE);
        idGenerator = new DateTimeProvider();
        session = new SessionManager(this);
        // The secret key and agent id read from the session become userKey and userToken, and both
        // are passed with every request below.
        userKey = session.getSecretKey();
        userToken = session.getAgentId();

        //Listener
        backLayout.setOnClickListener(new BackClickListener(this));
        // Each listener gets this activity, which lets it reach the public fields and methods
        // here.
        sendButton.setOnClickListener(new SendRenewalListener(this));
        addFav.setOnClickListener(new FavoriteClickListener(this));

    }

    public final void requestCharge() {

        // Enqueues the charge inquiry asynchronously. The callbacks touch views directly, which
        // works because Retrofit on Android delivers them on the main thread. The call passes the
        // literal v2 and an empty string ahead of the credentials, then the service code, number
        // and code.
        RetrofitClient.getInstance()
                .createService()
                .getShippingInvoice("v2", "", userToken, userKey, serviceCode, number, code)
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // Both callbacks first close the loading dialog and make sendButton
                        // clickable again, so every outcome leaves the screen ready for another
                        // inquiry.
                        progress.dialog.dismiss();
                        sendButton.setClickable(true);
                        // Only a successful HTTP status with a body is parsed. Anything else gets
                        // a retry message, err_try for a 5xx.
                        if(response.isSuccessful() && response.body() != null){
                            BillDetails billDetails = response.body();
                            String resp = billDetails.getStatus();
                            String message = billDetails.getMessage();
                            // On Success the five values are copied into fields, because
                            // showConfirmDialog displays them and payRenewal sends bill, totalCost
                            // and commission back to the server.
                            if (resp.equals("Success")){
                                bill = billDetails.getAmount();
                                serviceCost = billDetails.getServiceCost();
                                commission = billDetails.getCommission();
                                totalCost = billDetails.getTotalCost();
                                enoughCredit = billDetails.getHasEnoughCredit();

                                showConfirmDialog();
                            }else if(resp.equals("Error")
                                && message.equals("Invalied SecretKey ")) {
                                // The message comparison is exact, trailing space included, so any
                                // other wording of this error falls through to the plain message
                                // toast. Here Login starts without the task-clearing flags that
                                // payRenewal adds in the same case.
                                session.logout();
                                Intent login = new Intent(RenewART.this, Login.class);
                                startActivity(login);
                            }else {
                                Toast.makeText(RenewART.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }else if(response.code() >= 500){
                            Toast.makeText(RenewART.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(RenewART.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        progress.dialog.dismiss();
                        sendButton.setClickable(true);
                        // Failures map to three messages: one for a timeout, one for ServerError,
                        // and one for anything else.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(RenewART.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }else if(t instanceof ServerError){
                            Toast.makeText(RenewART.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(RenewART.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Saves this service as a favorite using only the service code and the credentials, without
     * number or code. Both callbacks make addFav clickable again and close the loading dialog
     * before handling the result.
     */
    public final void addToFavorites(){

        RetrofitClient.getInstance()
                .createService()
                .addFavorite(serviceCode, userToken, userKey)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        addFav.setClickable(true);
                        progress.dialog.dismiss();
                        if(response.isSuccessful() && response.body() != null){
                            String message = response.body().getMessage();
                            if (message.equals("Saved")){
                                Toast.makeText(RenewART.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                            }else if(message.equals("tookeen not found")
                                    || message.equals("user not found")) {
                                // Either of these two exact messages sends the user to a fresh
                                // Login task. Here Login is started before the session is cleared,
                                // the reverse of the order in requestCharge.
                                Intent login = new Intent(RenewART.this, Login.class);
                                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(login);
                                session.logout();
                            }else {
                                Toast.makeText(RenewART.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }else if(response.code() >= 500){
                            Toast.makeText(RenewART.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(RenewART.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFav.setClickable(true);
                        progress.dialog.dismiss();
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(RenewART.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }else if(t instanceof ServerError){
                            Toast.makeText(RenewART.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(RenewART.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });


    }

    /**
     * Builds a new dialog on each call, fills the four amount views from the fields saved by
     * requestCharge, and wires the yes and no buttons. yesButton is kept in a field because
     * payRenewal makes it clickable again after a rejected payment.
     */
    public final void showConfirmDialog(){
        final Dialog confirmDialog = new Dialog(this);
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.setContentView(R.layout.diaolg_evriza);

        TextView billTV = (TextView) confirmDialog.findViewById(R.id.passport_bill);
        TextView commisionTV = (TextView) confirmDialog.findViewById(R.id.passport_commision);
        TextView serviceCostTV = (TextView) confirmDialog.findViewById(R.id.passport_serviceCost);
        TextView totalCostTV = (TextView) confirmDialog.findViewById(R.id.passport_totalCost);
        TextView phoneNum = (TextView) confirmDialog.findViewById(R.id.phone_number_air);
        LinearLayout phoneNumLayout = (LinearLayout) confirmDialog.findViewById(R.id.lin_phone);
        yesButton = (Button) confirmDialog.findViewById(R.id.yes);
        Button noButton = (Button) confirmDialog.findViewById(R.id.no);

        billTV.setText(bill);
        commisionTV.setText(commission);
        serviceCostTV.setText(serviceCost);
        totalCostTV.setText(totalCost);
        phoneNumLayout.setVisibility(View.GONE);
        phoneNum.setVisibility(View.VISIBLE);
        confirmDialog.show();

        // Without enough credit, the yes button is hidden and no is relabelled with the
        // insufficient-credit text, leaving the no button to close the dialog. sendButton and the
        // loading dialog are reset here because no payment will follow.
        if (!enoughCredit) {
            yesButton.setVisibility(View.GONE);
            noButton.setText(getResources().getString(R.string.notenough_credit));
            sendButton.setClickable(true);
            progress.dialog.dismiss();
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Connectivity is checked before paying. yes is disabled first so a second tap
                // cannot start another payment while this one is in flight, and the dialog stays
                // open so yes can be re-enabled after a rejection.
                if(NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    yesButton.setClickable(false);
                    progress.show(Boolean.valueOf(false));
                    payRenewal();
                }else
                    Toast.makeText(RenewART.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling dismisses the dialog and makes sendButton clickable again so a new
                // inquiry can be made.
                confirmDialog.dismiss();
                sendButton.setClickable(true);
            }
        });

    }

    /**
     * Pays the charge confirmed in showConfirmDialog, sending back bill, totalCost and commission
     * from the inquiry together with number and code. serviceCost is not sent, and the last three
     * arguments are empty strings.
     */
    public final void payRenewal(){

        RetrofitClient.getInstance()
                .createService()
                .payInvoiceWithDate(userToken, userKey, serviceCode, number, code,
                        bill, totalCost, commission, "", "", "")
                .enqueue(new Callback<PayBillResponse>() {
                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        progress.dialog.dismiss();
                        if(response.isSuccessful() && response.body() != null){

                            String resp = response.body().getResponse();
                            String message = response.body().getMessage();

                            if (resp.equals("Success")){
                                // The invoice id becomes operationNumber, which is the operation
                                // line printed on the receipt image.
                                operationNumber = response.body().getInvoiceId();

                                Toast.makeText(RenewART.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                                showSuccessDialog();
                            }else if(resp.equals("Error")
                                    && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent login = new Intent(RenewART.this, Login.class);
                                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(login);
                            }else {
                                // After a rejected payment, yes is made clickable again so the
                                // user can retry from the confirm dialog, which is still open.
                                yesButton.setClickable(true);
                                Toast.makeText(RenewART.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            yesButton.setClickable(true);
                            // Same status mapping as the other calls: a code of 500 or above gives
                            // err_try, and anything lower gives pleaseTryagain.
                            Toast.makeText(RenewART.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        progress.dialog.dismiss();

                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(RenewART.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        }else if(t instanceof ServerError){
                            Toast.makeText(RenewART.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(RenewART.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Shows the post-payment dialog with two actions. close clears the task and opens Home. Share
     * saves the receipt image once storage write permission is held.
     */
    public final void showSuccessDialog(){
        final Dialog shareDailog = new Dialog(this);
        shareDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        shareDailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        shareDailog.setContentView(R.layout.dialog_share);
        LinearLayout cardLayoyt = (LinearLayout) shareDailog.findViewById(R.id.share);
        LinearLayout close = (LinearLayout) shareDailog.findViewById(R.id.close);

        shareDailog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(RenewART.this, Home.class);
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(home);
            }
        });
        cardLayoyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without WRITE_EXTERNAL_STORAGE, the permission is requested with code 100 and
                // nothing is saved on this tap. Once the permission is granted, a later tap passes
                // the check and calls saveCardImage.
                if (ContextCompat.checkSelfPermission(RenewART.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(RenewART.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                } else {
                    saveCardImage(RenewART.this);
                }
            }
        });
    }

    // Draws the payment receipt onto an image, saves it to Downloads and shares it
    public static void saveCardImage(RenewART renewART){
        // The drawable sets the receipt size. The output bitmap is created with the drawable's
        // width and height in ARGB_4444, and every later horizontal position is measured against
        // imageConv.getWidth().
        Bitmap imageConv = BitmapFactory.decodeResource(renewART.getResources(), R.drawable.newimage);
        Bitmap bitmap = Bitmap.createBitmap(imageConv.getWidth(), imageConv.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Each receipt line pairs an Arabic label with a field value. Because this is string
        // concatenation, a field that is still null is printed as the text null.
        String numberText = "الرقم  :  " + renewART.number;
        String billText = "قيمة الفاتورة  :  " + renewART.bill;
        String totalcostText = "اجمالي التكلفة  :  " + renewART.totalCost;
        String operationText = "رقم العملية  :  " + renewART.operationNumber;

        String title = renewART.getResources().getString(R.string.renewART);

        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        // Text size follows the device screen width in pixels, not the bitmap size. A screen 1080
        // pixels wide gives 26 for the title and 22 for the detail rows, while any width under 450
        // gives 16 throughout.
        if (renewART.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(26);

        int xPos = 0, yPos = 0;

        canvas.drawBitmap(imageConv, xPos, yPos, null);

        Bitmap sealImage = BitmapFactory.decodeResource(renewART.getResources(), R.drawable.image_blutooth);
        xPos = 0;
        // The seal is drawn centered horizontally with its top at xPos, which is 0 here. yPos
        // becomes the title baseline, 10 pixels above the seal's bottom edge: a seal 200 pixels
        // tall puts the title baseline at y 190.
        yPos = sealImage.getHeight() - 10;
        try {
            canvas.drawBitmap(sealImage, (imageConv.getWidth() - sealImage.getWidth()) / 2, xPos, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float width = paint.measureText(title);

        // Each line is centered by starting it at half the spare width; for example, an 800-pixel
        // image and a 300-pixel title give x 250.
        canvas.drawText(title, (imageConv.getWidth() - width) / 2, yPos, paint);

        // The first detail row sits 60 pixels below the title baseline. Later rows step 40 pixels
        // on narrow screens and 55 otherwise.
        yPos = yPos+60;
        if (renewART.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(22);

        float phoneNumWidth = paint.measureText(numberText);
        canvas.drawText(numberText, (imageConv.getWidth() - phoneNumWidth) / 2, yPos, paint);
        if (renewART.getScreenWidth() < 450)
            yPos = yPos + 40;
        else
            yPos = yPos + 55;
        float billwidth = paint.measureText(billText);

        canvas.drawText(billText, (imageConv.getWidth() - billwidth) / 2, yPos, paint);

        if (renewART.getScreenWidth() < 450)
            yPos = yPos + 40;
        else
            yPos = yPos + 55;

        // The total cost row goes back to the title size, 26 on wider screens, before it is
        // measured, so its width and centering use the larger text.
        if (renewART.getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(26);

        float totalCostWidth = paint.measureText(totalcostText);
        canvas.drawText(totalcostText, (imageConv.getWidth() - totalCostWidth) / 2, yPos, paint);

        if (renewART.getScreenWidth() < 450)
            yPos = yPos + 40;
        else
            yPos = yPos + 55;

        float operationWidth = paint.measureText(operationText);
        canvas.drawText(operationText, (imageConv.getWidth() - operationWidth) / 2, yPos, paint);

        if (renewART.getScreenWidth() < 450)
            yPos = yPos + 40;
        else
            yPos = yPos + 55;

        // A line of underscores, centered like the rows, closes the receipt below the operation
        // number.
        String separate = "_____________________________";

        float separateWidth = paint.measureText(separate);
        canvas.drawText(separate, (imageConv.getWidth() - separateWidth) / 2, yPos, paint);

        FileOutputStream fout = null;

        renewART.getScreenWidth();

        File imgMemo = null;
        try {
            // Output goes to a folder in the public Downloads directory named after the app_name
            // string plus Cards. The folder and its parents are created if they are absent.
            imgMemo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + renewART.getResources().getString(R.string.app_name) + "Cards" );
            if(!imgMemo.exists())
                imgMemo.mkdirs();

            // The file name joins number, the timestamp from idGenerator and .png, with card in
            // front. For example, number 12345 and timestamp T give card12345T.png in that folder.
            String filname = renewART.number.concat(renewART.idGenerator.getTimestamp()).concat(".png");
            // imgMemo is reassigned from the folder to the file itself, so url below is the full
            // file path.
            fout = new FileOutputStream(imgMemo = new File(imgMemo + "/" + "card" + filname ));

            // The bitmap is written as JPEG at quality 100. The stream is flushed and closed
            // before sharing so the file is complete when another app reads it.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            String url = imgMemo.toString();

            renewART.shareCardImage(url);

        } catch (IOException e) {
            // Only IOException is caught; it is logged and reported with pleaseTryagain, and no
            // share is started.
            Log.e("** err", e.toString());
            Toast.makeText(renewART, renewART.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the current display width in pixels from the default display's metrics.
     * saveCardImage compares it with 450 to choose text sizes and row spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }


    /**
     * Shares the saved image through a chooser. From API 24 on, a content URI from FileProvider is
     * used with a read grant, since file URIs passed to other apps are rejected there. The
     * authority string must match a provider declared in the manifest. Request code 10 is what
     * onActivityResult waits for.
     */
    public final void shareCardImage(String path){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");

        File screenshotPath = new File(path);

        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.drarevel.edfa3lywallet.provider", screenshotPath);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(screenshotPath);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivityForResult(Intent.createChooser(intent, "Share card with"), 10);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the share chooser started in shareCardImage
        if (requestCode == 10) {
            // Any result code, including a cancel, leads Home with the task cleared, ending the
            // payment flow.
            Intent home = new Intent(this, Home.class);
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
    }
}
