/*
 * Shows the bill that the inquiry screen found, pays it, and then offers a receipt image that can
 * be shared. onCreate copies the parcelled BillDetails and the insurance number, service id and
 * name from the intent into fields, and shows the pay button only when the bill is payable. Clicks
 * go to listener objects that are given this activity. payBill and payBillWithOperation send
 * different payment requests but handle the replies the same way: on "Success" they store the
 * operation number and open the success dialog. That dialog's share path asks for storage
 * permission with request code 100, draws the receipt in generateCardImage, saves it under
 * Downloads and opens a share chooser with request code 10, and the chooser's return leads to
 * MainHome.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.ServerError;
import app.payment.insurance.click.PayToInquiryListener;
import app.payment.insurance.click.PayInsuranceSubmitListener;
import app.bill.details.BillDetails;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.wallet.core.utils.SessionManager;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayInsurances extends BaseActivity {

    public LinearLayout backButton;
    public TextView titleView;
    public Button payButton;
    public TextView customerNameView;
    public TextView numberView;
    public TextView serviceView;
    public TextView totalView;
    public TextView amountView;

    /**
     * Used only for the timestamp that makes each saved receipt file name unique.
     */
    public DateTimeProvider uniqueIdGenerator;
    /**
     * Never assigned in this class, but every payment callback dismisses it, so it must be set
     * before a payment request starts.
     */
    public LoadingDialog loadingDialog;
    public SessionManager session;
    public String accessToken;
    public String userPhone;

    public String insuranceNumber;
    /**
     * Holds the bill's total cost, taken from getTotalCost. It is shown in totalView, drawn on the
     * receipt as the total line and sent by payBillWithOperation.
     */
    public String billId;
    public String serviceTitle;
    public String serviceName;
    public String serviceId;
    public String customerName;
    /**
     * The bill amount as text. It is shown in amountView and sent by payBillWithOperation.
     */
    public String totalAmount;
    /**
     * Copied from the bill. When false, the pay button is GONE, so no payment can start from this
     * screen.
     */
    public boolean payable;
    /**
     * Filled from a successful payment reply and printed on the receipt. It stays null until a
     * payment succeeds.
     */
    public String operationNumber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_insurances);

        customerNameView=(TextView)findViewById(R.id.insuranceCustomerName);
        numberView=(TextView)findViewById(R.id.numberInsurances);
        serviceView=(TextView)findViewById(R.id.serviceInsur);
        totalView=(TextView)findViewById(R.id.totalInsur);
        amountView=(TextView)findViewById(R.id.amountInsur);
        payButton=(Button)findViewById(R.id.payInsurance);
        titleView=(TextView)findViewById(R.id.titleToolbar);
        backButton=(LinearLayout)findViewById(R.id.back);

        uniqueIdGenerator=new DateTimeProvider();
        session=new SessionManager(this);
        accessToken=session.getSecretKey();
        userPhone=session.getAgentId();

        BillDetails billDetails=(BillDetails)getIntent().getParcelableExtra("BillDetails");
        serviceName=getIntent().getStringExtra("ServiceName");
        serviceId=getIntent().getStringExtra("ServiceID");

        insuranceNumber=getIntent().getStringExtra("InsuranceNumber");

        // Without BillDetails the views keep their layout text and the bill fields stay null, but
        // the click listeners below are still attached.
        if (billDetails != null){
            serviceTitle=billDetails.getServiceName();
            customerName=billDetails.getCustomerName();
            totalAmount=billDetails.getAmount();
            billId=billDetails.getTotalCost();
            payable=billDetails.isPayable();
            serviceCode=billDetails.getServiceCode();

            // A null name becomes "" so the field always holds a string afterwards. The view then
            // keeps its layout text.
            if (customerName!=null) {
                customerNameView.setText(customerName);
            } else {
                customerName="";
            }

            numberView.setText(insuranceNumber);
            amountView.setText(totalAmount);
            totalView.setText(billId);
            serviceView.setText(serviceTitle);
            titleView.setText(serviceName);

            // Visibility is set both ways so the button matches the bill's flag, whatever the
            // layout's default is.
            if (payable){
                payButton.setVisibility(View.VISIBLE);
            }else {
                payButton.setVisibility(View.GONE);
            }

        }

        backButton.setOnClickListener(new PayToInquiryListener(this));

        payButton.setOnClickListener(new PayInsuranceSubmitListener(this));


    }

    /**
     * Pays through payYanz and sends only the insurance number, key, service id and agent id, with
     * none of the bill amounts. Its reply handling matches payBillWithOperation line for line.
     */
    public final void payBill() {
        RetrofitClient.getInstance()
                .createService()
                .payYanz(insuranceNumber, accessToken, serviceId, userPhone)
                .enqueue(new Callback<PayBillResponse>() {

                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                       loadingDialog.dialog.dismiss();
                        // An HTTP error or an empty body lands here. A code of 500 or higher shows
                        // err_try and any other code shows pleaseTryagain, and the pay button is
                        // made clickable again for a retry.
                        if (!response.isSuccessful() || response.body() == null) {
                            payButton.setClickable(true);
                            Toast.makeText(PayInsurances.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        } else {
                            String status=response.body().getResponse();
                            String message=response.body().getMessage();

                            // operationNumber is stored before showSuccessDialog, so a receipt
                            // drawn from that dialog includes it.
                            if (status.equals("Success")) {
                                Toast.makeText(PayInsurances.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                                operationNumber=response.body().getOperationNumber();

                                showSuccessDialog();


                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent logout = new Intent(PayInsurances.this, Login.class);
                                logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(logout);
                            }
                            else {
                                payButton.setClickable(true);
                                Toast.makeText(PayInsurances.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        payButton.setClickable(true);
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(PayInsurances.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        } else if (t instanceof ServerError) {
                            Toast.makeText(PayInsurances.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(PayInsurances.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }

                    }
                });
    }


    /**
     * Sends the amount, the total cost and the service code copied from BillDetails, with empty
     * strings in the remaining slots. serviceCode is the field declared further down, which
     * onCreate fills.
     */
    public final void payBillWithOperation() {
        RetrofitClient.getInstance()
                .createService()
                .payInvoiceWithDate(userPhone,accessToken,serviceId,insuranceNumber,"",
                        totalAmount,billId,serviceCode,"","","")
                .enqueue(new Callback<PayBillResponse>() {

                    @Override
                    public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                        loadingDialog.dialog.dismiss();
                        if (!response.isSuccessful() || response.body() == null) {
                            payButton.setClickable(true);
                            Toast.makeText(PayInsurances.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        } else {
                            String status=response.body().getResponse();
                            String message=response.body().getMessage();

                            if (status.equals("Success")) {
                                Toast.makeText(PayInsurances.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                                operationNumber=response.body().getOperationNumber();

                                showSuccessDialog();


                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent logout = new Intent(PayInsurances.this, Login.class);
                                logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(logout);
                            }
                            else {
                                payButton.setClickable(true);
                                Toast.makeText(PayInsurances.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<PayBillResponse> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        payButton.setClickable(true);
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(PayInsurances.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        } else if (t instanceof ServerError) {
                            Toast.makeText(PayInsurances.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(PayInsurances.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }

                    }
                });
    }

    /**
     * Builds a dialog from dialog_share with no title and a transparent window background.
     * requestWindowFeature has to run before setContentView, because Android refuses window
     * features once content has been added.
     */
    public final void showSuccessDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);

        LinearLayout close=(LinearLayout) dialog.findViewById(R.id.close);
        LinearLayout share=(LinearLayout) dialog.findViewById(R.id.share);
        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayInsurances.this,MainHome.class);
                // Clearing the task means Back cannot return to the bill that was just paid.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without the permission, the image is drawn only after onRequestPermissionsResult
                // reports a grant for code 100. A denial does nothing.
                if (ContextCompat.checkSelfPermission(PayInsurances.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(PayInsurances.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                } else {

                    generateCardImage(PayInsurances.this);
                }
            }
        });

    }
    public String serviceCode;
    /**
     * Draws the receipt onto a blank bitmap the size of the newimage drawable. It paints white,
     * draws the background and a centred logo at the top, then writes the service name, the
     * insurance number, the total cost, the operation number and a rule line, each centred
     * horizontally. The method is static and reads everything through the activity passed in.
     * After the file is written, it hands the path to shareCardImage.
     */
    public static void generateCardImage(PayInsurances context){

        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.newimage);
        // ARGB_4444 stores two bytes per pixel, half the memory of ARGB_8888.
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmOverlay);

        String number_queey="رقم الوثيقة :  "+context.insuranceNumber;
        String total_queey="اجمالي التكلفة  :  "+context.billId;
        String operationNumber="رقم العملية  :  "+context.operationNumber;
        String service=context.serviceName;


        // The white fill goes first, and the background drawable is then painted over it at the
        // top-left corner.
        canvas.drawColor(Color.WHITE);
        // new antialiased Paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // text size in pixels
        if (context.getScreenWidth() < 450) {
            paint.setTextSize(16);
        }else{
            paint.setTextSize(26);
        }
        // draw the background image
        canvas.drawBitmap(bitmap, 0, 0, null);
        // logo image
        Bitmap img = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_blutooth);

        try {
            // The logo is centred over the width. If the logo is wider than the background, the x
            // offset turns negative and the logo is clipped on both sides. Exceptions are caught
            // for this one draw only.
            canvas.drawBitmap(img, (bitmap.getWidth() - img.getWidth())/2,0, null);

        }catch (Exception e){
            e.printStackTrace();
        }
        // Worked example on a 1080 px wide screen with a 200 px tall logo: the service name's
        // baseline is at 190, the number at 250, the total at 305, the operation number at 360 and
        // the rule at 415. Under 450 px the same logo gives 190, 250, 290, 330 and 370.
        int yPos = img.getHeight() - 10;

        float bounds = paint.measureText(service);
        // (image width − text width) / 2 centres each line. A line wider than the image starts at
        // a negative x and is cut off on both sides.
        canvas.drawText(service, (bitmap.getWidth() - bounds)/2, yPos, paint);
        yPos = yPos + 60;
        if (context.getScreenWidth() < 450) {
            paint.setTextSize(16);
        }else{
            paint.setTextSize(22);
        }
        float boundsnumber = paint.measureText(number_queey );
        canvas.drawText(number_queey, (bitmap.getWidth() - boundsnumber)/2, yPos, paint);

        if (context.getScreenWidth() < 450) {
            yPos = yPos + 40;
        }else{
            yPos = yPos + 55;
        }
          if (context.getScreenWidth() < 450) {
            paint.setTextSize(16);

        }else{
            paint.setTextSize(26);
        }
        float boundsprice = paint.measureText  (total_queey);
        canvas.drawText(total_queey, (bitmap.getWidth() - boundsprice)/2, yPos, paint);

        if (context.getScreenWidth() < 450) {
            yPos = yPos + 40;
        }else{
            yPos = yPos + 55;
        }

        float boundoperationNumber = paint.measureText(operationNumber   );
        canvas.drawText(operationNumber, (bitmap.getWidth() - boundoperationNumber)/2, yPos, paint);

        if (context.getScreenWidth() < 450) {
            yPos = yPos + 40;
        }else{
            yPos = yPos + 55;
        }


        float boundsbtm = paint.measureText   ("_____________________________");
        canvas.drawText("_____________________________", (bitmap.getWidth() - boundsbtm)/2, yPos,
                paint);

        FileOutputStream outStream;
        context.getScreenWidth();

        try {
            // The folder is the app name followed by "Cards" inside the public Downloads
            // directory, and it is created with any missing parents.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + context.getResources().getString(R.string.app_name) + "Cards");
            if (!file.exists()) {
                file.mkdirs();
            }

            // unique name generation
            String fileName = context.insuranceNumber.concat(context.uniqueIdGenerator.getTimestamp());
            fileName = fileName.concat(".png");
            outStream = new FileOutputStream(new File(file + "/card" + fileName));

            // compress and save picture
            bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();

            // The share sheet opens only after the file was written.
            // An IOException skips sharing entirely.
            context.shareCardImage(file + "/card" + fileName);


        } catch (IOException e) {
            // A failed write only logs and shows try_again, and the dialog stays open so the user
            // can tap share again.
            Log.e("** err", e.toString());
            Toast.makeText(context, context.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Returns the default display's width in pixels through the window manager. The receipt
     * compares it only against the 450 px threshold.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    public final void shareCardImage( String path) {
        Intent i = new Intent("android.intent.action.SEND");
        i.setType("image/*");
        File file = new File(path);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            i.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(PayInsurances.this,
                    "com.drarevel.edfa3lywallet.provider", file));
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            i.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        // Request code 10 ties the chooser's return to onActivityResult.
        startActivityForResult(Intent.createChooser(i, "Share card with"), 10);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant of the first permission under request 100 draws the card. A denial or an
        // empty result array, as after a cancelled request, does nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            generateCardImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the chooser, including a cancel, goes to MainHome in a fresh task.
        if (requestCode == 10) {
            Intent intent = new Intent(PayInsurances.this,MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }

    }

}
