/*
 * Runs the Etisalat charge-card purchase screen. On create it requests the "etisalat" product
 * list, and EtisalatProductsCallback handles the reply. It also wires the back, contact, enquiry
 * and favorite views to listener classes that receive this activity. The activity's public fields
 * act as shared state between it and those callbacks. populateCardTypeSpinner needs contacts to be
 * set first, and the confirmation dialog and receipt image read the phone, amount, commission,
 * cost, card code and operation fields. A confirmed payment goes through payInvoiceWithDate to
 * EtisalatBalanceCallback. The share dialog draws a receipt bitmap, saves it under Downloads and
 * opens a share chooser. Returning from that chooser always leads to MainHome.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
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
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.ServerError;
import app.cache.charge.mobile.EtisalatActionListener;
import app.cache.charge.mobile.EtisalatBalanceCallback;
import app.cache.charge.mobile.EtisalatHomeListener;
import app.cache.charge.mobile.EtisalatPayListener;
import app.cache.charge.mobile.EtisalatProductsCallback;
import app.cache.charge.mobile.EtisalatRefreshListener;
import app.adapter.SpinnerAdapter;
import app.model.service.ServiceAmount;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.network.ServiceApi;
import app.network.RetrofitClient;
import app.util.NetworkUtils;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargeEtisalatMard extends BaseActivity {

    public EditText phoneNumberField;
    public Spinner cardTypeSpinner;
    public Button enquiryButton;
    public LinearLayout progressLayout;
    public CardView chargeLayout;
    public TextView titleText;
    public LinearLayout backLayout,addFavoriteLayout;
    public ImageView contactImage;
    public String sessionToken,customerId;
    public SessionManager session;
    public ServiceApi apiService;
    public ArrayList<ServiceAmount> contacts;
    public ArrayList<String> phoneNumbers;
    public Dialog confirmDialog;
    public LoadingDialog loadingDialogHolder;
    public DateTimeProvider dateTimeProvider;
    /**
     * showChargeConfirmDialog, the payment request and saveCardImage read these values. They must
     * be filled before those methods run, because none of them sets the values itself.
     */
    public String phoneNumber, billAmount, commission, totalCost, cardCode, deviceId, operationNumber, serviceCost;
    public Button confirmButton;
    /**
     * When false, the confirmation dialog hides its confirm button and the question text, leaving
     * only the decline button relabelled with the not-enough-credit message.
     */
    public boolean hasEnoughCredit;
    /**
     * The same id goes to both addFavorite and payInvoiceWithDate, so favorites and payments are
     * recorded against one service.
     */
    public String serviceId = "292";
    /**
     * Filled only when a picked contact has two or more numbers. The chooser's click handler
     * indexes it by the selected row.
     */
    public String [] phoneOptions;
    /**
     * The chosen card's amount, sent as shhipping_val with the inquiry.
     */
    public String pendingValue;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_etisalat_mard);
        phoneNumberField = findViewById(R.id.airch_phnum);
        cardTypeSpinner = findViewById(R.id.spinnerCardType);
        enquiryButton =  findViewById(R.id.enquiryCharge);
        progressLayout = findViewById(R.id.layoutProgress);
        chargeLayout =  findViewById(R.id.layoutCharge);
        titleText =  findViewById(R.id.titleToolbar);
        backLayout =  findViewById(R.id.back);
        contactImage = findViewById(R.id.contact);
        addFavoriteLayout = findViewById(R.id.addFav);
        dateTimeProvider = new DateTimeProvider();
        session = new SessionManager(this);
        sessionToken = session.getSecretKey();
        customerId = session.getAgentId();
        titleText.setText(getResources().getString(R.string.chargeMardEtisalat));
        addFavoriteLayout.setVisibility(View.VISIBLE);
        // When offline, no product request is sent, the progress layout stays hidden and
        // chargeLayout is never revealed from here. Only a toast is shown.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()){
            progressLayout.setVisibility(View.VISIBLE);
            apiService = RetrofitClient.getInstance().createService();
            apiService.getServiceList("etisalat").enqueue(new EtisalatProductsCallback(this));
        }
        else
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

        backLayout.setOnClickListener(new EtisalatHomeListener(this));
        contactImage.setOnClickListener(new EtisalatActionListener(this));
        enquiryButton.setOnClickListener(new EtisalatPayListener(this));
        addFavoriteLayout.setOnClickListener(new EtisalatRefreshListener(this));
    }

    /**
     * Sends the favorite request with the service, agent and session key. Both the response and
     * the failure path re-enable addFavoriteLayout and dismiss the loading dialog, so the caller
     * is expected to disable and show them before calling. A "Saved" message gives a success
     * toast. A missing token or user logs out. Any other server message is shown as it is.
     */
    public final void addFavorite() {
        RetrofitClient.getInstance().createService().addFavorite(serviceId,customerId,sessionToken).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                addFavoriteLayout.setClickable(true);
                loadingDialogHolder.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String result = response.body().getMessage();
                    if (result.equals("Saved")) {
                        Toast.makeText(ChargeEtisalatMard.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                    } else if (result.equals("tookeen not found") || result.equals("user not found")) {
                        // The cleared task means Back cannot return to this screen after the
                        // session is dropped. The logout runs after the login screen is started.
                        Intent intLogin = new Intent(ChargeEtisalatMard.this, Login.class);
                        intLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intLogin);
                        session.logout();
                    } else {
                        Toast.makeText(ChargeEtisalatMard.this, result, Toast.LENGTH_SHORT).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText(ChargeEtisalatMard.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ChargeEtisalatMard.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                addFavoriteLayout.setClickable(true);
                loadingDialogHolder.dialog.dismiss();
                // Network failures are mapped to three messages. A timeout maps to notConnect, a
                // Volley ServerError maps to err_try, and every other throwable maps to try_again.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ChargeEtisalatMard.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ChargeEtisalatMard.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else
                    Toast.makeText(ChargeEtisalatMard.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Returns the display width in physical pixels. saveCardImage compares this value with 450 to
     * choose text sizes and line spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        return width;
    }

    /**
     * Request codes that onActivityResult and onRequestPermissionsResult use to tell results
     * apart. The two activity codes (0 and 10) must stay distinct, and so must the two permission
     * codes (500 and 100).
     */
    private static final int CONTACT_PICKER_RESULT = 0;
    private static final int CARD_SHARE_ACTIVITY_RESULT_CODE = 10;
    private static final int MY_PERMISSIONS_READ_CONTACTS = 500;
    private static final int MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE = 100;

    /**
     * Static entry point that lets the listener classes open the picker through the activity
     * instance they hold.
     */
    public static void openContacts(ChargeEtisalatMard activity) {
        activity.pickContact();
    }

    /**
     * Opens the contact picker directly when READ_CONTACTS is granted. Otherwise it requests the
     * permission, and onRequestPermissionsResult opens the picker once it is granted.
     */
    public final void pickContact() {

        //check read contacts permission
        int hasReadContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasReadContactsPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_READ_CONTACTS);
        } else {
            Intent contactPickerIntent =
                    new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);
        }
    }

    /**
     * Only the READ_CONTACTS request is handled here. Granting it opens the same picker intent as
     * pickContact, while denial or cancellation only logs. The storage request code falls through
     * with no action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_READ_CONTACTS: {
                // if request is cancelled, the values are empty
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent contactPickerIntent =
                            new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, CONTACT_PICKER_RESULT);

                } else {
                    Log.e("** permision","can't take it");
                }
                return;
            }
        }
    }




    /**
     * Builds the spinner labels from each ServiceAmount key, in list order, so spinner position i
     * matches contacts index i. contacts must already be set. After this, chargeLayout becomes
     * visible.
     */
    public final void populateCardTypeSpinner(){
        phoneNumbers = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            phoneNumbers.add(contacts.get(i).getKey());
        }

        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, phoneNumbers);
        cardTypeSpinner.setAdapter(spinnerAdapter);
        chargeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the post-payment dialog. Close goes to MainHome and clears the task. Share saves and
     * shares the receipt only if storage permission is already held. Otherwise it only requests
     * the permission, and the save runs on a later tap once access is granted.
     */
    public final void showShareDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout close =  dialog.findViewById(R.id.close);
        LinearLayout shareCard =  dialog.findViewById(R.id.share);
        dialog.show();

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intHome = new Intent(ChargeEtisalatMard.this, MainHome.class);
                intHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intHome);
            }
        });
        shareCard.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check write to external storage permission
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(ChargeEtisalatMard.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ChargeEtisalatMard.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_WRITE_EXTERNAL_STORAGE);
                } else {
                    saveCardImage(ChargeEtisalatMard.this);
                }

            }
        });
    }

    /**
     * Fills the confirmation dialog from the fields computed earlier: bill, commission, service
     * cost, total and phone number. The dialog layout is shared, and its passport-named views are
     * reused for these values.
     */
    public final void showChargeConfirmDialog() {
        confirmDialog = new Dialog(this);
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.setContentView(R.layout.diaolg_evriza);

        TextView amount = confirmDialog.findViewById(R.id.passport_bill);
        TextView comm = confirmDialog.findViewById(R.id.passport_commision);
        TextView serviceCostView = confirmDialog.findViewById(R.id.passport_serviceCost);
        TextView total = confirmDialog.findViewById(R.id.passport_totalCost);
        TextView numId = confirmDialog.findViewById(R.id.phone_number_air);
        TextView space = confirmDialog.findViewById(R.id.textSpace);
        LinearLayout linPhone = confirmDialog.findViewById(R.id.lin_phone);
        TextView sure = confirmDialog.findViewById(R.id.textSure);
        linPhone.setVisibility(View.VISIBLE);
        confirmButton = confirmDialog.findViewById(R.id.yes);
        Button decline = confirmDialog.findViewById(R.id.no);

        amount.setText(billAmount);
        total.setText(totalCost);
        comm.setText(commission);
        serviceCostView.setText(serviceCost);
        numId.setVisibility(View.VISIBLE);
        numId.setText(phoneNumber);
        confirmDialog.show();
        if (!hasEnoughCredit) {
            space.setVisibility(View.GONE);
            sure.setVisibility(View.GONE);
            confirmButton.setVisibility(View.GONE);
            decline.setText(getResources().getString(R.string.notenough_credit));
        }
        // On confirm, the button is made unclickable and the loading dialog is shown before the
        // request, which blocks a second submission while the payment is in flight. The dialog is
        // rebuilt on the next call, so the new button starts clickable again.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    confirmButton.setClickable(false);
                    loadingDialogHolder.show(false);
                    confirmDialog.dismiss();
                    // Argument order must match ServiceApi.payInvoiceWithDate; empty strings fill the
                    // slots this service does not use.
                    apiService.payInvoiceWithDate(customerId, sessionToken, serviceId, phoneNumber, "", billAmount, totalCost, commission, "", "", cardCode)
                            .enqueue(new EtisalatBalanceCallback(ChargeEtisalatMard.this));
                } else {
                    Toast.makeText(ChargeEtisalatMard.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        decline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });

        // Dismisses the shared loading dialog once the confirmation is on screen, so the two do
        // not overlap.
        loadingDialogHolder.dialog.dismiss();
    }

    /**
     * Draws a receipt onto a copy-sized bitmap of the background drawable. The header image is
     * centred at the top. The title baseline sits 10 px above the header's bottom edge. Each
     * following line is centred with x = (backgroundWidth - textWidth) / 2. For example, a
     * background 720 px wide and text 200 px wide put the text at x = 260.
     */
    public static void saveCardImage(ChargeEtisalatMard context) {
        Bitmap backgroundImage =  BitmapFactory.decodeResource(context.getResources(), R.drawable.newimage);

        Bitmap finalBitmap = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas finalBitmapCanvas = new Canvas(finalBitmap);

        String recipientPhone = "رقم التليفون  :  " + context.phoneNumber;
        String billAmount = "قيمة الشحن  :  " +  context.billAmount;
        String totalCost = "اجمالي التكلفة  :  " + context.totalCost;
        String serialNumber = "رقم العملية  :  " + context.operationNumber;
        String shippingCard = context.getResources().getString(R.string.chargeMardEtisalat);

        finalBitmapCanvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);

        // Text size depends on the screen width, not the bitmap width. Screens narrower than 450
        // px use 16, and wider screens use 26 for the title.
        if (context.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        finalBitmapCanvas.drawBitmap(backgroundImage, 0, 0, null);
        Bitmap bmp =
                BitmapFactory.decodeResource(context.getResources(), R.drawable.image_blutooth);
        int yPostition =( bmp.getHeight()-10);
        try {
            finalBitmapCanvas.drawBitmap(bmp, ((backgroundImage.getWidth() - bmp.getWidth()) / 2), 0 ,  null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        float textWidth = paint.measureText(shippingCard);
        finalBitmapCanvas.drawText(shippingCard, (backgroundImage.getWidth() - textWidth) / 2, yPostition, paint);

        // The step after the title is always 60. After that each line advances 40 on narrow
        // screens or 55 on wide ones. For example, a header 200 px high puts the title at 190, the
        // phone at 250, the amount at 290 or 305, and the total at 330 or 360.
        yPostition += 60;
        if (context.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }
        textWidth = paint.measureText(recipientPhone);
        finalBitmapCanvas.drawText(recipientPhone, (backgroundImage.getWidth() - textWidth) / 2, yPostition, paint);
        if (context.getScreenWidth() < 450) {
            yPostition += 40;
        } else {
            yPostition += 55;
        }
        textWidth = paint.measureText(billAmount);
        finalBitmapCanvas.drawText(billAmount, (backgroundImage.getWidth() - textWidth) / 2, yPostition, paint);
        if (context.getScreenWidth() < 450) {
            yPostition += 40;
        } else {
            yPostition += 55;
        }
        if (context.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(26);
        }
        textWidth = paint.measureText(totalCost);
        finalBitmapCanvas.drawText(totalCost, (backgroundImage.getWidth() - textWidth) / 2, yPostition, paint);
        if (context.getScreenWidth() < 450) {
            yPostition += 40;
        } else {
            yPostition += 55;
        }
        textWidth = paint.measureText(serialNumber);
        finalBitmapCanvas.drawText(serialNumber, (backgroundImage.getWidth() - textWidth) / 2, yPostition, paint);
        if (context.getScreenWidth() < 450) {
            yPostition += 40;
        } else {
            yPostition += 55;
        }
        // An underscore rule drawn below the operation number, centred the same way as the text
        // lines.
        String shopIden = "_____________________________";
        textWidth = paint.measureText(shopIden);
        finalBitmapCanvas.drawText(shopIden, (backgroundImage.getWidth() - textWidth) / 2, yPostition, paint);

        //finally save or share the image ;)
        context.getScreenWidth();
        try {
            // The folder sits under the public Downloads directory and is named from app_name plus
            // "Cards". Only IOException is caught; in that case the error is logged and
            // nothing is shared.
            File mainFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + context.getResources().getString(R.string.app_name) + "Cards");
            if (!mainFolder.exists()) {
                mainFolder.mkdirs();
            }// create card name
            String cardName = "";
            String uniqueID;
            // The file name is "card" plus the phone number, the provider's timestamp and ".png".
            // Two receipts for the same number therefore differ only by their timestamp.
            uniqueID = context.phoneNumber.concat(context.dateTimeProvider.getTimestamp()).concat(".png");
            cardName = uniqueID;
            FileOutputStream fos = new FileOutputStream(new File(mainFolder + "/" + "card" + cardName));
            // The bitmap is written at quality 100, and the stream is closed before sharing so the
            // file is complete when another app reads it.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            context.shareCardImage(mainFolder + "/" + "card" + cardName);
        } catch (IOException e) {
            Log.e("** err", e.toString());
        }

    }

    /**
     * Shares the saved file as an image. From API 24 the file is exposed through the FileProvider
     * authority with read permission granted to the receiver, and earlier releases use a plain
     * file URI. The chooser is started for a result, so onActivityResult sends the user home when
     * it closes.
     */
    public final void shareCardImage(String path) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        File fileWithinMyDir = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //From API 24 sharing URI has changed
            Uri uriForTheFile = FileProvider.getUriForFile(ChargeEtisalatMard.this, "com.drarevel.edfa3lywallet.provider", fileWithinMyDir);
            share.putExtra(Intent.EXTRA_STREAM, uriForTheFile);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileWithinMyDir));
        }

        startActivityForResult(Intent.createChooser(share, "Share card with"), CARD_SHARE_ACTIVITY_RESULT_CODE);
    }
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        if (reqCode == CONTACT_PICKER_RESULT) {
            // A cancelled pick leaves the phone field unchanged.
            if (resultCode == RESULT_OK) {
                String phoneNumber = null;
                Uri contactData = data.getData();
                Cursor cursor = managedQuery(contactData, null, null, null, null);
                if (cursor.moveToFirst())
                {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    if (hasPhone.equalsIgnoreCase("1"))
                    {
                        Cursor phones = getContentResolver().query(
                                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        ArrayList<String> phoneNo =new ArrayList<>();
                        while (phones.moveToNext())
                        {
                            phoneNo.add(phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));

                        }
                        phones.close();
                        // Spaces are removed from the number before it fills the field. For
                        // example, "010 123 4567" becomes "0101234567". The multi-number path does
                        // the same when a row is tapped.
                        if(phoneNo.size()>=2)
                        {
                            phoneOptions = new String[phoneNo.size()];
                            int k=0;
                            for(int i=0;i<phoneNo.size();i++)
                            {
                                phoneOptions[k]= phoneNo.get(i);
                                k++;
                            }
                            android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(ChargeEtisalatMard.this);
                            builder1.setTitle("Pick a Number");

                            builder1.setItems(phoneOptions, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String number = phoneOptions[which].replace(" ", "");
                                    phoneNumberField.setText(number);
                                }
                            });
                            builder1.show();

                        }
                        else if(phoneNo.size()==1)
                        {
                            phoneNumber =phoneNo.get(0).toString();
                            phoneNumber=phoneNumber.replace(" ","");

                            phoneNumberField.setText(phoneNumber);
                        }
                    }

                }
            }

        } else if (reqCode == CARD_SHARE_ACTIVITY_RESULT_CODE) {
            // Runs for every result code, so even a cancelled share ends this flow and clears the
            // task back to MainHome.
            Intent intHome = new Intent(this, MainHome.class);
            intHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intHome);

        }
    }

}
