/*
 * Lets an agent renew a phone bundle in three server calls: fetch the bundle list into a spinner,
 * ask for an invoice for the chosen bundle and number, then pay it after the user confirms.
 * onCreate loads the bundle list and wires every button, and each later step runs from the
 * previous response's callback, so the calls always happen in that order. Amounts, phone number
 * and invoice id are kept in public fields, because the confirm dialog, the pay request and
 * saveCardImage all read them later. After a payment the activity can draw a receipt image, save
 * it under Downloads and share it. It can also save the service as a favourite and fill the phone
 * field from a contact.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import support.network.RequestQueueFactory;
import app.adapter.SpinnerAdapter;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.model.service.ServiceAmount;
import app.network.RetrofitClient;
import app.utils.DateTimeProvider;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenewBundles extends AppCompatActivity {
    public EditText from;
    public Spinner spinner;

    public Button enquiryBtn;
    /**
     * serviceId comes from the "ServiceID" intent extra, and secretKey and agentId come from the
     * session. All three go into every request body this screen sends.
     */
    public String serviceId = "", secretKey, agentId;
    public TextView amountInServiceProviderET, totalCostET, serviceCostET, commissionET, phoneNumET;
    public Button yesBtn, noBtn;
    /**
     * mList and serviceNameList are rebuilt together from the same ServiceList array, so entry i
     * of one matches entry i of the other. The spinner shows the names and the enquiry reads the
     * matching ServiceAmount by index.
     */
    public ArrayList<ServiceAmount> mList;
    public ArrayList<String> serviceNameList;
    /**
     * phoneNum is taken from the input when enquiry is pressed. serviceKey is the selected entry's
     * Amount and cardType is its Value; they go into the invoice and pay query strings.
     */
    public String phoneNum, serviceKey, cardType;

    public LoadingDialog progressHelper;

    /**
     * Filled from a successful invoice response, then reused as-is in the pay request body and
     * drawn on the receipt image.
     */
    public String amountinServiceProvider, serviceCostpro, totalCostpro, commissionpro;
    /**
     * invoiceId is set only by a successful payment, before the share dialog opens, so the receipt
     * can print it.
     */
    public String invoiceId, serviceTitle;

    /**
     * Request codes for the two permission prompts. onRequestPermissionsResult tells the prompts
     * apart by these codes to choose its next step.
     */
    private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 500;
    private static final int WRITE_STORAGE_PERMISSION_CODE = 100;
    public LinearLayout progressLayout;
    public CardView chargeLayout;
    public ImageView contact;
    public LinearLayout addFav;
    public TextView title;
    public LinearLayout back;

    public SessionManager sessionManager;
    public DateTimeProvider dateTimeProvider;
    /**
     * Holds the confirmation dialog so the yes and no listeners created with it can dismiss it.
     */
    public Dialog dialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language, "ar" if none is saved, is applied to the default locale and to the
        // resources before setContentView. That way the layout and all later getString calls use
        // that language.
        SharedPreferences prefs = getSharedPreferences("lang", MODE_PRIVATE);
        String lang = prefs.getString("key_lang", "ar");

        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        setContentView(R.layout.activity_renew_hekaya_etisalat);

        // set UI elements
        from =  findViewById(R.id.airch_phnum);
        spinner = findViewById(R.id.spinnerCardType);
        enquiryBtn = findViewById(R.id.enquiryCharge);

        progressLayout = findViewById(R.id.layoutProgress);
        chargeLayout = findViewById(R.id.layoutCharge);

        contact = findViewById(R.id.contact);
        addFav = findViewById(R.id.addFav);
        title = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);

        // dateTimeProvider supplies the timestamp in the receipt file name, and progressHelper is
        // the blocking spinner shown during the invoice, pay and favourite calls.
        dateTimeProvider = new DateTimeProvider();

        progressHelper = new LoadingDialog(this);

        // put ServiceId
        serviceId = getIntent().getStringExtra("ServiceID");
        serviceTitle = getResources().getString(R.string.flexVodafone);
        title.setText(serviceTitle);
        addFav.setVisibility(View.VISIBLE);

        // An optional "phoneN" extra pre-fills the phone field; when it is absent the field is
        // left empty.
        String num = getIntent().getStringExtra("phoneN");
        if (num != null) {
            from.setText(num);
        }


        //get Data from session
        sessionManager = new SessionManager(this);

        // Read once here and sent in each request. An "Invalied SecretKey " reply from the server
        // logs the session out.
        secretKey = sessionManager.getSecretKey();
        agentId = sessionManager.getAgentId();

        // get cards type....
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

            // The inline progress layout stays visible until the list request either succeeds or
            // fails.
            progressLayout.setVisibility(View.VISIBLE);

            RequestQueue queue = RequestQueueFactory.create(this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));
            String url;
            // Service id "605" loads its bundle list from one endpoint, and every other id loads
            // from the second list endpoint.
            if(serviceId.equals("605")){
                url = "https://api.payments.example//api/InqueryMobServices/Mard/Vodafone/Flex/ServiceList";
            }else{
                url = "https://api.payments.example//api/InqueryMobServices/Mard/etisalat/HekiaServiceList";
            }
            // method 0 = GET
            JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.GET, url, null,
                    response -> {
                        progressLayout.setVisibility(View.GONE);

                        try {
                            mList = new ArrayList<>();
                            serviceNameList = new ArrayList<>();
                            // Each ServiceList element must have Amount, Key and Value. If any is
                            // missing, a JSONException skips the rest, a try-again toast is shown
                            // and chargeLayout stays hidden. An empty array still shows the form,
                            // but with nothing to select.
                            JSONArray jsonarray = response.getJSONArray("ServiceList");
                            for (int i = 0; i < jsonarray.length(); i++) {
                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                ServiceAmount ap = new ServiceAmount();
                                ap.setAmount(jsonobject.getString("Amount"));
                                ap.setKey(jsonobject.getString("Key"));
                                ap.setValue(jsonobject.getString("Value"));
                                mList.add(ap);

                                serviceNameList.add(jsonobject.getString("Key"));

                            }
                            SpinnerAdapter serviceAdapter = new SpinnerAdapter(this, serviceNameList);
                            spinner.setAdapter(serviceAdapter);

                            // The charge form becomes visible only after the spinner is filled, so
                            // enquiry can't be pressed before mList exists.
                            chargeLayout.setVisibility(View.VISIBLE);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }

                    },
                    error -> {
                        Log.e("** err", error.toString());

                        // getClass().equals matches the exact class only, so a subclass of
                        // TimeoutError or ServerError gets the generic try-again message.
                        if (error.getClass().equals(TimeoutError.class)) {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (error.getClass().equals(ServerError.class)) {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }
                        progressLayout.setVisibility(View.GONE);
                    });

            // Timeout of 60000 ms with a max retry count of -1. Volley's retry policy then has no
            // attempt left after the first failure, so one failure ends the request.
            objectRequest.setRetryPolicy(new DefaultRetryPolicy(60000,
                    -1,
                    0));
            queue.add(objectRequest);
        } else
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();


        back.setOnClickListener(v -> {
            Intent intent = new Intent(RenewBundles.this, MainHome.class);
            // Returns to MainHome on a cleared task.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        });
        contact.setOnClickListener(v -> pickContact());
        addFav.setOnClickListener(v -> saveFavourite());

        // The enquiry first checks connectivity, then validates the input, and only then requests
        // an invoice for the selected bundle.
        enquiryBtn.setOnClickListener(v -> {
            if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                phoneNum = from.getText().toString();

                // Checked in this order: empty field, then length not exactly 11 characters (a
                // 10-character entry fails here), then no spinner selection. Each failure shows a
                // toast and sends nothing.
                if (from.getText().toString().isEmpty()) {

                    Toast.makeText(RenewBundles.this, getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();


                } else if (phoneNum.length() != 11) {

                    Toast.makeText(RenewBundles.this, getResources().getString(R.string.num_11), Toast.LENGTH_LONG).show();

                } else if (spinner.getSelectedItemPosition() == Spinner.INVALID_POSITION) {

                    Toast.makeText(RenewBundles.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                } else {
                    // The selected item id is used as the index into mList. This relies on the
                    // adapter returning the row position as the id, in the same order
                    // serviceNameList was built.
                    serviceKey = mList.get(Integer.parseInt(spinner.getSelectedItemId() + "")).getAmount();
                    cardType = mList.get(Integer.parseInt(spinner.getSelectedItemId() + "")).getValue();

                    progressHelper.show(false);

                    // The selected bundle's Amount goes in the shhipping_val query parameter.
                    // Agent, secret key and service id go in the JSON body below.
                    String url_api = "https://api.payments.example//api/v2/InqueryMobServices/GetInvoce?shhipping_val=" + serviceKey;
                    RequestQueue queue = RequestQueueFactory.create(RenewBundles.this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));


                    JSONObject jsonBody = new JSONObject();
                    try {
                        jsonBody.put("AgentId", agentId);
                        jsonBody.put("SecretKey", secretKey);
                        jsonBody.put("ServiceId", serviceId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressHelper.dialog.dismiss();

                    }
                    // method 1 = POST
                    JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url_api, jsonBody,
                            response -> {
                                try {
                                    // "Success" opens the confirmation dialog with the returned
                                    // amounts. "Error" either logs out on the secret-key message
                                    // or shows the server's message.
                                    String res = response.getString("Response");
                                    if (res.equals("Success")) {
                                        amountinServiceProvider = response.getString("AmountInServiceProvider");
                                        serviceCostpro = response.getString("ServiceCost");
                                        commissionpro = response.getString("Commission");
                                        totalCostpro = response.getString("EndUserPay");
                                        // BalancePayable tells whether the agent's balance covers
                                        // EndUserPay. It controls whether the confirm button is
                                        // offered at all.
                                        Boolean BalancePayable = response.getBoolean("BalancePayable");

                                        // A new dialog is built for each successful invoice, and
                                        // the field is overwritten with it.
                                        dialog = new Dialog(RenewBundles.this);
                                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.diaolg_evriza);

                                        amountInServiceProviderET = dialog.findViewById(R.id.passport_bill);
                                        commissionET = dialog.findViewById(R.id.passport_commision);
                                        serviceCostET = dialog.findViewById(R.id.passport_serviceCost);
                                        totalCostET = dialog.findViewById(R.id.passport_totalCost);

                                        phoneNumET = dialog.findViewById(R.id.phone_number_air);
                                        LinearLayout linPhone = dialog.findViewById(R.id.lin_phone);
                                        linPhone.setVisibility(View.VISIBLE);


                                        yesBtn = dialog.findViewById(R.id.yes);
                                        noBtn = dialog.findViewById(R.id.no);

                                        amountInServiceProviderET.setText(amountinServiceProvider);
                                        totalCostET.setText(totalCostpro);
                                        commissionET.setText(commissionpro);
                                        serviceCostET.setText(serviceCostpro);
                                        phoneNumET.setVisibility(View.VISIBLE);
                                        phoneNumET.setText(phoneNum);
                                        dialog.show();
                                        // When the balance is not payable, the yes button is
                                        // hidden and the no button shows the not-enough-credit
                                        // text, so the dialog can only be closed.
                                        if (BalancePayable == false) {
                                            yesBtn.setVisibility(View.GONE);
                                            noBtn.setText(getResources().getString(R.string.notenough_credit));
                                        }

                                        yesBtn.setOnClickListener(v1 -> {
                                            if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                                                // Disabling yes and closing the dialog before
                                                // sending keeps a second tap from submitting the
                                                // same payment again.
                                                yesBtn.setEnabled(false);
                                                progressHelper.show(false);
                                                dialog.dismiss();

                                                // The pay call carries cardType, the selected
                                                // entry's Value, in its query string.
                                                String url_api1 = "https://api.payments.example//api/PaymentMobServices/PayInvoice?cType="+cardType;
                                                RequestQueue queue1 = RequestQueueFactory.create(RenewBundles.this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));


                                                // The body repeats the invoice figures exactly as
                                                // received: ActualAmount takes the EndUserPay total
                                                // and Commission the returned commission.
                                                // CustomerPhone is sent as an empty string.
                                                JSONObject jsonBody1 = new JSONObject();
                                                try {
                                                    jsonBody1.put("AgentId", agentId);
                                                    jsonBody1.put("SecretKey", secretKey);
                                                    jsonBody1.put("ServiceId", serviceId);
                                                    jsonBody1.put("Phone", phoneNum);
                                                    jsonBody1.put("CustomerPhone","");
                                                    jsonBody1.put("AmountInServiceProvider", amountinServiceProvider);
                                                    jsonBody1.put("ActualAmount", totalCostpro);
                                                    jsonBody1.put("Commission", commissionpro);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    progressHelper.dialog.dismiss();

                                                }
                                                JsonObjectRequest objectRequest1 = new JsonObjectRequest(Request.Method.POST, url_api1, jsonBody1,
                                                        response1 -> {

                                                            try {
                                                                String res1 = response1.getString("Response");

                                                                // On success the invoice id is stored before
                                                                // showShareDialog, because saveCardImage later
                                                                // prints it on the receipt.
                                                                if (res1.equals("Success")) {
                                                                    String msg = response1.getString("Message");

                                                                    invoiceId = response1.getString("InvoiceId");
                                                                    progressHelper.dialog.dismiss();
                                                                    Toast.makeText(RenewBundles.this, msg, Toast.LENGTH_LONG).show();
                                                                    showShareDialog();

                                                                } else if (res1.equals("Error")) {
                                                                    String errMsg = response1.getString("Message");

                                                                    // This compares the whole message exactly, trailing
                                                                    // space included. A match logs the session out and
                                                                    // opens Login on a cleared task, so the user cannot
                                                                    // go back to this screen.
                                                                    if (errMsg.equals("Invalied SecretKey ")) {

                                                                        sessionManager.logout();

                                                                        Intent intent = new Intent(RenewBundles.this, Login.class);
                                                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                        RenewBundles.this.startActivity(intent);

                                                                    } else {
                                                                        Toast.makeText(RenewBundles.this, errMsg, Toast.LENGTH_SHORT).show();
                                                                        progressHelper.dialog.dismiss();

                                                                    }
                                                                }

                                                            } catch (JSONException e) {
                                                                e.printStackTrace();
                                                                progressHelper.dialog.dismiss();
                                                                Log.e("** err json", e.toString());

                                                            }
                                                        },
                                                        error1 -> {
                                                            // Progress is dismissed first so that every failure
                                                            // path clears the spinner. The toast depends on the
                                                            // exact error class, as in the list request.
                                                            progressHelper.dialog.dismiss();
                                                            Log.e("** err pay", error1.toString());

                                                            if (error1.getClass().equals(TimeoutError.class)) {
                                                                Toast.makeText(RenewBundles.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                                                            } else if (error1.getClass().equals(ServerError.class)) {
                                                                Toast.makeText(RenewBundles.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                                                            } else {
                                                                Toast.makeText(RenewBundles.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                                                            }


                                                        });

                                                // 120000 ms for the payment with no automatic retry,
                                                // so a slow reply is reported as a timeout rather
                                                // than the payment being sent again.
                                                objectRequest1.setRetryPolicy(new DefaultRetryPolicy(120000,
                                                        -1,
                                                        0));
                                                queue1.add(objectRequest1);
                                            } else
                                                Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

                                        });

                                        // No only closes the dialog. Progress is dismissed once
                                        // the dialog is on screen, because the invoice step is
                                        // then finished.
                                        noBtn.setOnClickListener(v12 -> dialog.dismiss());
                                        progressHelper.dialog.dismiss();

                                    } else if (res.equals("Error")) {
                                        String errMsg = response.getString("Message");
                                        if (errMsg.equals("Invalied SecretKey ")) {

                                            sessionManager.logout();

                                            Intent intent = new Intent(RenewBundles.this, Login.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                            RenewBundles.this.startActivity(intent);

                                        } else {
                                            Toast.makeText(RenewBundles.this, errMsg, Toast.LENGTH_SHORT).show();
                                            progressHelper.dialog.dismiss();

                                        }
                                    }
                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    progressHelper.dialog.dismiss();

                                }
                            },
                            error -> {
                                // Any network failure of the invoice request closes progress and
                                // picks the toast by the error's exact class.
                                progressHelper.dialog.dismiss();

                                if (error.getClass().equals(TimeoutError.class)) {
                                    Toast.makeText(RenewBundles.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                                } else if (error.getClass().equals(ServerError.class)) {
                                    Toast.makeText(RenewBundles.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(RenewBundles.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                                }

                            });

                    // The invoice request gets a 20000 ms timeout and, like the others, no
                    // retries.
                    objectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                            -1,
                            0));
                    queue.add(objectRequest);
                }
            } else
                Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();

        });
    }

    // save favourite to server
    public final void saveFavourite() {
        // Sends the service id with the agent credentials through the Retrofit service. Retrofit
        // runs the callbacks on the main thread, so they can touch views directly.
        RetrofitClient.getInstance()
                .createService().addFavorite(serviceId, agentId, secretKey)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call,
                                           Response<InquiryResponse> response) {

                        // Both callbacks make the favourite button clickable again and dismiss
                        // progress before reading the outcome.
                        addFav.setClickable(true);
                        progressHelper.dialog.dismiss();

                        if (response.isSuccessful() && response.body() != null) {

                            String res = response.body().getMessage();

                            // "Saved" confirms with a toast. Either token-missing message opens
                            // Login on a cleared task and ends the session. Any other message is
                            // shown as returned.
                            if (res.equals("Saved")) {

                                Toast.makeText(RenewBundles.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();

                            } else if (res.equals("tookeen not found") || res.equals("user not found")) {

                                Intent intent = new Intent(RenewBundles.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);

                                sessionManager.logout();
                            } else {
                                Toast.makeText(RenewBundles.this, res, Toast.LENGTH_SHORT).show();

                            }


                        } else if (response.code() >= 500) {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFav.setClickable(true);
                        progressHelper.dialog.dismiss();

                        // A socket timeout shows the not-connected text. Other failures fall to
                        // the generic message unless the throwable is a ServerError.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RenewBundles.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }

                });

    }

    /**
     * Width of the default display in pixels. saveCardImage compares it with 450 to choose font
     * sizes and line gaps.
     */
    public final int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        return width;
    }

    /**
     * Without READ_CONTACTS this only asks for it. onRequestPermissionsResult calls pickContact
     * again once it is granted. With the permission, the picker opens with request code 0, which
     * onActivityResult handles.
     */
    public final void pickContact() {
        // Check whether the permission is already granted or not.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_CONTACTS},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            // The permission is already granted.
            Intent contactPickerIntent = new Intent(
                    Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactPickerIntent, 0);
        }
    }

    /**
     * Shown after a successful payment. Close returns to MainHome on a cleared task, and share
     * either asks for storage permission with code 100 or builds the receipt at once.
     */
    public final void showShareDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout cancel = dialog.findViewById(R.id.close);
        LinearLayout share = dialog.findViewById(R.id.share);

        dialog.show();
        cancel.setOnClickListener(v -> {
            Intent intent = new Intent(RenewBundles.this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        });

        // When the permission is missing, nothing is saved now; the grant handler in
        // onRequestPermissionsResult calls saveCardImage afterwards.
        share.setOnClickListener(v -> {
           if (ContextCompat.checkSelfPermission(RenewBundles.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
               ActivityCompat.requestPermissions(RenewBundles.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WRITE_STORAGE_PERMISSION_CODE);
            } else {

                saveCardImage(RenewBundles.this);
            }
        });
    }

    /**
     * Static, so it takes the activity as a parameter and reads the phone, amount, total, invoice
     * id and title fields the payment flow left on it. It draws the receipt, writes it to storage
     * and hands the path to shareImage.
     */
    public static void saveCardImage(RenewBundles RenewBundles) {

        Bitmap blankBitmap = BitmapFactory.decodeResource(RenewBundles.getResources(), R.drawable.newimage);
        // An empty bitmap the size of the background resource is the drawing surface; every draw
        // below lands on it, not on the resource.
        Bitmap bitmap = Bitmap.createBitmap(blankBitmap.getWidth(), blankBitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // Four labelled lines: phone number, charge amount, total cost and operation number, each
        // followed by the value from the activity.
        String phoneNumtext = "رقم التليفون  :  " + RenewBundles.phoneNum;
        String amtype = "قيمة الشحن  :  " + RenewBundles.amountinServiceProvider;
        String total = "اجمالي التكلفة  :  " + RenewBundles.totalCostpro;
        String refnumtxt = "رقم العملية  :  " + RenewBundles.invoiceId;
        String typep = RenewBundles.serviceTitle;
        // White is filled first and the background drawn over it at the origin, so any transparent
        // part of the background comes out white.
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        // Screens narrower than 450 px use 16 for every line. Wider ones use 26 for the title, 22
        // for the phone and amount lines, and 26 again from the total onward.
        if (RenewBundles.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else
            paint.setTextSize(26);

        canvas.drawBitmap(blankBitmap, 0f, 0f, null);
        Bitmap blankBitmap1 = BitmapFactory.decodeResource(RenewBundles.getResources(),
                R.drawable.image_blutooth);
        try {
            // The second image is centred horizontally at the top. Its x offset is
            // integer-divided, so a 601 px background and a 200 px image give x = 200.
            canvas.drawBitmap(blankBitmap1, (blankBitmap.getWidth() -

                            blankBitmap1.getWidth()) / 2
                    , 0f, null);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Each line is centred the same way: x = (background width - text width) / 2, so 300 px of
        // text on a 600 px background starts at x = 150.
        float mid = (blankBitmap.getWidth() - paint.measureText(typep)) / 2;

        // The title's baseline sits 10 px above the bottom of the top image, and the phone line
        // goes 60 px lower. With a 200 px image the title is at y = 190 and the phone at y = 250.
        int y_axis = blankBitmap1.getHeight() - 10;
        canvas.drawText(typep, mid, y_axis, paint);
        y_axis = y_axis + 60;

        if (RenewBundles.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else
            paint.setTextSize(22);
        float midPhon = (blankBitmap.getWidth() - paint.measureText(phoneNumtext)) / 2;

        canvas.drawText(phoneNumtext, midPhon, y_axis, paint);

        // Each later line moves down 55 px on wide screens and 40 px on narrow ones. Continuing
        // from 250 gives amount, total, operation number and rule line at 305, 360, 415, 470
        // (wide) or 290, 330, 370, 410 (narrow).
        if (RenewBundles.getScreenWidth() < 450) {
            y_axis = y_axis + 40;
        } else
            y_axis = y_axis + 55;

        float midTyp = (blankBitmap.getWidth() -

                paint.measureText(amtype)) / 2;

        canvas.drawText(amtype, midTyp, y_axis, paint);

        if (RenewBundles.getScreenWidth() < 450) {
            y_axis = y_axis + 40;
        } else
            y_axis = y_axis + 55;


        // The total, the operation number and the rule line are all measured and drawn at this
        // size, since the size is not changed again.
        if (RenewBundles.getScreenWidth() < 450) {
            paint.setTextSize(16);
        } else
            paint.setTextSize(26);
        float midTot = (blankBitmap.getWidth() -

                paint.measureText(total)) / 2;

        canvas.drawText(total, midTot, y_axis, paint);


        if (RenewBundles.getScreenWidth() < 450) {
            y_axis = y_axis + 40;
        } else
            y_axis = y_axis + 55;

        float midTrans = (blankBitmap.getWidth() -

                paint.measureText(refnumtxt)) / 2;

        canvas.drawText(refnumtxt, midTrans, y_axis, paint);

        if (RenewBundles.getScreenWidth() < 450) {
            y_axis = y_axis + 40;
        } else
            y_axis = y_axis + 55;


        // A row of underscores, centred like the text, closes the receipt below the operation
        // number.
        String dataInsert = "_____________________________";
        float midData = (blankBitmap.getWidth() - paint.measureText(dataInsert)) / 2;
        canvas.drawText(dataInsert, midData, y_axis, paint);


        if (RenewBundles.getScreenWidth() < 450) {
            y_axis = y_axis + 40;
        } else
            y_axis = y_axis + 55;


        try {

            // The folder is the public Downloads directory plus the app name followed by "Cards".
            // It is created with any missing parents the first time.
            File pdfFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + RenewBundles.getResources().getString(R.string.app_name) + "Cards");
            if (!pdfFolder.exists()) {
                pdfFolder.mkdirs();
            }
            // The file name is "card" + phone number + timestamp + ".png". The timestamp keeps
            // repeat receipts for the same number from overwriting each other.
            String dataInsertname = RenewBundles.phoneNum.concat(RenewBundles.dateTimeProvider.getTimestamp()).concat(".png");
            // try-with-resources closes and flushes the stream before the path is shared. The
            // bitmap is compressed at quality 100.
            try (FileOutputStream out = new FileOutputStream(new File(pdfFolder + "/card" + dataInsertname))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            RenewBundles.shareImage(pdfFolder + "/card" + dataInsertname);

        } catch (
                IOException e) {
            Log.e("** err", e.toString());
        }

    }

    /**
     * READ_CONTACTS granted (500) opens the contact picker; storage granted (100) saves and shares
     * the card.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android sends when the prompt is interrupted, and a denial
        // both return here without doing anything.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (requestCode == MY_PERMISSIONS_REQUEST_READ_CONTACTS) {
            pickContact();
        } else if (requestCode == WRITE_STORAGE_PERMISSION_CODE) {
            saveCardImage(this);
        }
    }

    /**
     * Request code 0 puts the picked contact's number, without spaces, into the phone field (a
     * list to choose from when it has several); 10 returns from the share chooser to MainHome.
     */
    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Only a confirmed pick from pickContact, which used request code 0, is read; cancelling
        // leaves the field as it was.
        if (reqCode == 0 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> numbers = new ArrayList<>();
            Cursor contactCursor = getContentResolver().query(data.getData(), null, null, null, null);
            // The phone table is queried only when the contact's HAS_PHONE_NUMBER column is "1".
            if (contactCursor != null && contactCursor.moveToFirst()
                    && "1".equals(contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)))) {
                String id = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));
                // All phone rows whose CONTACT_ID matches the picked contact are read, so a
                // contact with several numbers yields several entries.
                Cursor phoneCursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                while (phoneCursor != null && phoneCursor.moveToNext()) {
                    // Spaces are removed so that a stored 13-character number with two spaces
                    // becomes 11 characters and passes the enquiry length check.
                    numbers.add(phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", ""));
                }
                if (phoneCursor != null) {
                    phoneCursor.close();
                }
            }
            if (contactCursor != null) {
                contactCursor.close();
            }
            // With no numbers found the field is left unchanged. With exactly one it is filled at
            // once, and with more the user picks one from a list.
            if (numbers.size() == 1) {
                from.setText(numbers.get(0));
            } else if (numbers.size() > 1) {
                final String[] choices = numbers.toArray(new String[0]);
                new AlertDialog.Builder(this)
                        .setTitle("Pick a Number")
                        .setItems(choices, (d, which) -> from.setText(choices[which]))
                        .show();
            }
        } else if (reqCode == 10) {
            Intent intent = new Intent(RenewBundles.this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Sends the saved image through a chooser. On Android N and later the file is wrapped in a
     * content URI from the app's FileProvider authority, with read permission granted to the
     * receiver; earlier versions pass a file URI.
     */
    public final void shareImage(String path) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        Uri uri;
        File file = new File(path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    this,
                    "com.drarevel.edfa3lywallet.provider",
                    file);

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        } else
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

        // Request code 10 is sent so onActivityResult can leave this screen after sharing.
        startActivityForResult(Intent.createChooser(shareIntent, "Share card with"), 10);
    }
}
