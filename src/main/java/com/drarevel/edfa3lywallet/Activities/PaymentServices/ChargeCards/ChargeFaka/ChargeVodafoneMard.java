/*
 * Drives a Vodafone charge screen: onCreate binds the views, reads the agent id and secret key
 * from SessionManager, and, when online, requests the Vodafone service list through
 * VodafoneProvidersCallback. The activity passes itself to each listener and callback class, and
 * its public fields hold the state that its own methods read when building dialogs, requests and
 * the receipt image. Contact picking runs pickContact, then the permission request (code 500),
 * then the picker (code 0), then onActivityResult. Payment runs through showConfirmDialog and
 * payInvoiceWithDate. Sharing runs showShareDialog, then saveCardImage, then shareCardImage, and
 * the chooser result (code 10) returns to MainHome.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka;

import android.Manifest;
import android.app.Activity;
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

import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.model.service.ServiceAmount;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.cache.charge.mobile.VodafoneHomeClickListener;
import app.cache.charge.mobile.VodafoneLoadClickListener;
import app.cache.charge.mobile.VodafoneProvidersCallback;
import app.cache.charge.mobile.VodafoneRetryClickListener;
import app.cache.charge.mobile.VodafoneSpinnerListener;
import app.cache.charge.mobile.VodafoneSubmitCallback;
import app.cache.charge.mobile.VodafoneSubmitClickListener;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargeVodafoneMard extends BaseActivity {

    public Spinner cardTypeSpinner, valueSpinner;
    public EditText phoneInput;
    public Button enquiryButton;
    public LinearLayout backLayout, progressLayout, addFavLayout;
    public CardView chargeCard;
    public ImageView contactImage;
    public TextView titleText;

    public ArrayList<ServiceAmount> cardOptions, cardItems;
    public ArrayList<String> phoneNumbers, chargeValues;
    public String[] phoneOptions;

    /**
     * serviceId stays fixed and is sent with both addFavourite and the payment request.
     * sessionToken and sessionName are filled once in onCreate. phoneNumber, chargeValue,
     * totalCost, commission, serviceCost, operationNumber and channelCode must be set before
     * showConfirmDialog or saveCardImage run. A null phoneNumber makes the concat call in
     * saveCardImage throw.
     */
    public String sessionToken, sessionName, serviceId = "291", phoneNumber, operationNumber, chargeValue, totalCost, commission, serviceCost, serialNumber,channelCode;

    /**
     * Used without a null check by the confirm handler (show) and by both addFavourite callbacks
     * (dialog.dismiss). onCreate does not create it, so it must be assigned before either path
     * runs.
     */
    public LoadingDialog progressHelper;
    public Dialog confirmDialog;
    /**
     * Supplies the timestamp that saveCardImage appends to the phone number, so repeated receipts
     * for one number get distinct file names.
     */
    public DateTimeProvider fileIdGenerator;
    public ServiceApi apiService;
    public SessionManager sessionManager;
    public Button confirmButton;
    /**
     * When false, showConfirmDialog hides the confirm button and the two prompt texts, leaving
     * only the cancel button relabelled with the not-enough-credit message.
     */
    public boolean hasEnoughCredit;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( com.drarevel.edfa3lywallet.R.layout.activity_charge_vodafone_mard );
        phoneInput = findViewById( com.drarevel.edfa3lywallet.R.id.airch_phnum );
        cardTypeSpinner = findViewById( com.drarevel.edfa3lywallet.R.id.spinnerCardType );
        enquiryButton = findViewById( com.drarevel.edfa3lywallet.R.id.enquiryCharge );
        progressLayout = findViewById( com.drarevel.edfa3lywallet.R.id.layoutProgress );
        chargeCard = findViewById( com.drarevel.edfa3lywallet.R.id.layoutCharge );
        contactImage = findViewById( com.drarevel.edfa3lywallet.R.id.contact );
        valueSpinner = findViewById( com.drarevel.edfa3lywallet.R.id.spinnerValues );
        titleText = findViewById( com.drarevel.edfa3lywallet.R.id.titleToolbar );
        backLayout = findViewById( com.drarevel.edfa3lywallet.R.id.back );
        addFavLayout = findViewById( com.drarevel.edfa3lywallet.R.id.addFav );
        fileIdGenerator = new DateTimeProvider();
        sessionManager = new SessionManager( this );
        // Both credentials are read once here and reused unchanged in every request this class
        // sends.
        sessionToken = sessionManager.getSecretKey();
        sessionName = sessionManager.getAgentId();
        titleText.setText( getResources().getString( com.drarevel.edfa3lywallet.R.string.chargeMardVod ) );
        addFavLayout.setVisibility( View.VISIBLE );
        // Offline at start means no service list request, a short toast, and the progress layout
        // stays hidden. The listeners below are attached in both cases.
        if (NetworkUtils.getInstance( getApplicationContext() ).isConnected()) {
            progressLayout.setVisibility( View.VISIBLE );
            // apiService is assigned only on this connected branch. The submit handler in
            // showConfirmDialog calls it, so that path depends on the activity having started
            // online.
            apiService = RetrofitClient.getInstance().createService();
            apiService.getServiceList( "Vodafone" ).enqueue( new VodafoneProvidersCallback( this ) );
        } else
            Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.notConnect_internet ), Toast.LENGTH_SHORT ).show();
        backLayout.setOnClickListener( new VodafoneHomeClickListener( this ) );
        contactImage.setOnClickListener( new VodafoneRetryClickListener( this ) );
        enquiryButton.setOnClickListener( new VodafoneSubmitClickListener( this ) );
        valueSpinner.setOnItemSelectedListener( new VodafoneSpinnerListener( this ) );
        addFavLayout.setOnClickListener( new VodafoneLoadClickListener( this ) );
    }

    /**
     * Sends the favourite request for serviceId with the agent id and token. Every outcome,
     * response or failure, re-enables addFavLayout and dismisses progressHelper's dialog first. So
     * callers are expected to have disabled the layout and shown the progress dialog beforehand.
     */
    public final void addFavourite() {
        RetrofitClient.getInstance().createService().addFavorite( serviceId, sessionName, sessionToken ).enqueue( new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                addFavLayout.setClickable( true );
                progressHelper.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    // The server's status text decides the branch: "Saved" shows the added toast,
                    // either of the two session-error statuses forces a fresh login, and any other
                    // status is shown verbatim.
                    String result_str = response.body().getStatus();
                    if (result_str.equals( "Saved" ))
                        Toast.makeText( ChargeVodafoneMard.this, getResources().getText( com.drarevel.edfa3lywallet.R.string.addFav ), Toast.LENGTH_SHORT ).show();
                    else if (result_str.equals( "tookeen not found" ) || result_str.equals( "user not found" )) {
                        Intent intent = new Intent( ChargeVodafoneMard.this, Login.class );
                        // Clearing the task drops this screen and everything under it, so Back
                        // cannot return to the charge screen after the session is rejected.
                        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                        startActivity( intent );
                        // The stored session is cleared in the same callback that launches Login,
                        // so the login screen starts without the old credentials.
                        sessionManager.logout();
                    } else {
                        Toast.makeText( ChargeVodafoneMard.this, result_str, Toast.LENGTH_SHORT ).show();
                    }
                } else if (response.code() >= 500) {
                    Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.err_try ), Toast.LENGTH_LONG ).show();
                } else {
                    // Any other non-2xx status or an empty body gets a long "try again" toast.
                    // The favourite button is re-enabled either way.
                    Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.pleaseTryagain ), Toast.LENGTH_LONG ).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                addFavLayout.setClickable( true );
                progressHelper.dialog.dismiss();
                // A read or connect timeout is reported as a connection problem. Any failure
                // matching neither listed type falls to the generic try-again text.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.notConnect ), Toast.LENGTH_LONG ).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.err_try ), Toast.LENGTH_LONG ).show();
                } else {
                    Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.try_again ), Toast.LENGTH_LONG ).show();
                }
            }
        } );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only request code 500, the one pickContact uses, is handled. Results for other codes,
        // including the storage request made with 100 from the share dialog, reach no branch and
        // do nothing.
        switch (requestCode) {
            case 500: {
                // An empty grantResults array (request interrupted) is treated like a denial: only
                // a log line, no picker.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the picker with request code 0, the same code the already-granted path
                    // in pickContact uses, so onActivityResult handles both alike.
                    Intent intent = new Intent( Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI );
                    startActivityForResult( intent, 0 );
                } else {
                    Log.e( "** permision", "can't take it" );
                }
            }
        }
    }

    /**
     * If READ_CONTACTS is already granted, the picker opens at once. Otherwise the request goes
     * out with code 500, and the picker opens later from onRequestPermissionsResult only if the
     * user grants it.
     */
    public final void pickContact() {
        if (ContextCompat.checkSelfPermission( this, Manifest.permission.READ_CONTACTS )
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions( this,
                    new String[]{Manifest.permission.READ_CONTACTS}, 500 );
        } else {
            Intent intent = new Intent( Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI );
            startActivityForResult( intent, 0 );
        }
    }

    // Entry point for listeners that open the contact picker
    public static void openContacts(ChargeVodafoneMard activity) {
        activity.pickContact();
    }

    /**
     * Builds an untitled dialog with a transparent background. Close sends the user to MainHome
     * with the task cleared. Share needs WRITE_EXTERNAL_STORAGE before saveCardImage runs.
     */
    public final void showShareDialog() {
        final Dialog dialog = new Dialog( this );
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        dialog.setContentView( com.drarevel.edfa3lywallet.R.layout.dialog_share );
        LinearLayout close = dialog.findViewById( com.drarevel.edfa3lywallet.R.id.close );
        LinearLayout sh = dialog.findViewById( com.drarevel.edfa3lywallet.R.id.share );
        dialog.show();

        close.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent( ChargeVodafoneMard.this, MainHome.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity( intent );
            }
        } );

        sh.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the permission, this tap only requests it (code 100). Nothing here
                // resumes the save after a grant, so the share button must be tapped again to
                // produce the image.
                if (ContextCompat.checkSelfPermission( ChargeVodafoneMard.this, Manifest.permission.WRITE_EXTERNAL_STORAGE )
                        != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions( ChargeVodafoneMard.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100 );
                else
                    saveCardImage( ChargeVodafoneMard.this );
            }
        } );
    }

    /**
     * Wraps the saved file in an ACTION_SEND image intent and opens a chooser with request code
     * 10. onActivityResult maps that code to a return to MainHome whatever the share result.
     */
    public final void shareCardImage(String pathofBmp) {
        Intent shareIntent = new Intent( Intent.ACTION_SEND );
        shareIntent.setType( "image/*" );
        File media = new File( pathofBmp );
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a provider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri contentUri = FileProvider.getUriForFile( ChargeVodafoneMard.this, "com.drarevel.edfa3lywallet.provider", media );
            shareIntent.putExtra( Intent.EXTRA_STREAM, contentUri );
            shareIntent.addFlags( Intent.FLAG_GRANT_READ_URI_PERMISSION );
        } else {
            shareIntent.putExtra( Intent.EXTRA_STREAM, Uri.fromFile( media ) );
        }
        startActivityForResult( Intent.createChooser( shareIntent, "Share card with" ), 10 );
    }

    /**
     * Fills the dialog from chargeValue, totalCost, commission, serviceCost and phoneNumber, and
     * keeps the new confirm button in the confirmButton field. Each call builds a fresh Dialog and
     * replaces the earlier one.
     */
    public final void showConfirmDialog() {
        confirmDialog = new Dialog( this );
        confirmDialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        confirmDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
        confirmDialog.setContentView( com.drarevel.edfa3lywallet.R.layout.diaolg_evriza );
        TextView value = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.passport_bill );
        TextView bill = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.passport_commision );
        TextView serve = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.passport_serviceCost );
        TextView price = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.passport_totalCost );
        TextView phone = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.phone_number_air );
        TextView text1 = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.textSpace );
        TextView text2 = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.textSure );
        LinearLayout month = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.lin_phone );
        month.setVisibility( View.VISIBLE );
        confirmButton = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.yes );
        Button cancel = confirmDialog.findViewById( com.drarevel.edfa3lywallet.R.id.no );
        value.setText( chargeValue );
        price.setText( totalCost );
        bill.setText( commission );
        serve.setText( serviceCost );
        phone.setVisibility( View.VISIBLE );
        phone.setText( phoneNumber );
        confirmDialog.show();
        // Hiding the confirm button is the only gate on paying without credit. The click listener
        // below is still attached, but a GONE view cannot be tapped.
        if (!hasEnoughCredit) {
            text1.setVisibility( View.GONE );
            text2.setVisibility( View.GONE );
            confirmButton.setVisibility( View.GONE );
            cancel.setText( getResources().getString( com.drarevel.edfa3lywallet.R.string.notenough_credit ) );
        }
        confirmButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.getInstance( getApplicationContext() ).isConnected()) {
                    // Disabling the button before the request goes out keeps a second tap from
                    // enqueuing a second payment while the first is in flight.
                    confirmButton.setClickable( false );
                    progressHelper.show( false );
                    confirmDialog.dismiss();
                    // The empty-string arguments are sent as given. The response, success or
                    // failure, is handled entirely by VodafoneSubmitCallback, which receives this
                    // activity.
                    apiService.payInvoiceWithDate( sessionName, sessionToken, serviceId, phoneNumber,
                            "", chargeValue, totalCost, commission,
                            "", "", channelCode ).enqueue( new VodafoneSubmitCallback( ChargeVodafoneMard.this ) );
                } else
                    Toast.makeText( ChargeVodafoneMard.this, getResources().getString( com.drarevel.edfa3lywallet.R.string.notConnect_internet ), Toast.LENGTH_SHORT ).show();
            }
        } );
        cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        } );
    }

    /**
     * Request code 0 is the contact picker and 10 is the share chooser. Any other code is ignored.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult( reqCode, resultCode, data );
        switch (reqCode) {
            case (0): {
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    // Reads the picked contact's row. The contact id and HAS_PHONE_NUMBER flag
                    // decide whether a second query for phone rows is made.
                    Cursor c = managedQuery( contactData, null, null, null, null );
                    if (c.moveToFirst()) {
                        String id = c.getString( c.getColumnIndexOrThrow( ContactsContract.Contacts._ID ) );
                        String hasPhone = c.getString( c.getColumnIndex( ContactsContract.Contacts.HAS_PHONE_NUMBER ) );
                        // Contacts whose flag is not "1" are skipped silently, leaving phoneInput
                        // unchanged.
                        if (hasPhone.equalsIgnoreCase( "1" )) {
                            // Collects every phone number stored for that contact id, in the order
                            // the provider returns them, into list.
                            Cursor phones = getContentResolver().query( ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null );
                            ArrayList<String> list = new ArrayList<>();
                            while (phones.moveToNext()) {
                                String phoneNumber = phones.getString( phones.getColumnIndex( ContactsContract.CommonDataKinds.Phone.NUMBER ) );
                                list.add( phoneNumber );
                            }
                            phones.close();
                            // Two or more numbers open a chooser, exactly one fills the field
                            // directly, and zero does nothing. Both fill paths strip spaces, so
                            // "12 34 56" becomes "123456".
                            if (list.size() >= 2) {
                                // Copied into the phoneOptions field so the click listener can
                                // look up the tapped entry by its position.
                                phoneOptions = new String[list.size()];
                                for (int i = 0; i < list.size(); i++)
                                    phoneOptions[i] = list.get( i );
                                AlertDialog.Builder builder = new AlertDialog.Builder( this );
                                builder.setTitle( "Pick a Number" );
                                builder.setItems( phoneOptions, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int position) {
                                        String phoneNumber = phoneOptions[position].replace( " ", "" );
                                        phoneInput.setText( phoneNumber );
                                    }
                                } );
                                builder.show();
                            } else {
                                if (list.size() == 1) {
                                    String phoneNumber = list.get( 0 ).toString();
                                    phoneInput.setText( phoneNumber.replace( " ", "" ) );
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Runs for any result code, so cancelling the share chooser also returns to MainHome
            // with the task cleared.
            case (10): {
                Intent intent = new Intent( this, MainHome.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK );
                startActivity( intent );
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the default display's width in pixels. saveCardImage compares it against 450 to
     * choose between small and large text sizes and line spacing.
     */
    public final int getScreenWidth() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics( displaymetrics );
        int width = displaymetrics.widthPixels;
        return width;
    }

    /**
     * Paints a receipt on a new bitmap the size of the background drawable: the background, then a
     * logo centred at the top, the screen title, then four labelled lines (phone, charge value,
     * total cost, operation number) and a rule, each centred. It then writes the bitmap under
     * Downloads and hands the path to shareCardImage.
     */
    public static void saveCardImage(ChargeVodafoneMard activity) {
        Bitmap bm = BitmapFactory.decodeResource( activity.getResources(), com.drarevel.edfa3lywallet.R.drawable.newimage );
        Bitmap bmp = Bitmap.createBitmap( bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_4444 );
        Canvas canv = new Canvas( bmp );
        String text0 = "رقم التليفون  :  " + activity.phoneNumber;
        String text1 = "قيمة الشحن  :  " + activity.chargeValue;
        String text2 = "اجمالي التكلفة  :  " + activity.totalCost;
        String text3 = "رقم العملية  :  " + activity.operationNumber;
        String ChargeMardVodReplacr = activity.getResources().getString( com.drarevel.edfa3lywallet.R.string.chargeMardVod );
        canv.drawColor( Color.WHITE );
        Paint cc = new Paint();
        cc.setAntiAlias( true );
        cc.setColor( Color.BLACK );
        // On screens under 450 px every line is size 16. Wider screens use 26 for the title and
        // total-cost lines, 22 for the phone and charge-value lines, and 55 px steps between lines
        // instead of 40.
        if (activity.getScreenWidth() < 450)
            cc.setTextSize( 16 );
        else
            cc.setTextSize( 26 );
        canv.drawBitmap( bm, 0, 0, null );
        Bitmap bmpLogo = BitmapFactory.decodeResource( activity.getResources(), com.drarevel.edfa3lywallet.R.drawable.image_blutooth );
        // The title baseline sits 10 px above the logo's bottom edge. With a 120 px logo on a wide
        // screen, baselines fall at 110 (title), 170 (phone), 225 (charge), 280 (total), 335
        // (operation) and 390 (rule). On a narrow screen they fall at 110, 170, 210, 250, 290 and
        // 330.
        int height = bmpLogo.getHeight() - 10;
        // Any exception while drawing the logo is only printed. The text is still drawn and the
        // file still saved.
        try {
            canv.drawBitmap( bmpLogo, (bmp.getWidth() - bmpLogo.getWidth()) / 2, 0, null );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each line is centred by measuring it with the current paint. On a 600 px bitmap, a 200
        // px wide line starts at x = (600 - 200) / 2 = 200.
        float w0 = cc.measureText( ChargeMardVodReplacr );
        canv.drawText( ChargeMardVodReplacr, (bmp.getWidth() - w0) / 2, height, cc );
        height += 60;

        if (activity.getScreenWidth() < 450)
            cc.setTextSize( 16 );
        else
            cc.setTextSize( 22 );
        float w = cc.measureText( text0 );
        canv.drawText( text0, (bmp.getWidth() - w) / 2, height, cc );

        if (activity.getScreenWidth() < 450)
            height += 40;
        else
            height += 55;
        float w1 = cc.measureText( text1 );
        canv.drawText( text1, (bmp.getWidth() - w1) / 2, height, cc );

        if (activity.getScreenWidth() < 450)
            height += 40;
        else
            height += 55;

        if (activity.getScreenWidth() < 450)
            cc.setTextSize( 16 );
        else
            cc.setTextSize( 26 );
        float w2 = cc.measureText( text2 );
        canv.drawText( text2, (bmp.getWidth() - w2) / 2, height, cc );

        if (activity.getScreenWidth() < 450)
            height += 40;
        else
            height += 55;
        float w3 = cc.measureText( text3 );
        canv.drawText( text3, (bmp.getWidth() - w3) / 2, height, cc );

        if (activity.getScreenWidth() < 450)
            height += 40;
        else
            height += 55;
        float w4 = cc.measureText( "_____________________________" );
        canv.drawText( "_____________________________", (bmp.getWidth() - w4) / 2, height, cc );
        if (activity.getScreenWidth() < 450)
            height += 0;
        else
            height += 0;
        try {
            // Receipts go into a folder named after the app_name string plus "Cards" inside the
            // public Downloads directory, created on first use.
            File dir = new File( Environment.getExternalStoragePublicDirectory (Environment.DIRECTORY_DOWNLOADS) + "/" +
              activity.getResources().getString( com.drarevel.edfa3lywallet.R.string.app_name ) + "Cards" );

            if (!dir.exists())
                dir.mkdirs();
            // The file name is "card" followed by the phone number, the timestamp and ".png".
            String fileIdentifier = activity.phoneNumber.concat( activity.fileIdGenerator.getTimestamp() ).concat( ".png" );
            FileOutputStream fOut = new FileOutputStream( new File( dir + "/card" + fileIdentifier ) );
            // The finally block closes the stream even if compress throws. The IOException then
            // still reaches the outer catch, which skips sharing.
            try {
                bmp.compress( Bitmap.CompressFormat.JPEG, 100, fOut );
            } finally {
                fOut.close();
            }
            // The share chooser opens only after the write succeeds. An IOException skips
            // it and is only logged.
            activity.shareCardImage( dir + "/card" + fileIdentifier );

        } catch (IOException e) {
            Log.e( "** err", e.toString() );
        }
    }
}
