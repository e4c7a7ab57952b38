/*
 * Screen for buying an Orange charge card for a phone number, driven by a service list fetched at
 * startup, an inquiry, a confirm dialog and a payment call. onCreate binds the views, reads the
 * session and requests the service list. The click listeners and network callbacks are separate
 * classes that receive this activity and work on its public fields and methods. Those fields
 * (amounts, phone number, operation number, isEnough) are the state passed from inquiry to confirm
 * dialog to receipt image. The contact picker and the share chooser return through
 * onActivityResult, told apart by request codes 0 and 10; a contacts-permission grant returns
 * through onRequestPermissionsResult.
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
import app.cache.charge.mobile.OrangeHomeListener;
import app.cache.charge.mobile.OrangeActionListener;
import app.cache.charge.mobile.OrangeInfoCallback;
import app.cache.charge.mobile.OrangePayListener;
import app.cache.charge.mobile.OrangeRefreshListener;
import app.cache.charge.mobile.OrangeSubmitCallback;
import app.adapter.SpinnerAdapter;
import app.model.service.ServiceAmount;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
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

public class ChargeOrangeAhsnNas extends BaseActivity {
    /**
     * Filled from the SessionManager in onCreate and sent with the favorite and payment requests;
     * userId takes the secret key and token takes the agent id.
     */
    public String userId, token;
    public SessionManager sessionManager;
    public EditText phoneNoEt;
    public Spinner cardTypeSpinner;
    public Button enquiryButton;
    public LinearLayout progressLinearLayout, backLinearLayout, addFavoriteLayout;
    public ImageView contactImage;
    /**
     * Numbers of the picked contact, kept in a field so the chooser's click handler can read the
     * tapped entry by index.
     */
    public String[] phnoArray;
    public CardView chargeFakaCard;
    public TextView titleToolbar;

    /**
     * Request code for the contacts picker; onActivityResult tells it apart from the share
     * chooser's code 10.
     */
    private static final int CONTACT_PICKER_RESULT = 0;
    public DateTimeProvider dateTimeProvider;
    /**
     * Service id sent both to addFavorite and to payInvoiceWithDate.
     */
    public String serviceId = "350";
    /**
     * Card options from the service list; showCardTypes shows their keys in the same order, so a
     * spinner position is also an index into this list.
     */
    public ArrayList<ServiceAmount> cardTypesObjects;
    public ArrayList<String> cardTypesArray;
    public LoadingDialog progress;


    /**
     * Inquiry results shown in the confirm dialog, sent again in the payment request and printed
     * on the receipt image.
     */
    public String serviceCost, commision, phonenumber, stringBillAmount, stringTotalCost;

    /**
     * Printed on the receipt as the operation line.
     */
    public String operationNumber;
    /**
     * The chosen card's amount, sent as shhipping_val with the inquiry.
     */
    public String extraInfo;

    public ServiceApi apiService;
    /**
     * Kept in a field so the pay button's click handler can dismiss it before sending the payment.
     */
    public Dialog checkInquiryDialog;
    public Button payForCardButton;
    /**
     * When false, showConfirmDialog hides the pay button and offers only the not-enough-credit
     * button.
     */
    public boolean isEnough;


    /**
     * Binds the views, reads the session and, when online, shows the progress layout and asks for
     * the "Orange" service list. The listeners are attached whether or not the device is online.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_orange_ahsn_nas);
        phoneNoEt = findViewById(R.id.airch_phnum);
        cardTypeSpinner = findViewById(R.id.spinnerCardType);
        enquiryButton = findViewById(R.id.enquiryCharge);
        progressLinearLayout = findViewById(R.id.layoutProgress);
        chargeFakaCard = findViewById(R.id.layoutCharge);
        titleToolbar = findViewById(R.id.titleToolbar);
        backLinearLayout = findViewById(R.id.back);
        contactImage = findViewById(R.id.contact);
        addFavoriteLayout = findViewById(R.id.addFav);

        dateTimeProvider = new DateTimeProvider();
        sessionManager = new SessionManager(this);
        userId = sessionManager.getSecretKey();
        token = sessionManager.getAgentId();
        titleToolbar.setText(getResources().getString(R.string.orangeAhsnNas));
        addFavoriteLayout.setVisibility(View.VISIBLE);
        // apiService is only created on this branch, so when the device is offline no service list
        // is requested and apiService stays unset.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            progressLinearLayout.setVisibility(View.VISIBLE);
            apiService = RetrofitClient.getInstance().createService();

            apiService.getServiceList("Orange").enqueue(new OrangeInfoCallback(ChargeOrangeAhsnNas.this));
        } else {
            Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
        backLinearLayout.setOnClickListener(new OrangeHomeListener(ChargeOrangeAhsnNas.this));
        contactImage.setOnClickListener(new OrangeActionListener(ChargeOrangeAhsnNas.this));
        enquiryButton.setOnClickListener(new OrangePayListener(ChargeOrangeAhsnNas.this));
        addFavoriteLayout.setOnClickListener(new OrangeRefreshListener(ChargeOrangeAhsnNas.this));
    }

    /**
     * Sends serviceId with the session values to addFavorite. Both callbacks make
     * addFavoriteLayout clickable again and dismiss the progress dialog, so these come back
     * however the request ends.
     */
    public final void addToFavorites() {

        RetrofitClient.getInstance().createService().addFavorite(serviceId, token, userId).enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                addFavoriteLayout.setClickable(true);
                progress.dialog.dismiss();

                if (response.isSuccessful() && response.body() != null) {
                    String message = response.body().getMessage();
                    // The server answers in the message text. "Saved" means success, and the two
                    // not-found messages mean the session is no longer valid. Any other text is
                    // shown to the user as it is.
                    if (message.equals("Saved")) {
                        Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();

                    } else if (message.equals("tookeen not found") || message.equals("user not found")) {
                        // The flags clear the task so Back cannot return to this screen once the
                        // session has been logged out.
                        Intent loginIntent = new Intent(ChargeOrangeAhsnNas.this, Login.class);
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(loginIntent);
                        sessionManager.logout();
                    } else {
                        Toast.makeText(ChargeOrangeAhsnNas.this, message, Toast.LENGTH_SHORT).show();
                    }

                } else if (response.code() >= 500) {
                    Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                addFavoriteLayout.setClickable(true);
                progress.dialog.dismiss();
                // Timeouts get the not-connected message, ServerError gets the server-error
                // message, and every other failure gets a generic retry message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }
            }
        });

    }

    //    show list of types
    public final void showCardTypes() {
        // Copies each card option's key into cardTypesArray in list order, puts them in the
        // spinner and reveals the charge card layout. cardTypesObjects must already be filled.
        cardTypesArray = new ArrayList<>();
        for (int i = 0; i < cardTypesObjects.size(); i++) {
            cardTypesArray.add(cardTypesObjects.get(i).getKey());
        }
        SpinnerAdapter cardTypeSpinnerAdapter = new SpinnerAdapter(ChargeOrangeAhsnNas.this, cardTypesArray);
        cardTypeSpinner.setAdapter(cardTypeSpinnerAdapter);
        chargeFakaCard.setVisibility(View.VISIBLE);
    }

    public String operationId;

    /**
     * After a payment, offers a close button that returns to MainHome with the task cleared, and a
     * share button that makes and shares the receipt image.
     */
    public final void showShareDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        // Despite its name this is the close button, bound to R.id.close, and it leads home.
        final LinearLayout share = dialog.findViewById(R.id.close);


        LinearLayout shareLayout = dialog.findViewById(R.id.share);
        dialog.show();
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChargeOrangeAhsnNas.this, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If storage write permission is missing it is requested with code 100, which
                // onRequestPermissionsResult has no case for, so the user has to tap share again
                // after granting it.
                if (ContextCompat.checkSelfPermission(ChargeOrangeAhsnNas.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(ChargeOrangeAhsnNas.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);


                } else {
                    saveSfficeCardImage();
                }

            }
        });

    }

    /**
     * Draws a receipt: the base drawable, the logo centred at the top, then the title and four
     * label-and-value lines, each centred, and an underline. It saves the image to
     * Downloads/<app_name>Cards and passes the path to shareImage. phonenumber must be set,
     * because the file name starts with it.
     */
    public void saveSfficeCardImage() {

        Bitmap Image = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        // A blank bitmap the size of the base image; everything is drawn onto it through the
        // canvas.
        Bitmap bmpOverlay = Bitmap.createBitmap(Image.getWidth(), Image.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmpOverlay);
        // Fixed labels joined with the current inquiry values; a null value shows as the text
        // "null".
        String phoneLine = "\u0631\u0642\u0645 \u0627\u0644\u062a\u0644\u064a\u0641\u0648\u0646  :  " + phonenumber;
        String amountLine = "\u0642\u064a\u0645\u0629 \u0627\u0644\u0634\u062d\u0646  :  " + stringBillAmount;
        String totalLine = "\u0627\u062c\u0645\u0627\u0644\u064a \u0627\u0644\u062a\u0643\u0644\u0641\u0629  :  " + stringTotalCost;
        String operationLine = "\u0631\u0642\u0645 \u0627\u0644\u0639\u0645\u0644\u064a\u0629  :  " + operationNumber;
        String title = getResources().getString(R.string.orangeAhsnNas);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);


        // Below 450 px of screen width, text is smaller and each line step is 40 px instead of 55.
        int screenWidth = getScreenWidth();
        if (screenWidth < 450) {
            paint.setTextSize(16);

        } else {
            paint.setTextSize(26);

        }
        canvas.drawBitmap(Image, 0, 0, null);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.image_blutooth);
        // The title baseline sits 10 px above the bottom of the logo's height. For a 100 px logo
        // on a screen at least 450 px wide: title at 90, phone at 150, amount at 205, total at
        // 260, operation at 315, underline at 370.
        int y = logo.getHeight() - 10;

        try {

            // Centring uses x = (imageWidth - itemWidth) / 2; for example, a 600 px image and a
            // 200 px logo give x = 200. The same formula with measureText centres each text line.
            canvas.drawBitmap(logo, (Image.getWidth() - logo.getWidth()) / 2, 0, null);

        } catch (Exception e) {
            e.printStackTrace();
        }


        float l1 = paint.measureText(title);
        canvas.drawText(title, (Image.getWidth() - l1) / 2, y, paint);
        y = y + 60;


        // On wide screens the phone and amount lines use size 22, smaller than the title's 26.
        // Narrow screens keep 16 throughout.
        if (screenWidth < 450) {
            paint.setTextSize(16);
        } else {
            paint.setTextSize(22);
        }
        float l2 = paint.measureText(phoneLine);
        canvas.drawText(phoneLine, (Image.getWidth() - l2) / 2, y, paint);
        if (screenWidth < 450)

            y = y + 40;
        else
            y += 55;
        float l3 = paint.measureText(amountLine);
        canvas.drawText(amountLine, (Image.getWidth() - l3) / 2, y, paint);

        if (screenWidth < 450)

            y = y + 40;
        else
            y += 55;
        // The total, the operation number and the underline go back to size 26 on wide screens.
        if (screenWidth < 450) {
            paint.setTextSize(16.0f);
        } else {
            paint.setTextSize(26.0f);
        }
        float l4 = paint.measureText(totalLine);
        canvas.drawText(totalLine, (Image.getWidth() - l4) / 2, y, paint);
        if (screenWidth < 450)

            y = y + 40;
        else
            y += 55;
        float l5 = paint.measureText(operationLine);
        canvas.drawText(operationLine, (Image.getWidth() - l5) / 2, y, paint);
        if (screenWidth < 450)
            y = y + 40;
        else
            y += 55;
        String n = "_____________________________";
        float l6 = paint.measureText(n);
        canvas.drawText(n, (Image.getWidth() - l6) / 2, y, paint);
        File sdCard;
        try {
            // Creates the output folder if needed; if it cannot be created, the FileOutputStream
            // below throws and the IOException is only logged, so nothing is shared.
            sdCard = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/"
                    + getResources().getString(R.string.app_name) + "Cards");

            if (!sdCard.exists()) {
                sdCard.mkdirs();
            }
            // The name is "card" followed by the phone number and a timestamp; the timestamp keeps
            // repeated receipts for the same number from overwriting each other.
            String fileName = phonenumber.concat(dateTimeProvider.getTimestamp())
                    .concat(".png");

            FileOutputStream fos = new FileOutputStream(new File(sdCard + "/card" + fileName));
            // Compressed as JPEG at quality 100 even though the name ends in .png.
            bmpOverlay.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            shareImage(sdCard + "/card" + fileName);

        } catch (IOException e) {
            Log.e("** err", e.toString());
        }
    }

    /**
     * Width in physical pixels of the default display; saveSfficeCardImage uses it with a 450 px
     * threshold.
     */
    public final int getScreenWidth() {
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        return width;
    }

    //    =========================================== confirm dialog box =========================================
    public final void showConfirmDialog() {
        // Shows the inquiry amounts, commission, service cost and phone number for confirmation.
        // The pay button sends the payment, and "no" only closes the dialog. The progress dialog
        // from the inquiry is dismissed at the end.
        checkInquiryDialog = new Dialog(ChargeOrangeAhsnNas.this);
        checkInquiryDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        checkInquiryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        checkInquiryDialog.setContentView(R.layout.diaolg_evriza);
        TextView tv1 = checkInquiryDialog.findViewById(R.id.passport_bill);
        TextView tv2 = checkInquiryDialog.findViewById(R.id.passport_commision);
        TextView tv3 = checkInquiryDialog.findViewById(R.id.passport_serviceCost);
        TextView tv4 = checkInquiryDialog.findViewById(R.id.passport_totalCost);
        TextView tv5 = checkInquiryDialog.findViewById(R.id.phone_number_air);
        TextView tv6 = checkInquiryDialog.findViewById(R.id.textSpace);
        TextView tv9 = checkInquiryDialog.findViewById(R.id.textSure);
        LinearLayout linear_phone = checkInquiryDialog.findViewById(R.id.lin_phone);
        linear_phone.setVisibility(View.VISIBLE);
        payForCardButton = checkInquiryDialog.findViewById(R.id.yes);

        Button noBtn = checkInquiryDialog.findViewById(R.id.no);

        tv1.setText(stringBillAmount);
        tv4.setText(stringTotalCost);
        tv2.setText(commision);
        tv3.setText(serviceCost);
        tv5.setVisibility(View.VISIBLE);
        tv5.setText(phonenumber);
        checkInquiryDialog.show();

        // With too little credit, the confirm texts and the pay button are hidden and the no
        // button is relabelled, so the only action left is to close the dialog.
        if (!isEnough) {
            tv6.setVisibility(View.GONE);
            tv9.setVisibility(View.GONE);
            payForCardButton.setVisibility(View.GONE);
            noBtn.setText(getResources().getString(R.string.notenough_credit));


        }
        payForCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // The pay button is made unclickable before the request is queued, to keep a
                    // second tap from sending a second payment.
                    payForCardButton.setClickable(false);
                    progress.show(false);
                    checkInquiryDialog.dismiss();
                    // The empty strings and serviceCode fill fixed parameter positions of
                    // payInvoiceWithDate; OrangeSubmitCallback receives the result.
                    apiService.payInvoiceWithDate(token, userId, serviceId, phonenumber, "", stringBillAmount, stringTotalCost, commision, "", "", serviceCode)
                            .enqueue(new OrangeSubmitCallback(ChargeOrangeAhsnNas.this));
                } else {
                    Toast.makeText(ChargeOrangeAhsnNas.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInquiryDialog.dismiss();
            }
        });
        progress.dialog.dismiss();
    }

    public String serviceCode;

    //    share image
    public final void shareImage(String path) {
        // From API 24 (N) on, the file is shared as a content URI from the app's FileProvider
        // authority with a read grant. Older versions pass a plain file URI.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            Uri photoURI = FileProvider.getUriForFile(ChargeOrangeAhsnNas.this,
                    "com.drarevel.edfa3lywallet.provider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // Request code 10 makes onActivityResult send the user to MainHome once the chooser
        // returns.
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }

    //    pick phone from contacts

    public final void contactPicker() {
        // Asks for contacts permission with code 500 when it is missing;
        // onRequestPermissionsResult opens the picker once it is granted. Otherwise the picker
        // opens at once.
        if (ContextCompat.checkSelfPermission(ChargeOrangeAhsnNas.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    500);

        } else {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, CONTACT_PICKER_RESULT);
        }
    }

    /**
     * Code 0 handles a picked contact; code 10 runs after the share chooser and goes home whatever
     * the result code is.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);

        if (reqCode == CONTACT_PICKER_RESULT) {
            if (resultCode == RESULT_OK) {
                Uri contactData = data.getData();
                Cursor c = managedQuery(contactData, null,
                        null, null, null);
                // Reads the picked contact's id and its has-phone flag from the first row; an
                // empty cursor does nothing.
                if (c.moveToFirst()) {
                    String id = c.getString(c
                            .getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhone = c
                            .getString(c
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // Loads every number stored for that contact id. With two or more numbers a
                    // chooser dialog is shown, with exactly one it is used directly, and with none
                    // the field is left as it was.
                    if (hasPhone.equalsIgnoreCase("1")) {
                        Cursor phones = getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        ArrayList<String> list = new ArrayList<String>();
                        while (phones.moveToNext()) {
                            String phoneNumber = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            list.add(phoneNumber);
                        }
                        phones.close();

                        if (list.size() >= 2) {
                            phnoArray = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                phnoArray[i] = list.get(i);
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(ChargeOrangeAhsnNas.this);
                            builder.setTitle("Pick a Number");
                            builder.setItems(phnoArray, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int item) {
                                    // Spaces are removed before filling the field; for example,
                                    // "010 1234 5678" becomes "01012345678".
                                    String phno = phnoArray[item].replace(" ", "");
                                    phoneNoEt.setText(phno);
                                }
                            });
                            builder.show();
                        } else if (list.size() == 1) {
                            String phno = list.get(0).toString().replace(" ", "");
                            phoneNoEt.setText(phno);
                        }

                    }

                }
            }
        } else if (reqCode == 10) {
            Intent i = new Intent(ChargeOrangeAhsnNas.this, MainHome.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }

    }

    /**
     * Handles only request code 500, contacts. When it is granted the picker opens the same way
     * contactPicker does. A denial, or any other code such as storage's 100, opens nothing.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String[]permissions,
    int[]grantResults){

        switch (requestCode) {
            case 500: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    Intent intent = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, CONTACT_PICKER_RESULT);

                } else {
                    Log.e("** permision", "can't take it");

                }
                return;
            }

        }

    }
}
