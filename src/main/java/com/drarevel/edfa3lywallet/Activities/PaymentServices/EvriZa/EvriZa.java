/*
 * Runs one mobile top-up from the start to the receipt, for the carrier chosen by the "key" extra.
 * That extra sets the toolbar title and the machineCode sent with every request. After the
 * attention dialog's "Yes", getInfoAboutService fetches a quote, showConfirmDialog shows it and
 * submittroubleTicket pays; showShareDialog then lets the user draw a receipt image with
 * createCard and share it with shareCard. The steps pass data through fields: the quote fills
 * chargeAmount, ServiceCost, tax, totalCost and status, and the payment fills operationNum. The
 * dialogs and the receipt read these along with phoneNumber. Every network callback dismisses
 * loadingDialog, so a request must start only after that dialog exists.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.android.volley.ServerError;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.evriza.click.EvriZaClickListener;
import app.evriza.click.EvriZaHomeClickListener;
import app.evriza.click.EvriZaPayClickListener;
import app.evriza.click.EvriZaSubmitClickListener;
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

public class EvriZa extends BaseActivity {
    public EditText phonenumINput, valueINput;
    public Button show_details,confirmButton;
    public LinearLayout add_fav,back;
    public SessionManager session;
    public Dialog dialog;
    public TextView titletoolbar;
    public LoadingDialog loadingDialog;
    /**
     * Holds the numbers of the last picked contact that has two or more numbers; the picker
     * dialog's click handler reads from it by item position.
     */
    public String[] phones;
    public ImageView contact;
    /**
     * Both hold the raw "key" extra, which is 0 when the extra is absent.
     */
    public int type,evriZaType;
    /**
     * machineCode and operationNum start empty, and machineCode stays empty when key is not 1 to
     * 4. After a successful quote, chargeAmount, tax and totalCost hold the server's values, and
     * the payment call sends these same fields.
     */
    public String userName, password, Operation, machineCode="",operationNum ="",totalCost,chargeAmount,tax,phoneNumber;
    public String ServiceCost;
    /**
     * The quote's hasEnoughCredit flag; when it is false, the confirm dialog becomes a notice that
     * can only be dismissed.
     */
    public boolean status;
    /**
     * Supplies the timestamp appended to each saved receipt's file name.
     */
    public DateTimeProvider idGenerator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_charge);
        // initViews must run first, because the listeners below are set on views it binds, and a
        // null view would throw here.
        initViews();
        contact.setOnClickListener(new EvriZaClickListener(this));
        show_details.setOnClickListener(new EvriZaSubmitClickListener(this));
        back.setOnClickListener(new EvriZaHomeClickListener(this));
        add_fav.setOnClickListener(new EvriZaPayClickListener(this));
    }


    public void initViews() {
        contact = findViewById(R.id.contact);
        phonenumINput = findViewById(R.id.airch_phnum);
        valueINput = findViewById(R.id.airch_val);
        show_details = findViewById(R.id.show_details_airCharging);
        add_fav = findViewById(R.id.addFav);
        titletoolbar=findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        idGenerator = new DateTimeProvider();
        session = new SessionManager(EvriZa.this);
        // These are the credentials sent with each request. userName takes the session's secret
        // key and password takes its agent id, and every request method here passes them as
        // password, then userName.
        userName = session.getSecretKey();
        password = session.getAgentId();
        // A missing extra defaults to 0, which matches none of the branches below.
        int key = getIntent().getIntExtra("key",0);
        type =key ;
        evriZaType = type;
        // The mapping is 1→"7", 2→"37", 3→"39", 4→"38". These are the same keys EvriZaCategory
        // checks against stored privileges, and every server call below sends this machineCode.
        if (type == 1) {
            Operation = getResources().getString(R.string.charge_vod);
            machineCode = "7";
        }
        else if (type == 2) {
            Operation = getResources().getString(R.string.charge_orange);
            machineCode = "37";
        }
        else if (type == 3) {
            Operation = getResources().getString(R.string.charge_etisalt);
            machineCode = "39";
        }
        else if (type == 4) {
            Operation = getResources().getString(R.string.charge_we);
            machineCode = "38";
        }
        // Operation is also the heading drawn at the top of the receipt card.
        titletoolbar.setText(Operation);
        add_fav.setVisibility(LinearLayout.VISIBLE);


    }

    /**
     * Without READ_CONTACTS it requests the permission under code 500, and
     * onRequestPermissionsResult opens the picker once it is granted. With the permission, the
     * picker opens at once under request code 0, and onActivityResult handles the result.
     */
    public final void pickContactNumber(){
        if (ContextCompat.checkSelfPermission(EvriZa.this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_CONTACTS}, 500);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 0);
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 500 is the contact permission from pickContactNumber and code 100 is the storage
        // permission from the share button; grantResults is checked only for 500.
        switch (requestCode) {
            case 500: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(intent, 0);
                } else {
                    // A denial only logs, and the phone field is left untouched.
                    Log.e("** permision", "can't take it");
                }

                return;
            }

            case 100 : {
                createCard();
                break;
            }
        }
    }


    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Request code 0 carries the picked contact, and code 10 is the return from the share
        // chooser.
        switch (reqCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    Uri contactData = data.getData();
                    // The contact row gives the _ID used to look up its phone rows, and the
                    // HAS_PHONE_NUMBER flag, which is "1" when at least one number exists; any
                    // other value skips the lookup.
                    Cursor c = managedQuery(contactData, null, null, null, null);
                    if (c.moveToFirst()) {
                        String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                        String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                        if (hasPhone.equalsIgnoreCase("1")) {
                            Cursor phoneCursor = getContentResolver().query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);

                            ArrayList<String> phoneList = new ArrayList<>();
                            // Collects every number of the contact, in query order.
                            while (phoneCursor.moveToNext()) {
                                phoneList.add(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
                            }
                            phoneCursor.close();
                            // Two or more numbers open a chooser, exactly one fills the field
                            // directly, and none leaves the field as it is. Spaces are stripped in
                            // both cases, so "010 123 4567" becomes "0101234567".
                            if (phoneList.size() >= 2) {
                                phones = new String[phoneList.size()];
                                for (int i = 0; i < phoneList.size(); i++) {
                                     phones[i] = phoneList.get(i);
                                }

                                final AlertDialog.Builder builder = new AlertDialog.Builder(EvriZa.this);
                                builder.setTitle("Pick a Number");
                                builder.setItems(phones, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int item) {
                                        String selectedPhoneNumber = phones[item];
                                        String noSpace = selectedPhoneNumber.replace(" ", "");
                                        phonenumINput.setText(noSpace);

                                    }
                                });
                                builder.show();

                            } else if (phoneList.size() == 1) {
                                String single = phoneList.get(0).toString();
                                String noSpace = single.replace(" ", "");
                                phonenumINput.setText(noSpace);

                            }
                        }
                    }
                }
                break;
            // Reached when the chooser closes, whatever its result, so both sharing and cancelling
            // end at MainHome with the task cleared.
            case 10:
                Intent i = new Intent(EvriZa.this, MainHome.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
        }
    }

    /**
     * "Yes" hides this dialog and requests a quote for chargeAmount. "No" returns to
     * EvriZaCategory and clears the task.
     */
    public final void showAttentionDialog() {
        final Dialog dialog1 = new Dialog(this);
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog1.setContentView(R.layout.dialog_attention);
        dialog1.show();

        Button yesContinue = dialog1.findViewById(R.id.yesContinue);
        Button noContinue = dialog1.findViewById(R.id.noContinue);
        yesContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.hide();
                // Created here, not in onCreate; showConfirmDialog later shows this same instance
                // again before paying.
                loadingDialog = new LoadingDialog(EvriZa.this);
                loadingDialog.show(false);
                // The amount quoted is whatever chargeAmount holds when "Yes" is tapped.
                getInfoAboutService(chargeAmount);
            }
        });
        noContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EvriZa.this,EvriZaCategory.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Saves the current machineCode as a favourite for the session's credentials, and the returned
     * status text decides the outcome. "Saved" shows the addFav message, while "tookeen not found"
     * or "user not found" logs out and opens Login on a cleared task. Any other status text is
     * shown as it is. A non-2xx reply shows err_try for codes of 500 and above and pleaseTryagain
     * otherwise.
     */
    public final void addToFav() {
        RetrofitClient.getInstance().createService().addFavorite(machineCode,  password, userName)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        // Both callbacks make add_fav clickable again and close the loading dialog
                        // before reading the result.
                        add_fav.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                                String message = response.body().getStatus();
                                if (message.equals("Saved"))
                                    Toast.makeText(EvriZa.this,getResources().getText(R.string.addFav),Toast.LENGTH_SHORT).show();
                                else if(message.equals("tookeen not found") || message.equals("user not found")) {
                                    Intent intent = new Intent(EvriZa.this, Login.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    session.logout();
                                }
                                else
                                    Toast.makeText(EvriZa.this , message,Toast.LENGTH_SHORT).show();

                        }else if (response.code() >= 500) {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.err_try),Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.pleaseTryagain),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        add_fav.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // Failures map as follows: socket timeout shows notConnect, a ServerError
                        // shows err_try, and anything else shows try_again. The same mapping is
                        // repeated in the other two requests.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        }
                        else if (t instanceof ServerError) {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Requests a quote for amount under API version "v2", with two empty trailing arguments. A
     * "Success" status copies the amount, service cost, commission, total and credit flag into
     * fields, then opens showConfirmDialog. "Error" with the exact message "Invalied SecretKey "
     * (trailing space included) logs out and opens Login, and any other status shows the message.
     */
    public final void getInfoAboutService(String amount) {
        RetrofitClient.getInstance().createService().getShippingInvoice("v2",amount, password, userName,machineCode, "","")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        loadingDialog.dialog.dismiss();
                        // show_details becomes clickable again in every outcome, so another quote
                        // can be requested.
                        show_details.setClickable(true);
                        if (response.isSuccessful() && response.body() != null) {
                                 BillDetails 
                                        billDetails = response.body();
                                String   status = billDetails.getStatus();
                                String  message =  billDetails.getMessage();
                                if (status.equals("Success")){
                                    chargeAmount = billDetails.getAmount();
                                    ServiceCost = billDetails.getServiceCost();
                                    tax = billDetails.getCommission();
                                    totalCost = billDetails.getTotalCost();
                                    // Qualified with EvriZa.this because the local String status
                                    // above hides the boolean field.
                                    EvriZa.this.status = billDetails.getHasEnoughCredit();

                                    showConfirmDialog();
                                }else {
                                    if (status.equals("Error") &&
                                            message.equals("Invalied SecretKey ")) {

                                        session.logout();
                                        Intent intent = new Intent(EvriZa.this, Login.class);
                                        startActivity(intent);
                                    } else
                                        Toast.makeText(EvriZa.this, message, Toast.LENGTH_SHORT).show();
                                }

                        }else if (response.code() >= 500) {
                            // Codes of 500 and up show err_try; other non-2xx codes, such as 404,
                            // show pleaseTryagain.
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.err_try),Toast.LENGTH_LONG).show();
                        }else {

                            Toast.makeText(EvriZa.this, getResources().getString(R.string.pleaseTryagain),Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        show_details.setClickable(true);

                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        }
                        else if (t instanceof ServerError) {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }
                        else {
                            Toast.makeText(EvriZa.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });

    }

    public final void showConfirmDialog() {
        // Builds the confirmation dialog from the fields the quote filled, plus phoneNumber. The
        // dialog field keeps this instance so the click handlers can dismiss it.
        dialog = new Dialog(EvriZa.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.diaolg_evriza);

        TextView chargeAmount_tv, commision, serviceCost, totalCost, txt_pn, txt1, txt2;
        chargeAmount_tv = dialog.findViewById(R.id.passport_bill);
        commision = dialog.findViewById(R.id.passport_commision);
        serviceCost = dialog.findViewById(R.id.passport_serviceCost);
        totalCost = dialog.findViewById(R.id.passport_totalCost);
        txt_pn = dialog.findViewById(R.id.phone_number_air);
        txt1 = dialog.findViewById(R.id.textSpace);
        txt2 = dialog.findViewById(R.id.textSure);


        LinearLayout lin_phone = dialog.findViewById(R.id.lin_phone);
        lin_phone.setVisibility(View.VISIBLE);
        confirmButton = dialog.findViewById(R.id.yes);
        Button no = dialog.findViewById(R.id.no);


        chargeAmount_tv.setText(chargeAmount);
        // this.totalCost names the field, because the local TextView totalCost hides it.
        totalCost.setText(this.totalCost);
        commision.setText(tax);
        serviceCost.setText(ServiceCost);

        txt_pn.setVisibility(View.VISIBLE);
        txt_pn.setText(phoneNumber);

        dialog.show();
        // Without enough credit, the confirm button and the two prompt lines are hidden and the
        // "no" button is relabelled, so the dialog can only be dismissed.
        if (!status){
            confirmButton.setVisibility(View.GONE);
            txt1.setVisibility(View.GONE);
            txt2.setVisibility(View.GONE);
            no.setText(getResources().getString(R.string.notenough_credit));
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked before anything changes; when offline, only a toast
                // appears and the dialog stays open. Confirm is then disabled before paying, which
                // blocks a second tap.
                if ( NetworkUtils.getInstance(getApplicationContext()).isConnected()){
                confirmButton.setClickable(false);
                // Reuses the loading dialog built in showAttentionDialog; no new one is created
                // here.
                loadingDialog.show(false);
                    dialog.dismiss();
                    submittroubleTicket();
                }else
                    Toast.makeText(EvriZa.this,getResources().getString(R.string.notConnect_internet),Toast.LENGTH_SHORT).show();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Pays the quoted charge for phoneNumber with the current machineCode. It sends chargeAmount,
     * totalCost and tax from the quote, and empty strings for the remaining arguments. On
     * "Success", the returned invoice id is kept in operationNum for the receipt, and the share
     * dialog opens.
     */
    public final void submittroubleTicket() {
        RetrofitClient.getInstance()
                .createService()
                .payInvoiceWithDate(
                        password,
                        userName,
                        machineCode,
                        phoneNumber,
                        "",
                        chargeAmount,
                        totalCost,
                        tax,
                        "",
                        "",
                        "").enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {

                                String message = response.body().getMessage();
                                String response1 = response.body().getResponse();
                                if (response1.equals("Success")) {
                                    operationNum = response.body().getInvoiceId();
                                    Toast.makeText(EvriZa.this, message, Toast.LENGTH_LONG).show();
                                    showShareDialog();

                                } else if (response1.equals("Error") && message.equals("Invalied SecretKey ")) {
                                        session.logout();
                                        Intent intent = new Intent(EvriZa.this, Login.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                } else {
                                        // confirmButton becomes clickable again on a reported
                                        // error and on a non-2xx response.
                                        confirmButton.setClickable(true);

                                        Toast.makeText(EvriZa.this, message, Toast.LENGTH_SHORT).show();
                                }

                        }else {

                    confirmButton.setClickable(true);
                    // The status code picks the message, so 502 gives err_try and 400 gives
                    // pleaseTryagain.
                    Toast.makeText(EvriZa.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain),Toast.LENGTH_LONG).show();

                }
            }

        @Override
        public void onFailure(Call<PayBillResponse> call, Throwable t) {
            loadingDialog.dialog.dismiss();

            if (t instanceof SocketTimeoutException) {
                Toast.makeText(EvriZa.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

            }
            else if (t instanceof ServerError) {
                Toast.makeText(EvriZa.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(EvriZa.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        }        });
    }

    public final void showShareDialog(){
        // Close returns to MainHome on a cleared task. Share needs WRITE_EXTERNAL_STORAGE to save
        // the receipt. Without it, the permission is requested under code 100 and createCard runs
        // from onRequestPermissionsResult; with it, createCard runs at once.
        final Dialog dialog2 = new Dialog(EvriZa.this);
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog2.setContentView(R.layout.dialog_share);
        LinearLayout close= dialog2.findViewById(R.id.close);
        LinearLayout share = dialog2.findViewById(R.id.share);

        dialog2.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EvriZa.this,MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ContextCompat.checkSelfPermission(EvriZa.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(EvriZa.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},100);
                } else {
                    createCard();
                }

            }

        });


    }

    public final void createCard() {
        //draw the receipt card
        Bitmap bitmap, bmOverlay ;
        // Draws the receipt on a blank bitmap the size of R.drawable.newimage, then saves it and
        // passes the file path to shareCard. Each line is centred horizontally, and the lines
        // stack downward from near the bottom of the image_blutooth header.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.newimage);
        bmOverlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bmOverlay);

        String phoneNumber;
        // Lines appear on the card in this order: phone number, charge amount, total cost,
        // operation number. totcost holds the chargeAmount line and taxValue holds the totalCost
        // line.
        phoneNumber = "رقم التليفون  :  " + this.phoneNumber;
        String totcost;
        totcost = "قيمة الشحن  :  " + this.chargeAmount;
        String taxValue;
        taxValue = "اجمالي التكلفة  :  " + this.totalCost;
        String invID;
        invID = "رقم العملية  :  " + operationNum;
        String mos;
        mos = Operation;

        //Set background
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        //set text
        paint.setColor(Color.BLACK);
        // text size in pixels
        if (getScreenWidth() < 450){
            paint.setTextSize(16);}
        else {
            paint.setTextSize(26);
        }
        // The base image is drawn over the white fill, and the header bitmap is then drawn on top,
        // centred at y 0.
        canvas.drawBitmap(bitmap,0,0,null);

        Bitmap blue = BitmapFactory.decodeResource(getResources(), R.drawable.image_blutooth);
        // The first baseline sits 10 pixels above the header's bottom edge, so a 200-pixel header
        // puts the title at 190.
        int y_axis= blue.getHeight()-10;

//drawBitmap
        try {
            int x_axis = (bitmap.getWidth() - blue.getWidth())/2;
            canvas.drawBitmap(blue,x_axis, 0, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        float textWidth = paint.measureText(mos);  // get width
        // For example, a 720-pixel card and a 300-pixel line give x = (720 − 300) / 2 = 210.
        float x = (bitmap.getWidth() - textWidth) / 2;  // center
        canvas.drawText(mos, x, y_axis, paint);

        // The phone line is always 60 pixels below the title, and later lines step by 40 or 55.
        // With a 200-pixel header on a wide screen, the five lines land at 250, 305, 360, 415 and
        // 470.
        int y_axis_text1 = y_axis + 60;
        if (getScreenWidth() < 450){
            paint.setTextSize(16);}
        else {
            paint.setTextSize(22);
        }
        float textWidth1 = paint.measureText(phoneNumber);  // get width
        float x1 = (bitmap.getWidth() - textWidth1) / 2;  // center
        canvas.drawText(phoneNumber, x1, y_axis_text1, paint);

        int y_axis_text2;
        if (getScreenWidth() < 450){
            y_axis_text2 = y_axis_text1 + 40;}
        else {
            y_axis_text2 = y_axis_text1 + 55;
        }
        float textWidth2 = paint.measureText(totcost);  // get width
        float x2 = (bitmap.getWidth() - textWidth2) / 2;  // center
        canvas.drawText(totcost, x2, y_axis_text2, paint);

        int y_axis_text3 ;
        if (getScreenWidth() < 450) {
            y_axis_text3 = y_axis_text2 + 40;
        }else {
            y_axis_text3 = y_axis_text2 + 55;
        }
        // On wide screens the size goes back to 26 for the total cost and operation number lines,
        // after 22 for the phone and charge lines.
        if (getScreenWidth() < 450) {
            paint.setTextSize(16);
        }else {
            paint.setTextSize(26);
        }
        float textWidth3 = paint.measureText(taxValue);  // get width
        float x3 = (bitmap.getWidth() - textWidth3) / 2;  // center
        canvas.drawText(taxValue, x3, y_axis_text3, paint);

        int y_axis_text4;
        if (getScreenWidth() < 450){
            y_axis_text4 = y_axis_text3 + 40;}
        else {
            y_axis_text4 = y_axis_text3 + 55;
        }
        float textWidth4 = paint.measureText(invID);  // get width
        float x4= (bitmap.getWidth() - textWidth4) / 2;  // center
        canvas.drawText(invID, x4, y_axis_text4, paint);

        int y_axis_text5;
        if (getScreenWidth() < 450){
            y_axis_text5 = y_axis_text4 + 40;}
        else {
            y_axis_text5 = y_axis_text4 + 55;
        }
        String bottomText;
        bottomText = "_____________________________";
        float textWidth5 = paint.measureText(bottomText);  // get width
        float x5= (bitmap.getWidth() - textWidth5) / 2;// center
        canvas.drawText(bottomText, x5, y_axis_text5, paint);

        int width = getScreenWidth();
        try {
            // The receipt is saved under the public Downloads directory, in a folder named
            // app_name plus "Cards", which mkdirs creates on first use. The file is named "card" +
            // phoneNumber + timestamp + ".png".
            File root = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + getResources().getString(R.string.app_name) + "Cards");
            if (!root.exists()) {
                root.mkdirs();
            }
            String cardName = this.phoneNumber.concat(idGenerator.getTimestamp()).concat(".png");
            FileOutputStream out = new FileOutputStream(new File(root + "/card" + cardName));
            try {
                // compress writes JPEG data at quality 100, and the finally block closes the
                // stream even if compress throws.
                bmOverlay.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }

            // Receives the same path string the file was written to.
            shareCard(root + "/card" + cardName);

        } catch (IOException e) {
            // An IOException from creating or writing the file is only logged, so no share sheet
            // opens.
            Log.e("** err", e.toString());

        }
    }

    /**
     * Returns the default display's width in pixels, which createCard compares with 450.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * From Android N on, a file Uri cannot be handed to another app. The file therefore goes
     * through FileProvider with this authority, which must match a provider declared for the app,
     * plus a read grant. Older versions send the file Uri directly. The chooser uses request code
     * 10, whose result sends the user to MainHome.
     */
    public final void shareCard(String root){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        File file = new File(root);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(EvriZa.this,
                            "com.drarevel.edfa3lywallet.provider", file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }

        startActivityForResult(Intent.createChooser(intent, "Share card with"),10);

    }

}
