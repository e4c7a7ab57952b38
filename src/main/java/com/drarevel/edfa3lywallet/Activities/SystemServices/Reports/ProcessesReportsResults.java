/*
 * Loads the agent's transaction report for a date range taken from the launching intent, then lets
 * the user reprint a single entry either as a details dialog or as a card image that is saved to
 * Downloads and shared. onCreate starts the list request, and ProcessesReportsResultsCallback
 * handles its response. The adapter reports row actions through onShare and onDetails, and both go
 * through requestReport. A successful reprint response fills the shared fields in populateReport,
 * and drawAndSaveCard or showDetailsDialog then reads those fields, so populateReport must run
 * before either. loadingDialog_helper is created only in onCreate, and only when the device is
 * connected.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import app.reports.listeners.ProcessesReportsResultsBackListener;
import app.reports.listeners.ProcessesReportsResultsCallback;
import app.adapter.ReportAdapter;
import app.model.bill.BillItem;
import app.wallet.core.models.api.reprint.data.ReprintResponse;
import app.wallet.core.models.api.reprint.data.ReportDetails;
import app.network.RetrofitClient;
import app.wallet.core.printer.wireless.WirelessPrinter;
import app.util.NetworkUtils;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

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
 * Implements ReportAdapter.ReportActionListener so that the adapter's share and details actions
 * reach onShare and onDetails.
 */
public class ProcessesReportsResults extends BaseActivity implements ReportAdapter.ReportActionListener {
    public TextView titleToolbar;
    public ReportAdapter detailsAdapter;
    public LinearLayout back;
    public RecyclerView reportsRecyclerView;
    public String dateFrom, dateTo;
    public String userId, userToken,userName;
    public LoadingDialog loadingDialog_helper;
    /**
     * These hold the most recently requested reprint. populateReport overwrites them, and the
     * drawing and dialog code reads them; customerName and opertionId start as "" until the first
     * response arrives.
     */
    public String value,customerName ="",serialNumber,cardCode,serviceName,telephoneNumber,responseCode,dateTimeStr,dateStr,timeStr
            ,description,opertionId ="";
    /**
     * populateReport sets this from whether cardCode is null, and both drawAndSaveCard and
     * showDetailsDialog choose their lines and layouts by it.
     */
    public int cardType ;//0 for balance charge, 1 for card
    /**
     * Rebuilt only for response codes 217, 218 and 258; for any other code it keeps its previous
     * value, which is null before the first such response.
     */
    public ArrayList<BillItem> itemList ;
    public WirelessPrinter printerController = WirelessPrinter.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_processes_reports_results);
        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        reportsRecyclerView = findViewById(R.id.recycle_new_reports);
        // Both dates are read as plain strings from the intent extras and passed unchanged to
        // getAgentReports.
        dateTo = getIntent().getStringExtra("dateto_new");
        dateFrom = getIntent().getStringExtra("datefrom_new");
        titleToolbar.setText(getResources().getString(R.string.Processes));

        // userId falls back to "x" and the token to "" when the preference is missing, so the
        // request is sent even without stored credentials.
        userToken = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("usertoken", "");
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");
        userName = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userName", "");

        getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("printerType", "wireless");


        // When offline, only a toast is shown: no request is made and loadingDialog_helper stays
        // null.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            loadingDialog_helper = new LoadingDialog(ProcessesReportsResults.this);
            loadingDialog_helper.show(true);
            // The callback receives this activity so that it can use the public fields when the
            // list arrives.
            RetrofitClient.getInstance().createService().getAgentReports(userId, userToken, dateFrom, dateTo)
                    .enqueue(new ProcessesReportsResultsCallback(this));

        } else {
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

        back.setOnClickListener(new ProcessesReportsResultsBackListener(this));
    }

    @Override
    public void onShare(String title, String date) {
        // Shows the loading dialog that requestReport's callbacks dismiss; opType 0 selects the
        // save-and-share path.
        loadingDialog_helper.show(false);
        requestReport(title, date, 0);
    }

    @Override
    public void onDetails(String title, String date) {
        loadingDialog_helper.show(false);
        requestReport(title, date, 1);
    }

    /**
     * billId and date are the adapter's title and date arguments; date is not used as a date but
     * as the semicolon-separated detail text that populateReport splits into itemList.
     */
    public final void requestReport(String billId, String date, final int opType) {
        RetrofitClient.getInstance().createService().reprintReport(
                userId, userToken, billId
        ).enqueue(new Callback<ReprintResponse>() {
            @Override
            public void onResponse(Call<ReprintResponse> call, Response<ReprintResponse> response) {
                // Dismissed first, so the dialog closes on every response branch.
                loadingDialog_helper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String type = response.body().getStatus();
                    // The status must equal "Success" exactly; any other status text is shown to
                    // the user as it is.
                    if (type.equals("Success")) {
                        ReportDetails cardData = response.body().getData();
                        populateReport(cardData, date);
                        // opType 0 goes through the storage permission check before drawing; every
                        // other value opens the details dialog.
                        if (opType == 0)
                            requestStoragePermission();
                        else
                            showDetailsDialog();
                    } else {
                        Toast.makeText(ProcessesReportsResults.this, type, Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(ProcessesReportsResults.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ProcessesReportsResults.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ReprintResponse> call, Throwable t) {
                loadingDialog_helper.dialog.dismiss();
                // A timeout, a ServerError, and everything else each map to their own message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ProcessesReportsResults.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ProcessesReportsResults.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ProcessesReportsResults.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Copies the reprint fields into the activity and derives dateStr, timeStr, cardType, the
     * display serviceName and itemList from them.
     */
    public final void populateReport(ReportDetails  cardData, String details){
        value = String.valueOf(cardData.getValue());
        customerName = cardData.getCustomerName();
        serialNumber = cardData.getSerial();
        cardCode = cardData.getCardCode();
        serviceName = cardData.getServiceName();
        responseCode = String.valueOf(cardData.getResponseCode());
        telephoneNumber = cardData.getTelephone();
        dateTimeStr = cardData.getDateTime();
        opertionId = cardData.getOperationId();
        description = cardData.getDescription();
        int i;
        // Splits dateTimeStr at its first space: for "ab cd" the loop stops at i=2, giving dateStr
        // "ab" and, below, timeStr "cd".
        for (i = 0; i < dateTimeStr.length(); i++) {
            if (dateTimeStr.charAt(i) == ' ') {
                dateStr = dateTimeStr.substring(0, i);
                break;
            }
        }
        // no space found: the time part starts after the first character
        if (i >= dateTimeStr.length())
            i = 0;
        // Everything after the first space becomes the time, so any later spaces are kept in
        // timeStr.
        timeStr = dateTimeStr.substring(i + 1, dateTimeStr.length());

        // A null cardCode marks a balance charge. Otherwise the entry is a card, and serviceName
        // may be swapped for a fixed card label picked by keywords in description or serviceName;
        // the first branch that matches wins, and with no match the name is kept.
        if (cardCode == null){
            cardType = 0;
        }else {
            cardType = 1;
            if (description.contains("كروت")  && description.contains("فودافون"))
                serviceName = "كارت فودافون";
            else if (serviceName.contains("كروت")  && (serviceName.contains("أورانج") || serviceName.contains("اورانج"))) {
                serviceName = "كارت فودافون";
                serviceName = "كارت اورانج";
            }
            else if (serviceName.contains("كروت")  && serviceName.contains("اتصالات"))
                serviceName = "كارت اتصالات";
            else if (serviceName.contains("كروت") && (serviceName.contains("وي") || serviceName.contains("وى")))
                serviceName = "كارت وي";
        }

        // Only these three response codes carry itemized details in the date argument.
        if (responseCode.equals("217") || responseCode.equals("218")|| responseCode.equals("258")) {
            itemList = new ArrayList<>();
            ArrayList<String> cardInfoList =new ArrayList<>();
            int lastIndex = 0;
            // Without any ';', cardInfoList stays empty and itemList ends up empty.
            if (details.contains(";")){
                for (int k = 0 ;k < details.length() ;k++){
                    if(details.charAt(k) == ';'){
                        // For "a:1;b:2", k=3 adds "a:1" and sets lastIndex to 3; after the loop,
                        // ";b:2" becomes " b:2". Every piece after the first therefore begins with
                        // a space, which ends up in its key.
                        cardInfoList.add(details.substring(lastIndex,k).replace(';',' '));
                        lastIndex = k;
                    }
                }
                cardInfoList.add(details.substring(lastIndex).replace(';',' '));
            }
            for (int j = 0; j < cardInfoList.size(); j++) {
                BillItem billItem = new BillItem();
                // The key is the text before the first ':' and the value is the text after it; a
                // piece with no ':' makes indexOf return -1, and substring(0, -1) throws.
                String tag = cardInfoList.get(j).substring(0, cardInfoList.get(j).indexOf(':'));
                // This local value shadows the value field, so the field is not changed here.
                String value = cardInfoList.get(j).substring(cardInfoList.get(j).indexOf(':')+1);
                billItem.setKey(tag);
                billItem.setValue(value);
                itemList.add(billItem);
            }
        }
    }

    /**
     * Request code 100 must match the case in onRequestPermissionsResult; if permission is already
     * granted, the card is drawn immediately.
     */
    public void requestStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
        } else {
            drawAndSaveCard();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 100 is handled, and it goes straight to drawAndSaveCard.
        switch (requestCode) {
            case 100:
                drawAndSaveCard();
                break;
        }
    }

    /**
     * Renders the current report onto a copy of the background drawable, with every text line
     * centred, then writes it to Downloads and hands it to shareImage.
     */
    public final void drawAndSaveCard() {
        Bitmap cardImage = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);

        // The overlay matches the background's size, so all coordinates below are relative to that
        // image, not to the screen.
        Bitmap bmOverlay = Bitmap.createBitmap(cardImage.getWidth(), cardImage.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bmOverlay);

        String opId = "رقم العملية  :  " + opertionId;
        String service = serviceName;
        String tme = "التوقيت  :  "+dateStr+"  "+timeStr;
        String name = "اسم المركز  :  "+userName;

        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        // The screen width in pixels picks both the text size (16 below 450 px, otherwise 25) and
        // the line step used below (40 or 55).
        if (getScreenWidth() < 450)
            paint.setTextSize(16);
        else
            paint.setTextSize(25);
        // Drawn over the white fill, so transparent areas of the background show white.
        canvas.drawBitmap(cardImage, 0, 0, null);

        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.image_blutooth);

        // The first baseline is 10 px above the bottom of the icon, which is drawn at the top, so
        // the service name overlaps the icon's lower edge.
        int y = icon.getHeight() - 10;

        try {
            // Centres the icon horizontally using integer division of the width difference.
            canvas.drawBitmap(icon, (cardImage.getWidth() - icon.getWidth()) / 2, 0, null);
        }catch (Exception e){
            e.printStackTrace();
        }

        float x = paint.measureText(service);
        // Each line is centred as (image width − text width) / 2; with a 600 px image and 200 px
        // of text, the text starts at x = 200.
        canvas.drawText(service, (cardImage.getWidth() - x) / 2, y, paint);

        // A fixed 60 px gap follows the service name, whatever the screen width.
        y = y+60;

        String phoneNum ,code,serial,charge;
        // A balance charge draws two lines (phone and amount), a card draws three (code, serial
        // and value), and any other cardType draws neither.
        if (cardType == 0){
            phoneNum = "رقم التليفون  :  " + telephoneNumber;
            charge = "قيمة الشحن  :  " + value;

            x = paint.measureText(phoneNum);
            canvas.drawText(phoneNum, (cardImage.getWidth() - x) / 2, y, paint);
            if (getScreenWidth() < 450)
                y = y+40;
            else
                y = y+55;
            x = paint.measureText(charge);
            canvas.drawText(charge, (cardImage.getWidth() - x) / 2, y, paint);
        } else if (cardType == 1){
            code = "رقم الكارت  :  " + cardCode;
            serial = "رقم المسلسل  :  " + serialNumber;
            charge = "قيمة الكارت  :  " + value;

            x = paint.measureText(code);
            canvas.drawText(code, (cardImage.getWidth() - x) / 2, y, paint);
            if (getScreenWidth() < 450)
                y = y+40;
            else
                y = y+55;
            x = paint.measureText(serial);
            canvas.drawText(serial, (cardImage.getWidth() - x) / 2, y, paint);
            if (getScreenWidth() < 450)
                y = y+40;
            else
                y = y+55;
            x = paint.measureText(charge);
            canvas.drawText(charge, (cardImage.getWidth() - x) / 2, y, paint);
        }
        // The operation id, time, centre name and rule line follow, each one step lower than the
        // last.
        if (getScreenWidth() < 450)
            y = y+40;
        else
            y = y+55;

        x = paint.measureText(opId);
        canvas.drawText(opId, (cardImage.getWidth() - x) / 2, y, paint);
        if (getScreenWidth() < 450)
            y = y+40;
        else
            y = y+55;

        x = paint.measureText(tme);
        canvas.drawText(tme, (cardImage.getWidth() - x) / 2, y, paint);
        if (getScreenWidth() < 450)
            y = y+40;
        else
            y = y+55;

        x = paint.measureText(name);
        canvas.drawText(name, (cardImage.getWidth() - x) / 2, y, paint);
        if (getScreenWidth() < 450)
            y = y+40;
        else
            y = y+55;

        x = paint.measureText("_____________________________");
        canvas.drawText("_____________________________", (cardImage.getWidth() - x) / 2, y, paint);

        if (getScreenWidth() < 450)
            y = y+20;
        else
            y = y+30;

        // Images go into a folder named after the app plus "Cards" inside the public Downloads
        // directory.
        String saveImage = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS) + "/"+getResources().getString(R.string.app_name)+"Cards";

        try {
            File dir = new File(saveImage);
            if (!dir.exists()) {
                dir.mkdirs();
                Log.e("** IsCreated", "False");
            }

            // The file name comes from the phone number or the card code, so a repeat share of the
            // same number or code overwrites the earlier file.
            if (cardType == 0)
                saveImage = saveImage + "/card" + telephoneNumber + ".png";
            else if (cardType == 1)
                saveImage = saveImage + "/card" + cardCode +  ".png";

            // If the file cannot be written, nothing is shared.
            FileOutputStream fOut = new FileOutputStream(new File(saveImage));
            bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
            fOut.close();

            // Reached only after the stream has closed without an IOException.
            shareImage(saveImage);

        } catch (IOException e) {
            Log.e("** err", e.toString());
        }
    }

    /**
     * Width in pixels of the default display; drawAndSaveCard compares it against 450.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    public final void shareImage(String saveImage) {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        File imageFile = new File(saveImage);
        Uri imageUri;
        // From Android N onward, the image is shared through a content URI from the FileProvider
        // authority with a read grant; older versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(this,
                    "com.drarevel.edfa3lywallet.provider", imageFile);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, "Share card with"));
    }

    public final void showDetailsDialog(){
        final Dialog cardDialog = new Dialog(ProcessesReportsResults.this);
        cardDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background shape show.
        cardDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cardDialog.setContentView(R.layout.dialog_details_report);
        cardDialog.show();

        TextView customerName_text,telephonenum_text,chargecode_text,serialnum_text,cardValue_text,valueCharge_text,
                opertionId_text,oprationTime_text,serviceName_text;
        LinearLayout layoutClient ,layoutCharge ,layoutCard;

        telephonenum_text = cardDialog.findViewById(R.id.telephoneNum);
        customerName_text = cardDialog.findViewById(R.id.customerName);
        valueCharge_text = cardDialog.findViewById(R.id.valueCharge);
        cardValue_text = cardDialog.findViewById(R.id.cardValue);
        chargecode_text = cardDialog.findViewById(R.id.chargeCode);
        serialnum_text = cardDialog.findViewById(R.id.serial);
        opertionId_text = cardDialog.findViewById(R.id.operationID);
        oprationTime_text = cardDialog.findViewById(R.id.timeOperation);
        serviceName_text = cardDialog.findViewById(R.id.serviceName);
        layoutClient = cardDialog.findViewById(R.id.layoutClient);
        layoutCharge = cardDialog.findViewById(R.id.layoutCharge);
        layoutCard = cardDialog.findViewById(R.id.layoutChargeCard);

        serviceName_text.setText(serviceName);
        if (cardType == 0) {
                layoutCharge.setVisibility(View.VISIBLE);
                layoutCard.setVisibility(View.GONE);
                // The customer row is hidden when the name is the literal text "null" or "-".
                if (!customerName.equals("null") && !customerName.equals("-")) {
                    //show the customerName only if it exists
                    customerName_text.setText(customerName);
                    layoutClient.setVisibility(View.VISIBLE);
                } else {
                    layoutClient.setVisibility(View.GONE);
                }
                valueCharge_text.setText(value);
                telephonenum_text.setText(telephoneNumber);

        }else if (cardType == 1){
            layoutCharge.setVisibility(View.GONE);
            layoutCard.setVisibility(View.VISIBLE);
            String newCardCode = "";
            // Drops dashes and spaces, so "12-34 56" becomes "123456". The cleaned code overwrites
            // the cardCode field until the next populateReport.
            for (int k=0;k < cardCode.length();k++){
                if (cardCode.charAt(k) != '-' && cardCode.charAt(k) != ' ')//remove spaces and dashes
                    newCardCode = newCardCode + cardCode.charAt(k);
            }
            cardCode = newCardCode;
            chargecode_text.setText(cardCode);
            serialnum_text.setText(serialNumber);
            cardValue_text.setText(value);
        }
        opertionId_text.setText(opertionId);
        // Shows the date and time parts from populateReport joined by a single space.
        oprationTime_text.setText(dateStr + " " + timeStr);
    }
}
