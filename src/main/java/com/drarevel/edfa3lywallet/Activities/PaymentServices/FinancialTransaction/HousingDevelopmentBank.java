/*
 * Runs a loan-installment payment screen in three asynchronous steps: an inquiry, a confirmation
 * dialog, and a payment request. requestEnquiry fills the shared amount, commission, total, name
 * and credit fields from the server reply and opens showConfirmDialog. Its confirm button calls
 * requestPayment, which sends those same fields back, stores the returned invoice id and opens
 * showSuccessDialog. From there the user can draw a receipt bitmap, save it under Downloads and
 * share it, with a storage-permission round trip when needed. Finishing the share chooser, or
 * closing the success dialog, returns to Home with the task cleared. A separate addToFavorites
 * call saves serviceCode as a favorite.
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
import app.payment.callbacks.HousingSubmitListener;
import app.payment.callbacks.HousingHomeListener;
import app.payment.callbacks.HousingPayListener;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.utils.DateTimeProvider;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.bill.payment.PayBillResponse;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;

/**
 * All shared state lives in public fields so the click listeners built in onCreate, the Retrofit
 * callbacks and the static saveCard can read and write it. Callbacks run on the main thread, so
 * each field is written by one step and read by the next.
 */
public class HousingDevelopmentBank extends BaseActivity {
    public TextView titleToolbar;
    public LinearLayout back,addFav;
    public EditText fawryNum,nationalID,installmentsNum;
    public Button enquiry,yes;
    public SessionManager session;
    public String secretKey,username;
    /**
     * These are empty until requestEnquiry succeeds, apart from fawryNumber, nationalId and
     * serviceNumber. Those three must be set before requestEnquiry runs, because no code in this
     * class copies the EditTexts into them.
     */
    public String amount,serviceName,commission,totalAmount,customerName,fawryNumber,nationalId,serviceNumber;
    /**
     * This is boxed and only set by a successful inquiry, so showConfirmDialog must not run before
     * that or unboxing it throws.
     */
    public Boolean hasCredit;
    public Dialog dialog;
    /**
     * This is never created in this class, yet both addToFavorites and requestEnquiry dismiss it
     * in every callback. The caller must assign and show it before starting either request.
     */
    public LoadingDialog progressDialog;
    public LoadingDialog loadingDialog;
    /**
     * This holds the invoice id from a successful payment and is printed on the receipt. It stays
     * empty until requestPayment succeeds.
     */
    public String operationNumber="";
    /**
     * The same code is sent with the favorite, inquiry and payment requests, so changing it moves
     * all three to another service.
     */
    public String serviceCode="462";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_housing_development_bank);
        fawryNum=(EditText)findViewById(R.id.fawryNum);
        nationalID=(EditText)findViewById(R.id.nationalID);
        installmentsNum=(EditText)findViewById(R.id.installmentsNum);
        enquiry=(Button)findViewById(R.id.enquiry);
        titleToolbar=(TextView)findViewById(R.id.titleToolbar);
        back=(LinearLayout)findViewById(R.id.back);
        addFav=(LinearLayout)findViewById(R.id.addFav);
        titleToolbar.setText(getResources().getString(R.string.housingDevelopmentBank));
        addFav.setVisibility(View.VISIBLE);
        // Credentials are read once here. A later logout in a callback does not clear these
        // copies, but each logout path leaves this screen for Login.
        session=new SessionManager(this);
        secretKey=session.getSecretKey();
        username=session.getAgentId();
        // Only the listeners are attached here. Whatever they trigger must set progressDialog and
        // the input fields before the matching request starts.
        enquiry.setOnClickListener(new HousingSubmitListener(this));
        back.setOnClickListener(new HousingHomeListener(this));
        addFav.setOnClickListener(new HousingPayListener(this));

    }
    /**
     * The favorite request is asynchronous. Both callbacks make addFav clickable again and dismiss
     * progressDialog, so a caller that disabled the button and showed the dialog gets both undone
     * whatever the result.
     */
    public final void addToFavorites(){
        RetrofitClient.getInstance().createService().addFavorite(serviceCode,username,secretKey).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                addFav.setClickable(true);
                progressDialog.dialog.dismiss();
                if (response.isSuccessful()&&response.body()!=null){
                    String response1=response.body().getStatus();
                    // Status strings are compared exactly, including case and spelling. Any status
                    // not listed falls through to the last branch and is shown to the user as raw
                    // text.
                    if(response1.equals("Saved")){
                        Toast.makeText(HousingDevelopmentBank.this, getResources().getText(R.string.addFav),Toast.LENGTH_SHORT).show();
                    }
                    else if (response1.equals("tookeen not found")||response1.equals("user not found")){
                        Intent intent=new Intent(HousingDevelopmentBank.this,Login.class);
                        // These flags start Login as a fresh task and drop this screen's back
                        // stack, so Back cannot return to the wallet after the session is cleared
                        // on the next line.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        session.logout();
                    }
                    else {
                        Toast.makeText(HousingDevelopmentBank.this,response1,Toast.LENGTH_SHORT).show();
                    }
                }else if (response.code() >= 500) {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                addFav.setClickable(true);
                progressDialog.dialog.dismiss();
                // Order matters here: a timeout is checked first, and every other Throwable that
                // is not a ServerError gets the generic try_again message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                }
                else if(t instanceof ServerError){
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                }
                else {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });
    }
    /**
     * This builds a new Dialog on every call and stores it in the dialog field. requestPayment
     * later dismisses whatever that field holds, so it always refers to the latest confirmation
     * shown.
     */
    public final void showConfirmDialog(){
        dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_financial_transaction);
        yes=dialog.findViewById(R.id.yes_fin);
        Button no=dialog.findViewById(R.id.no_fin);
        TextView amountTxt=dialog.findViewById(R.id.fin_amount);
        TextView commissionTxt=dialog.findViewById(R.id.fin_commision);
        TextView serviceNameTxt=dialog.findViewById(R.id.fin_service);
        TextView totalAmountTxt=dialog.findViewById(R.id.total_fin);
        TextView customerNameTxt = dialog.findViewById(R.id.customerName);
        TextView textSure = dialog.findViewById(R.id.textSure);
        commissionTxt.setText(commission);
        serviceNameTxt.setText(serviceName);
        totalAmountTxt.setText(totalAmount);
        amountTxt.setText(amount);
        customerNameTxt.setText(customerName);
        textSure.setText(getResources().getString(R.string.payInstallment));
        customerNameTxt.setVisibility(View.VISIBLE);
        dialog.show();
        // Without enough credit, the confirm button is hidden and the cancel button's label
        // becomes the not-enough-credit notice, so only dismissal is possible.
        if (hasCredit){
            yes.setVisibility(View.VISIBLE);
        }
        else {
            yes.setVisibility(View.GONE);
            no.setText(getResources().getString(R.string.notenough_credit));
        }
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked before disabling the button. Offline, the button stays
                // clickable and only a toast appears, so the user can retry.
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // The button is disabled before the request so a second tap cannot send a
                    // duplicate payment. It is not re-enabled afterwards, because each outcome
                    // either leaves the screen or dismisses this dialog.
                    yes.setClickable(false);
                    // loadingDialog is created here just before requestPayment, which dismisses it
                    // in both callbacks. Calling requestPayment by any other path needs this set
                    // first.
                    loadingDialog = new LoadingDialog(HousingDevelopmentBank.this);
                    loadingDialog.show(false);
                    requestPayment();
                }
                else {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * This returns the width of the default display in physical pixels, not dp. saveCard compares
     * it to 450 to pick text sizes and line gaps.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;
        return width;
    }
    /**
     * The first argument is passed as given. The other arguments come from the shared fields, so
     * the input fields must be filled first.
     */
    public final void requestEnquiry() {
       RetrofitClient.getInstance().createService().getShippingInvoice("v2",fawryNumber,username,secretKey,serviceCode,serviceNumber,nationalId).enqueue(new Callback<BillDetails>() {
           @Override
           public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
               progressDialog.dialog.dismiss();
               if (response.isSuccessful() && response.body() != null) {
                   BillDetails enquiryResponse = response.body();
                   String response1=enquiryResponse.getStatus();
                   String message=enquiryResponse.getMessage();
                   // Only a status of exactly "Success" stores the bill values and opens the
                   // confirmation. On that path the enquiry button stays unclickable, and
                   // requestPayment's failure branches make it clickable again.
                   if(response1.equals("Success")) {
                       amount = enquiryResponse.getAmount();
                       serviceName = enquiryResponse.getServiceName();
                       commission = enquiryResponse.getCommission();
                       totalAmount = enquiryResponse.getTotalCost();
                       hasCredit = enquiryResponse.getHasEnoughCredit();
                       customerName=enquiryResponse.getCustomerName();
                       showConfirmDialog();
                   }
                   else if(response1.equals("Error")&&message.equals("Invalied SecretKey ")){
                       session.logout();
                       Intent intent=new Intent(HousingDevelopmentBank.this,Login.class);
                       startActivity(intent);
                   }
                   else {
                       enquiry.setClickable(true);
                       Toast.makeText(HousingDevelopmentBank.this, message,Toast.LENGTH_SHORT).show();
                   }
               } else {
                   enquiry.setClickable(true);
                   Toast.makeText(HousingDevelopmentBank.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
               }

           }

           @Override
           public void onFailure(Call<BillDetails> call, Throwable t) {
               progressDialog.dialog.dismiss();
               enquiry.setClickable(true);
               if (t instanceof SocketTimeoutException) {
                   Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

               } else if (t instanceof ServerError) {
                   Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

               } else {
                   Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

               }

           }
       });
    }

    public final void requestPayment() {
        // The amounts go back exactly as the inquiry returned them, with no local arithmetic. The
        // two empty strings are sent as literal empty arguments.
        RetrofitClient.getInstance().createService().payInvoiceWithDate(username,secretKey,serviceCode,serviceNumber,nationalId,amount,totalAmount,
                commission,"","",fawryNumber).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String response1=response.body().getResponse();
                    String message=response.body().getMessage();
                    // On success the invoice id must be stored before showSuccessDialog, because
                    // saveCard reads operationNumber when the receipt is drawn.
                    if(response1.equals("Success")) {
                        Toast.makeText(HousingDevelopmentBank.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        operationNumber = response.body().getInvoiceId();
                        showSuccessDialog();
                    }
                    else if(response1.equals("Error")&&message.equals("Invalied SecretKey ")){
                        session.logout();
                        Intent intent=new Intent(HousingDevelopmentBank.this,Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                    else {
                        // On failure the confirmation dialog is closed and the enquiry button is
                        // enabled again, so the user can run a fresh inquiry. On success the
                        // confirmation stays open under the success dialog.
                        dialog.dismiss();
                        enquiry.setClickable(true);
                        Toast.makeText(HousingDevelopmentBank.this, message, Toast.LENGTH_SHORT).show();

                    }
                } else {
                    enquiry.setClickable(true);
                    dialog.dismiss();
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                dialog.dismiss();
                enquiry.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(HousingDevelopmentBank.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });
    }

    /**
     * This local Dialog hides the dialog field, so the confirmation stored there is neither
     * replaced nor dismissed here.
     */
    public final void showSuccessDialog() {
        Dialog dialog=new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded shape in dialog_share show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout close=dialog.findViewById(R.id.close);
        LinearLayout share=dialog.findViewById(R.id.share);
        dialog.show();
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Closing starts Home as a new task and clears the stack, so this screen and its
                 // dialogs are discarded rather than dismissed one by one.
                 Intent intent=new Intent(HousingDevelopmentBank.this,Home.class);
                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                 startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If write access is not yet granted, it is requested with code 100. saveCard then
                // runs from onRequestPermissionsResult only if the user allows it; a refusal does
                // nothing.
                if (ContextCompat.checkSelfPermission(HousingDevelopmentBank.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HousingDevelopmentBank.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                } else {
                    saveCard(HousingDevelopmentBank.this);
                }
            }
        });

    }
    // Draws the payment receipt card, saves it to Downloads and shares it
    public static void saveCard(HousingDevelopmentBank emergencyNum) {
        // The card is as large as the newimage drawable, so every x position below is centred on
        // that width. For example, a 720-pixel-wide card and a 300-pixel-wide line give x = (720 -
        // 300) / 2 = 210.
        Bitmap bmOverlay = BitmapFactory.decodeResource(emergencyNum.getResources(),R.drawable.newimage);
        // ARGB_4444 uses 2 bytes per pixel, half of ARGB_8888, at the cost of colour depth in the
        // saved image.
        Bitmap bitmap = Bitmap.createBitmap(bmOverlay.getWidth(), bmOverlay.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Each receipt line is a fixed label prefix joined to a shared field. A null serviceNumber
        // or totalAmount is appended as the text "null".
        String serviceNum1=new StringBuilder("الرقم  :  ").append(emergencyNum.serviceNumber).toString();
        String totalAmount1=new StringBuilder("اجمالي التكلفة  :  ").append(emergencyNum.totalAmount).toString();
        String operationNum1=new StringBuilder("رقم العملية  :  ").append(emergencyNum.operationNumber).toString();
        String tottle=emergencyNum.getResources().getString(R.string.housingDevelopmentBank);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        if (emergencyNum.getScreenWidth()<450){
            paint.setTextSize(16);
        }
        else {
            paint.setTextSize(26);
        }
        // The background is drawn over the white fill, then the header image is centred at the
        // top, and text is drawn over both in that order.
        canvas.drawBitmap(bmOverlay, 0, 0, null);
        Bitmap bitmap1 = BitmapFactory.decodeResource(emergencyNum.getResources(), R.drawable.image_blutooth);
        // The title baseline sits 10 pixels above the header image's bottom edge. For a 200-pixel
        // header, that gives y = 190, then the service number is at 250.
        int y = bitmap1.getHeight()-10;
        try {
            canvas.drawBitmap(bitmap1, (bmOverlay.getWidth() - bitmap1.getWidth()) / 2, 0, null);
        }
        catch (Exception e){
            e.printStackTrace();
        }
        float textWidth=paint.measureText(tottle);
        canvas.drawText(tottle, (bmOverlay.getWidth()-textWidth)/2,y, paint);
        y=y+60;
        if (emergencyNum.getScreenWidth()<450){
            paint.setTextSize(16);
        }
        else {
            paint.setTextSize(22);
        }
        float textWidth1=paint.measureText(serviceNum1);
        canvas.drawText(serviceNum1, (bmOverlay.getWidth()-textWidth1)/2,y, paint);
        // The line gap is 40 pixels on narrow displays and 55 otherwise. From y = 250 the total
        // lands at 290 or 305, the operation number at 330 or 360, and the rule at 370 or 415.
        if (emergencyNum.getScreenWidth()<450){
            y=y+40;
        }
        else {
            y=y+55;
        }
        if (emergencyNum.getScreenWidth()<450){
            paint.setTextSize(16);
        }
        else {
            paint.setTextSize(26);
        }
        float textWidth2=paint.measureText(totalAmount1);
        canvas.drawText(totalAmount1, (bmOverlay.getWidth()-textWidth2)/2,y, paint);
        if (emergencyNum.getScreenWidth()<450){
            y=y+40;
        }
        else {
            y=y+55;
        }
        float textWidth3=paint.measureText(operationNum1);
        canvas.drawText(operationNum1, (bmOverlay.getWidth()-textWidth3)/2,y, paint);
        if (emergencyNum.getScreenWidth()<450){
            y=y+40;
        }
        else {
            y=y+55;
        }
        float textWidth4=paint.measureText("_____________________________");
        canvas.drawText("_____________________________", (bmOverlay.getWidth()-textWidth4)/2,y, paint);
        if (emergencyNum.getScreenWidth()<450){
        }
        else {
        }
        FileOutputStream fileOutputStream;
        try {
            // The folder is named after the app name with "Cards" appended, inside the public
            // Downloads directory. mkdirs creates any missing parent folders.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + emergencyNum.getResources().getString(R.string.app_name)+"Cards");
            if (!file.exists()) {
                file.mkdirs();
            }
            DateTimeProvider dates=new DateTimeProvider();
            // The serviceNumber followed by the timestamp from DateTimeProvider makes the name
            // unique per payment and time. The file ends up at
            // <folder>/card<serviceNumber><timestamp>.png.
            String currentDate = emergencyNum.serviceNumber.concat(dates.getTimestamp());
            String filename = currentDate.concat(".png");
            fileOutputStream = new FileOutputStream(new File(file + "/card" + filename));
            // The bitmap is encoded as JPEG at quality 100, whatever the file extension says.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();
            // Sharing starts only after the stream is closed, so the receiving app reads a
            // complete file. An IOException skips sharing and shows try_again.
            emergencyNum.shareImage(file + "/card" + filename);

        } catch (IOException e) {
            Log.e("** err", e.toString());
            Toast.makeText(emergencyNum, emergencyNum.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * The path must be one that saveCard has just written. Request code 10 links the chooser to
     * onActivityResult.
     */
    public final void shareImage(String path) {
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("image/*");
        File fileShare = new File(path);
        // From Android 7.0 on, file URIs in intents are rejected, so a content URI is built from
        // the given authority. The manifest must declare a FileProvider with that exact authority
        // covering this folder, and read permission is granted to the receiving app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(HousingDevelopmentBank.this, "com.drarevel.edfa3lywallet.provider", fileShare)); // path is a file location
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileShare));
        }
        startActivityForResult(Intent.createChooser(share, "Share card with"), 10);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This checks only the first result, which matches the single permission asked for with
        // code 100. An empty array means the request was cancelled and nothing is saved.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCard(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from the share chooser, including a cancel, returns to Home with the task
        // cleared, because resultCode is not checked.
        if (requestCode==10) {
            Intent intent = new Intent(this, Home.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

}
