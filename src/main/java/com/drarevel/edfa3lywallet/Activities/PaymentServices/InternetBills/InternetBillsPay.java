/*
 * Shows the details of an internet bill and, after payment, lets the agent share a receipt card
 * image. onCreate copies amounts and dates from the BillDetails extra into string fields and picks
 * the optional rows to show from the service id. It shows the pay button only for payable bills.
 * The receipt path runs through showShareDialog, onRequestPermissionsResult and saveCardImage:
 * once storage permission is granted, saveCardImage paints the fields onto a background image,
 * writes it under Downloads and calls shareCardFile. The chooser is started for result, and its
 * return sends the user to MainHome.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.ui.internetbills.PayClickListener;
import app.ui.internetbills.PayHomeClickListener;
import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Public fields are read by the click listeners and by the static saveCardImage. operationNumber
 * starts empty and onCreate does not set it, so the card prints whatever value it holds when
 * drawn.
 */
public class InternetBillsPay extends BaseActivity {
    public LinearLayout backLayout;
    public TextView duration;
    public LinearLayout durationLayout;
    public LinearLayout lin_bill_start;
    public LinearLayout lin_billend;
    public LinearLayout lin_clientname;
    public TextView billAmount;
    public TextView clientName;
    public TextView billStart;
    public TextView billEnd;
    public TextView serviceCost;
    public TextView commissionCost;
    public TextView totalAmount;
    public Button payButton;
    public TextView titleText;
    public String userKey;
    public String userName;
    public String billAmount_s;
    public String serviceCost_s;
    public String commissionCost_s;
    public String totalAmount_s;
    public String duration_s;
    public String clientName_s;
    public String billStart_s;
    public String billEnd_s;
    public String operationNumber = "";
    public String serviceId;
    public String phoneNumber;
    public String title;
    /**
     * Copied from BillDetails.isPayable; it decides whether the pay button is visible.
     */
    public Boolean isPayable;

    public SessionManager session;
    public ServiceApi apiClient;
    public LoadingDialog progressDialog;
    /**
     * Supplies the timestamp that makes each saved card file name different.
     */
    public DateTimeProvider idGenerator;

    /**
     * Draws a receipt card the size of the newimage drawable and saves it. Sizes depend on screen
     * width in pixels. Below 450, all text is 16 and lines are 40 px apart. Otherwise the title is
     * 26, the phone and bill lines are 22, the total, operation and rule lines are 26, and lines
     * are 55 px apart.
     */
    public static void saveCardImage(InternetBillsPay internetBillsPay) {
        Bitmap cardImage = BitmapFactory.decodeResource(internetBillsPay.getResources(), R.drawable.newimage);
        // The blank bitmap matches the background's size, so every text coordinate is in the
        // background's pixels.
        Bitmap cardBitmap = Bitmap.createBitmap(cardImage.getWidth(), cardImage.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(cardBitmap);
        String phoneLine = "رقم التليفون  :  " + internetBillsPay.phoneNumber;
        String billAmountLine = "قيمة الفاتورة  :  " + internetBillsPay.billAmount_s;
        String totalLine = "اجمالي التكلفة  :  " + internetBillsPay.totalAmount_s;
        String operationLine = "رقم العملية  :  " + internetBillsPay.operationNumber;

        // White fill, visible only where the background bitmap drawn over it is transparent.
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        if (internetBillsPay.getScreenWidth() < 450) {
            paint.setTextSize(16.0f);
        } else {
            paint.setTextSize(26.0f);
        }
        canvas.drawBitmap(cardImage, 0, 0, null);
        Bitmap icon = BitmapFactory.decodeResource(internetBillsPay.getResources(), R.drawable.image_blutooth);
        // The first baseline sits 10 px above the bottom of the icon, so the title overlaps the
        // icon's lower edge. For example, a 120 px icon puts the title at 110 and the phone line
        // at 170. On a narrow screen the bill line then lands at 210.
        int y = icon.getHeight() - 10;
        try {
            // Centers the icon horizontally: a 600 px card and a 200 px icon give x = 200. Integer
            // division drops any half pixel.
            int width = (cardImage.getWidth() - icon.getWidth()) / 2;
            canvas.drawBitmap(icon, width, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every line is centered the same way, at (card width minus measured text width) / 2,
        // using whatever text size the paint currently has.
        canvas.drawText(internetBillsPay.title, (cardImage.getWidth() - paint.measureText(internetBillsPay.title)) / 2.0f, y, paint);
        y += 60;
        if (internetBillsPay.getScreenWidth() < 450) {
            paint.setTextSize(16.0f);
        } else {
            paint.setTextSize(22.0f);
        }
        canvas.drawText(phoneLine, (cardImage.getWidth() - paint.measureText(phoneLine)) / 2.0f, y, paint);
        if (internetBillsPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        canvas.drawText(billAmountLine, (cardImage.getWidth() - paint.measureText(billAmountLine)) / 2.0f, y, paint);
        if (internetBillsPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        if (internetBillsPay.getScreenWidth() < 450) {
            paint.setTextSize(16.0f);
        } else {
            paint.setTextSize(26.0f);
        }
        canvas.drawText(totalLine, (cardImage.getWidth() - paint.measureText(totalLine)) / 2.0f, y, paint);
        if (internetBillsPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        canvas.drawText(operationLine, (cardImage.getWidth() - paint.measureText(operationLine)) / 2.0f, y, paint);
        if (internetBillsPay.getScreenWidth() < 450) {
            y += 40;
        } else {
            y += 55;
        }
        canvas.drawText("_____________________________", (cardImage.getWidth() - paint.measureText("_____________________________")) / 2.0f, y, paint);
        internetBillsPay.getScreenWidth();
        try {
            // The target folder is Downloads/<app_name>Cards, created along with any missing
            // parents.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + internetBillsPay.getResources().getString(R.string.app_name) + "Cards");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The name joins "card", the phone, the timestamp and ".png". For example, phone 0100
            // gives card0100 followed by the timestamp and .png in that folder.
            String fileName = internetBillsPay.phoneNumber.concat(internetBillsPay.idGenerator.getTimestamp()).concat(".png");
            String filePath = file + "/card" + fileName;
            // Only IOException is caught, so sharing happens only when the output stream opened
            // and closed.
            FileOutputStream out = new FileOutputStream(new File(filePath));
            cardBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            internetBillsPay.shareCardFile(filePath);
        } catch (IOException e) {
            // On failure only a try_again toast appears, and no share chooser opens.
            Log.e("** err", e.toString());
            Toast.makeText(internetBillsPay, internetBillsPay.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the width in pixels of the default display, read fresh on each call. saveCardImage
     * compares it with the 450 px threshold.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * Dialog shown after payment. Close returns to MainHome. Share draws and shares the card only
     * if write-storage permission is already granted. Otherwise it only requests the permission with
     * request code 100.
     */
    public final void showShareDialog() {
        // The dialog has no title bar and a transparent window background, so only the layout's
        // own shapes are visible.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout closeLayout = (LinearLayout) dialog.findViewById(R.id.close);
        LinearLayout shareLayout = (LinearLayout) dialog.findViewById(R.id.share);
        dialog.show();
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close starts MainHome as the only activity of a fresh task, which drops this
                // screen from the back stack.
                Intent intent = new Intent(InternetBillsPay.this, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                InternetBillsPay.this.startActivity(intent);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(InternetBillsPay.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(InternetBillsPay.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
                } else {
                    InternetBillsPay.saveCardImage(InternetBillsPay.this);
                }
            }
        });
    }

    /**
     * Offers the saved image to other apps. From Android N on, the file goes through FileProvider
     * under this app's authority, and the receiver gets temporary read permission. On older
     * versions a plain file Uri is passed. Request code 10 links the chooser to onActivityResult.
     */
    public final void shareCardFile(String filePath) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.drarevel.edfa3lywallet.provider", file));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
        }
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 100 from the share dialog, and only when the first result is a
        // grant. A denial leaves the user in the dialog with nothing drawn.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveCardImage(this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any return from the chooser, shared or cancelled, sends
        // the user to a fresh MainHome task.
        if (requestCode == 10) {
            Intent intent = new Intent(this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_bills_pay);
        lin_clientname = (LinearLayout) findViewById(R.id.lin_clientName);
        lin_billend = (LinearLayout) findViewById(R.id.lin_bill_end);
        lin_bill_start = (LinearLayout) findViewById(R.id.lin_billstart);
        payButton = (Button) findViewById(R.id.paybill);
        durationLayout = (LinearLayout) findViewById(R.id.lin_duration);
        duration = (TextView) findViewById(R.id.bill_duration);
        billAmount = findViewById(R.id.bill_amount);
        clientName = findViewById(R.id.client_name);
        billStart = (TextView) findViewById(R.id.bill_start);
        billEnd = findViewById(R.id.bill_end);
        serviceCost = findViewById(R.id.serv_cost);
        commissionCost = findViewById(R.id.comm_cost);
        totalAmount = findViewById(R.id.total_amount);
        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        idGenerator = new DateTimeProvider();
        session = new SessionManager(this);
        userKey = session.getAgentId();
        userName = session.getSecretKey();
        // If the extra is absent, the string fields and isPayable keep their null defaults.
        BillDetails billDetails = (BillDetails) getIntent().getParcelableExtra("BillDetails");
        // ServiceID must be present, because a switch on a null String throws
        // NullPointerException.
        serviceId = getIntent().getStringExtra("ServiceID");
        phoneNumber = getIntent().getStringExtra("Phone");
        title = getIntent().getStringExtra("Title");
        if (billDetails != null) {
            billAmount_s = billDetails.getAmount();
            serviceCost_s = billDetails.getServiceCost();
            commissionCost_s = billDetails.getCommission();
            totalAmount_s = billDetails.getTotalCost();
            duration_s = billDetails.getDuration();
            isPayable = billDetails.isPayable();
            clientName_s = billDetails.getCustomerName();
            billEnd_s = billDetails.getBillEnd();
            billStart_s = billDetails.getBillStart();
        }
        // Maps the service id to a layout kind: 3 gives 3, 125 gives 1, 126 gives 0, 289 gives 2,
        // and any other id gives -1. Kind -1 matches no case below, so the optional rows keep
        // their layout-defined visibility.
        int layoutType;
        switch (serviceId) {
            case "3":
                layoutType = 3;
                break;
            case "125":
                layoutType = 1;
                break;
            case "126":
                layoutType = 0;
                break;
            case "289":
                layoutType = 2;
                break;
            default:
                layoutType = -1;
                break;
        }
        // Kinds 0 to 2 always show the client name row, even when the name is empty.
        switch (layoutType) {
            case 0:
            case 1:
            case 2:
                lin_clientname.setVisibility(View.VISIBLE);
                clientName.setText(clientName_s);
                break;
            case 3:
                // For service 3, the name row is hidden when the name is empty.
                if (clientName_s.isEmpty()) {
                    lin_clientname.setVisibility(View.GONE);
                } else {
                    lin_clientname.setVisibility(View.VISIBLE);
                    clientName.setText(clientName_s);
                }
                // A duration replaces the start and end rows. Without one, each date row appears
                // only if its value is non-null. For example, with no duration, an end date and no
                // start date, only the end row shows.
                if (duration_s == null) {
                    if (billEnd_s == null) {
                        lin_billend.setVisibility(View.GONE);
                    } else {
                        lin_billend.setVisibility(View.VISIBLE);
                        billEnd.setText(billEnd_s);
                    }
                    if (billStart_s == null) {
                        lin_bill_start.setVisibility(View.GONE);
                    } else {
                        lin_bill_start.setVisibility(View.VISIBLE);
                        billStart.setText(billStart_s);
                    }
                } else {
                    durationLayout.setVisibility(View.VISIBLE);
                    duration.setText(duration_s);
                    lin_billend.setVisibility(View.GONE);
                    lin_bill_start.setVisibility(View.GONE);
                }
                break;
        }
        // These four amounts are filled in for every service, whichever layout kind was chosen.
        billAmount.setText(billAmount_s);
        serviceCost.setText(serviceCost_s);
        commissionCost.setText(commissionCost_s);
        totalAmount.setText(totalAmount_s);
        titleText.setText(title);
        if (!isPayable.booleanValue()) {
            payButton.setVisibility(View.GONE);
        } else {
            payButton.setVisibility(View.VISIBLE);
        }
        // The API client is created before the listeners are attached, so it already exists
        // whenever they run.
        apiClient = RetrofitClient.getInstance().createService();
        backLayout.setOnClickListener(new PayHomeClickListener(this));
        payButton.setOnClickListener(new PayClickListener(this));
    }
}
