/*
 * Shows a bill inquiry result passed in by the launching Intent, pays the bill through the
 * Retrofit service, and then draws, saves and shares a receipt image. onCreate reads the
 * serialized summary under "BillDetails" plus the "Phone" and "Title" extras into public fields,
 * fills the views from them and wires click listeners that receive this activity. A successful
 * payBill stores the returned invoiceId and opens the share dialog. Share checks the storage
 * permission (request 100), then saveCardImage writes the image and shareCard opens a chooser
 * (request 10). When the chooser returns, onActivityResult sends the user to MainHome and clears
 * the task.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills;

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
import android.view.Display;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import app.ui.internetbills.WePaymentHomeClickListener;
import com.wallet.core.screens.payments.internet.WePaymentInquiryClickListener;
import app.ui.internetbills.WePaymentClickListener;
import com.wallet.core.screens.payments.internet.WePaymentUpdateClickListener;
import com.wallet.core.adapters.PackageAdapter;
import com.wallet.core.models.bills.BillPackage;
import app.core.main.models.inquiry.InvoiceSummaryResponse;
import com.wallet.core.models.bills.PackageUsage;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views and bill data are public fields so code holding the activity, such as the static
 * saveCardImage, can read them directly.
 */
public class WePayment extends BaseActivity {



    public TextView clientNameText;
    public TextView serviceCostText;
    public TextView commissionCostText;
    public TextView totalAmountText;
    public Button payBillButton;
    public Button inquiryButton;
    public Button updateBillButton;

    public EditText weBillEditText;
    public LinearLayout offersLayout;
    public LinearLayout billLayout;
    public LinearLayout packageDetailsLayout;
    public RecyclerView packagesRecycler;
    public TextView offerNameText;
    public TextView priceText;
    public TextView startBillText;
    public TextView endBillText;
    public TextView totalText;
    public TextView usedText;
    public TextView resultText;
    public TextView creditPackageText;
    public TextView statusText;

    public TextView toolbarTitle;
    public LinearLayout backLayout;
    public LinearLayout preAmountLayout;
    public LinearLayout statusLayout;

    /**
     * loadingDialog's inner dialog is dismissed on every payment outcome; userId and centerNumber
     * come from the session and are the first two payment arguments.
     */
    public LoadingDialog loadingDialog;
    public String userId;
    public String centerNumber;

    /**
     * Amounts stay as the strings the summary returned: they are sent unchanged with the payment
     * and printed as-is on the receipt.
     */
    public String invoiceAmount;
    public String serviceCost;
    public String commissionCost;
    public String totalAmount;
    public String phone;
    public String title;
    public String billReference;
    public String clientName;
    public String creditPackage;
    public String status;
    public ArrayList<String> offers;
    public ArrayList<BillPackage> packages;
    /**
     * Drives only the pay button's visibility; a false value hides it, so payment cannot start
     * from this screen.
     */
    public boolean payable;
    /**
     * Starts empty so the receipt's operation-number line has a value even before a successful
     * payment sets it.
     */
    public String invoiceId = "";
    public String billCategory;
    public SessionManager sessionManager;
    public DateTimeProvider dateTimeProvider;
    public ServiceApi serviceApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_payemnt);


        toolbarTitle = (TextView) findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);

        payBillButton = (Button) findViewById(R.id.paybill);
        clientNameText = (TextView) findViewById(R.id.client_name);
        serviceCostText = (TextView) findViewById(R.id.serv_cost);
        commissionCostText = (TextView) findViewById(R.id.comm_cost);
        totalAmountText = (TextView) findViewById(R.id.total_amount);

        billLayout = (LinearLayout) findViewById(R.id.linBill);
        weBillEditText = (EditText) findViewById(R.id.textWeBill);
        offersLayout = (LinearLayout) findViewById(R.id.layoutOffers);
        packagesRecycler = (RecyclerView) findViewById(R.id.recyclePackages);
        updateBillButton = (Button) findViewById(R.id.updateBill);
        inquiryButton = (Button) findViewById(R.id.inquiry);
        offerNameText = (TextView) findViewById(R.id.offerName);
        priceText = (TextView) findViewById(R.id.price);
        startBillText = (TextView) findViewById(R.id.startBill);
        endBillText = (TextView) findViewById(R.id.endBill);
        totalText = (TextView) findViewById(R.id.total);
        usedText = (TextView) findViewById(R.id.used);
        resultText = (TextView) findViewById(R.id.result);
        creditPackageText = (TextView) findViewById(R.id.creditPackage);
        statusText = (TextView) findViewById(R.id.status);
        packageDetailsLayout = (LinearLayout) findViewById(R.id.detailsNewWe);
        preAmountLayout = (LinearLayout) findViewById(R.id.layoutPreAmount);
        statusLayout = (LinearLayout) findViewById(R.id.layoutStatus);


        dateTimeProvider = new DateTimeProvider();

        loadingDialog = new LoadingDialog(this);
        serviceApi = RetrofitClient.getInstance().createService();
        sessionManager = new SessionManager(this);

        // The session's secret key is the value sent as the user id; the agent id becomes the
        // center number.
        userId = sessionManager.getSecretKey();
        centerNumber = sessionManager.getAgentId();

        // If the extra is absent, every summary field keeps its default (null, or false for
        // payable) and only the Intent strings below are set.
        InvoiceSummaryResponse billSummary = (InvoiceSummaryResponse) getIntent().getSerializableExtra("BillDetails");
        if (billSummary != null) {

            invoiceAmount = billSummary.getInvoiceAmount();
            serviceCost = billSummary.getServiceCost();
            commissionCost = billSummary.getCommissionCost();
            totalAmount = billSummary.getTotalAmount();
            payable = billSummary.isPayable();
            billReference = billSummary.getBillReference();
            clientName = billSummary.getClientName();
            billCategory = billSummary.getBillCategory();
            status = billSummary.getStatus();
            creditPackage = billSummary.getCreditPackage();
            offers = billSummary.getOffers();
            packages = billSummary.getPackages();


        }
        phone = getIntent().getStringExtra("Phone");
        title = getIntent().getStringExtra("Title");

        // Optional rows are hidden rather than left blank when the summary has no status or credit
        // package.
        if (status != null)
            statusText.setText(status);
        else
            statusLayout.setVisibility(View.GONE);

        if (creditPackage != null)
            creditPackageText.setText(creditPackage);
        else
            preAmountLayout.setVisibility(View.GONE);


        // offers and packages are both read without a null check, so the summary must supply both
        // lists, even if empty; an empty offers list hides its section.
        if (offers.size() == 0)
            offersLayout.setVisibility(View.GONE);
        else {
            offersLayout.setVisibility(View.VISIBLE);

            // Offers are listed vertically in the recycler through PackageAdapter, which receives
            // the offer strings.
            PackageAdapter offerAdapter = new PackageAdapter(offers);
            packagesRecycler.setLayoutManager(
                    new LinearLayoutManager(packagesRecycler.getContext(), LinearLayoutManager.VERTICAL, false));
            packagesRecycler.setAdapter(offerAdapter);

        }
        // Only the first package is shown; any further entries in the list are ignored.
        if (packages.size() == 0)
            packageDetailsLayout.setVisibility(View.GONE);
        else {
            packageDetailsLayout.setVisibility(View.VISIBLE);

            String price = packages.get(0).getPrice();
            String offerName = packages.get(0).getOfferName();
            String startBill = packages.get(0).getStartDate();
            String endBill = packages.get(0).getEndDate();

            // The usage strings must parse as numbers for the subtraction below.
            PackageUsage offerUsage = packages.get(0).getUsage();
            String total = offerUsage.getTotal();
            String result = offerUsage.getResult();
            String used = offerUsage.getUsed();

            totalText.setText(total);
            resultText.setText(result);

            // The text shown in the "used" view is total minus used: total "100" and used "30"
            // give 70.0, displayed as "70.0" by double-to-string conversion.
            double totalPlusMinus = Double.parseDouble(total) - Double.parseDouble(used);
            usedText.setText(totalPlusMinus + "");
            priceText.setText(price);
            offerNameText.setText(offerName);
            startBillText.setText(startBill);
            endBillText.setText(endBill);


        }

        clientNameText.setText(clientName);
        serviceCostText.setText(serviceCost);
        commissionCostText.setText(commissionCost);
        totalAmountText.setText(totalAmount);

        toolbarTitle.setText(title);

        // The update button is always shown, while the pay button follows the payable flag from
        // the summary.
        updateBillButton.setVisibility(View.VISIBLE);

        if (payable == false)
            payBillButton.setVisibility(View.GONE);
        else
            payBillButton.setVisibility(View.VISIBLE);


        // Each listener is built with this activity, so it can reach the activity's fields and
        // methods.
        backLayout.setOnClickListener(new WePaymentHomeClickListener(this));
        payBillButton.setOnClickListener(new WePaymentClickListener(this));


        inquiryButton.setOnClickListener(new WePaymentInquiryClickListener(this));
        updateBillButton.setOnClickListener(new WePaymentUpdateClickListener(this));


    }

    /**
     * Returns the default display's width in pixels; saveCardImage compares it with 450 to pick
     * text sizes and line spacing.
     */
    public final int getScreenWidth() {
        Display display = getWindowManager().getDefaultDisplay();
        android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        return width;
    }


    // Draws the payment receipt on a card image, saves it to Downloads and shares it.
    public static void saveCardImage(WePayment webActivity) {


        // The background drawable fixes the receipt's size; the blank ARGB_4444 bitmap of the same
        // size is the canvas target that is later saved.
        Bitmap bitmap = BitmapFactory.decodeResource(webActivity.getResources(), R.drawable.newimage); //get cardview background image
        Bitmap temp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(temp);
        // Each receipt line is a fixed Arabic label, a colon separator and one field value: phone,
        // invoice amount, total amount and invoiceId.
        String code = "رقم التليفون" + "  :  ";
        String pin = code + webActivity.phone;
        String Amount = "قيمة الفاتورة" + "  :  ";
        String AmountCode = Amount + webActivity.invoiceAmount;
        String Cost = "اجمالي التكلفة" + "  :  ";
        String CostAmount = Cost + (webActivity.totalAmount);
        String ing = "رقم العملية" + "  :  ";
        String operationId = ing + (webActivity.invoiceId + "");
        String cardname = webActivity.title;

        canvas.drawColor(Color.WHITE);
        Paint maintextpaint = new Paint();

        maintextpaint.setAntiAlias(true);
        maintextpaint.setColor(Color.BLACK);
        // Displays under 450 px wide get 16 px text; wider ones get 26 px for the title.
        if (webActivity.getScreenWidth() < 450)
            maintextpaint.setTextSize(16);
        else
            maintextpaint.setTextSize(26);

        canvas.drawBitmap(bitmap, 0, 0, null);  // background image


        Bitmap toptextpaint = BitmapFactory.decodeResource(webActivity.getResources(), R.drawable.image_blutooth); // header image on cardview

        // The title baseline sits 10 px above the bottom of the header image, so its height sets
        // all later line positions: a 120 px header puts the title at 110 and the phone line at
        // 170.
        int txtSize = toptextpaint.getHeight() - 10;
        int startXTxt = 0;

        try {
            // Centers the header image: an 800 px background and a 300 px header give x = 250. If
            // drawing fails, the exception is only logged and the text is still drawn.
            startXTxt = (bitmap.getWidth() - toptextpaint.getWidth()) / 2;  // center the header image horizontally

            canvas.drawBitmap(toptextpaint, startXTxt, 0F, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float CodehulfTextLength = maintextpaint.measureText(cardname);
        // Text is centered the same way, by subtracting its measured width from the background
        // width and halving the result.
        canvas.drawText(cardname, (bitmap.getWidth() - CodehulfTextLength) / 2f, txtSize, maintextpaint); //header text
        txtSize = txtSize + 60;


        // Phone and amount lines use 22 px on wide displays and keep 16 px on narrow ones.
        if (webActivity.getScreenWidth() < 450)
            maintextpaint.setTextSize(16);
        else
            maintextpaint.setTextSize(22);
        float PinhulfTextLength = maintextpaint.measureText(pin);
        canvas.drawText(pin, (bitmap.getWidth() - PinhulfTextLength) / 2f, txtSize, maintextpaint);

        // Line spacing is 40 px on narrow displays and 55 px on wide ones, added after each line.
        if (webActivity.getScreenWidth() < 450)
            txtSize = txtSize + 40;
        else
            txtSize = txtSize + 55;

        float AmountHulfTextLength = maintextpaint.measureText(AmountCode);
        canvas.drawText(AmountCode, (bitmap.getWidth() - AmountHulfTextLength) / 2f, txtSize, maintextpaint);

        if (webActivity.getScreenWidth() < 450)
            txtSize = txtSize + 40;
        else
            txtSize = txtSize + 55;

        // The total-cost and operation-number lines return to the larger 26 px size on wide
        // displays.
        if (webActivity.getScreenWidth() < 450)
            maintextpaint.setTextSize(16);
        else
            maintextpaint.setTextSize(26);


        float CostAmountHulfLength = maintextpaint.measureText(CostAmount);
        canvas.drawText(CostAmount, (bitmap.getWidth() - CostAmountHulfLength) / 2f, txtSize, maintextpaint);

        if (webActivity.getScreenWidth() < 450)
            txtSize = txtSize + 40;
        else
            txtSize = txtSize + 55;


        float opreationIdHulfTextLength = maintextpaint.measureText(operationId);
        canvas.drawText(operationId, (bitmap.getWidth() - opreationIdHulfTextLength) / 2f, txtSize, maintextpaint);


        if (webActivity.getScreenWidth() < 450)
            txtSize = txtSize + 40;
        else
            txtSize = txtSize + 55;

        // A row of underscores drawn below the operation number closes the receipt.
        float lineHulfTextLength = maintextpaint.measureText("_____________________________");
        canvas.drawText("_____________________________", (bitmap.getWidth() - lineHulfTextLength) / 2f, txtSize, maintextpaint);

        webActivity.getScreenWidth();


        try {
            // Receipts go into a folder in the public Downloads directory named after the app name
            // plus "Cards", created with any missing parents.
            File mydir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS) + "/" + webActivity.getResources().getString(R.string.app_name) + "Cards");
            if (!mydir.exists())
                mydir.mkdirs();

            // The file name joins the phone number, a timestamp from dateTimeProvider and ".png",
            // prefixed with "card"; the bitmap is written with JPEG compression at quality 100.
            String fname = webActivity.phone.concat(webActivity.dateTimeProvider.getTimestamp()).concat(".png");
            FileOutputStream out = new FileOutputStream(new File(mydir + "/card" + fname));
            temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

            // The path is rebuilt the same way as the output file so shareCard opens exactly the
            // file just written.
            String fullPath = mydir + "/card" + fname;
            webActivity.shareCard(fullPath);

        } catch (IOException e) {
            // On any I/O failure the error is logged and a retry toast is shown; no share is
            // attempted.
            String err = e.toString() + "";
            Log.e("** err", err);
            Toast.makeText(webActivity, webActivity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }


    }


    /**
     * Sends the bill fields with empty strings in two positions. The call is queued
     * asynchronously, and both callbacks run on the main thread, where Retrofit on Android
     * delivers them.
     */
    public final void payBill() {

        Call<PayBillResponse> call = RetrofitClient.getInstance().createService().payInvoiceWithDate(centerNumber, userId, "195", phone, "", invoiceAmount, totalAmount, commissionCost, clientName, billReference, "");
        call.enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {

                // Dismissed first so the dialog closes whatever the response turns out to be.
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful()) {

                    if (response.body() != null) {
                        String status = response.body().getResponse();
                        // "Success" stores the invoiceId used as the receipt's operation number,
                        // then offers sharing. Only "Error" is handled otherwise; any other status
                        // shows nothing.
                        if (status.equals("Success")) {
                            invoiceId = response.body().getInvoiceId();
                            loadingDialog.dialog.dismiss();
                            Toast.makeText(WePayment.this, R.string.paiddone, Toast.LENGTH_LONG).show();

                            showShareDialog();
                        } else {
                            if (status.equals("Error")) {
                                String msg = response.body().getMessage();

                                // This exact message text, trailing space included, means the
                                // session key was rejected: the session is cleared and Login opens
                                // with the task cleared, so the user cannot go back here.
                                if (msg.equals("Invalied SecretKey ")) {
                                    sessionManager.logout();
                                    Intent intent = new Intent(WePayment.this, Login.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(WePayment.this, msg, Toast.LENGTH_SHORT).show();
                                    loadingDialog.dialog.dismiss();
                                }
                            }

                        }
                    } else {
                        loadingDialog.dialog.dismiss();
                        Toast.makeText(WePayment.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    }

                } else {
                    loadingDialog.dialog.dismiss();
                    // HTTP 500 and above shows the server-error text; any other unsuccessful code
                    // shows the generic retry text.
                    Toast.makeText(WePayment.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();

                // Timeouts get the connection message, ServerError gets the server message, and
                // every other failure gets the generic retry text.
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(WePayment.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(WePayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WePayment.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shows a title-less dialog with a transparent background and two actions: close returns home,
     * and share produces the receipt.
     */
    public final void showShareDialog() {

        Dialog dialog = new Dialog(WePayment.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout close = (LinearLayout) dialog.findViewById(R.id.close);

        LinearLayout share = (LinearLayout) dialog.findViewById(R.id.share);

        dialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing goes to MainHome in a new cleared task, so the paid bill screen leaves
                // the back stack.
                Intent intent = new Intent(WePayment.this, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                WePayment.this.startActivity(intent);
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without write-storage permission, the request is made with code 100 and
                // onRequestPermissionsResult draws the receipt once it is granted; otherwise the
                // receipt is drawn now.
                if (ContextCompat.checkSelfPermission(WePayment.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                        PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(WePayment.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            100);
                } else {
                    saveCardImage(WePayment.this);
                }
            }
        });
    }


    /**
     * Builds an ACTION_SEND intent for the saved image and starts a chooser with request code 10,
     * which onActivityResult checks.
     */
    public final void shareCard(String fullPath) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        File filemain = new File(fullPath);

        // From Android N, plain file URIs cannot be shared with other apps, so a FileProvider
        // content URI with a read grant is used. The authority string must match the provider
        // declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sharingIntent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(this,
                            "com.drarevel.edfa3lywallet.provider", filemain));
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else {
            sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(filemain));
        }
        // The chooser title is a fixed English string, not a resource.
        Intent myPackage = Intent.createChooser(sharingIntent, "Share card with");
        startActivityForResult(myPackage, 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on the share dialog's request code and only when the first result is a grant;
        // a denial leaves the user on the dialog with nothing saved.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCardImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the share chooser, whether or not anything was sent, goes to MainHome in
        // a new cleared task.
        if (requestCode == 10) {

            Intent intent = new Intent(WePayment.this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            WePayment.this.startActivity(intent);
        }
    }


}
