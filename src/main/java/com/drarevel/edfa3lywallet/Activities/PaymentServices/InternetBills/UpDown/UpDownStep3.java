/*
 * Fills three spinners (speed, limitation, duration) from JSON arrays passed in the launching
 * Intent, then, when requestStep3 runs, posts the chosen values to the GetStep3 endpoint along
 * with the customer phone, promotion value and session credentials. onCreate must run first,
 * because it reads the session secret key and agent id and the Intent extras that requestStep3
 * sends and passes on. A reply whose RequestState is 200 opens PayUpDown with the returned dates
 * and invoice figures plus the customer and selection details. A 503 logs out and returns to
 * Login, and any other state shows the server's message.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import app.ui.internetbills.updown.UpDownStep3CategoriesClickListener;
import app.ui.internetbills.updown.UpDownStep3PayClickListener;
import app.adapter.SpinnerAdapter;
import app.model.KeyValueItem;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import support.network.RequestQueueFactory;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDownStep3 extends BaseActivity {
    public LinearLayout backButton;
    public Spinner limitSpinner, speedSpinner, durationSpinner;
    public Button detailsButton;
    public TextView titleToolbar, promotionText;
    /**
     * Nothing in this class assigns speedValue, limitValue or durationValue, so requestStep3 sends
     * whatever was stored in them; with Android's org.json, putting a null value leaves that key
     * out of the body.
     */
    public String customerName, customerPhone, accountNumber, promotionKey, promotionValue,
            secretKey, agentId, speedValue, limitValue, durationValue;
    public SessionManager session;
    public LoadingDialog progressDialog;
    /**
     * Each items list runs parallel to the keys list of the same name: index i of speedKeys is the
     * Key of speedItems.get(i). Only the keys are handed to the spinner adapters.
     */
    public ArrayList<KeyValueItem> speedItems, limitItems, durationItems;
    public ArrayList<String> speedKeys, limitKeys, durationKeys;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepareActivity();
        setContentView(R.layout.activity_up_down_step3);
        backButton = (LinearLayout) findViewById(R.id.back);
        titleToolbar = findViewById(R.id.titleToolbar);
        durationSpinner = findViewById(R.id.spiner_duration);
        limitSpinner = findViewById(R.id.spiner_limit);
        speedSpinner = findViewById(R.id.spiner_speed);
        detailsButton = (Button) findViewById(R.id.details_step);
        promotionText = findViewById(R.id.valuePromotion);
        titleToolbar.setText(getResources().getText(R.string.upgradeDown));
        progressDialog = new LoadingDialog(this);
        session = new SessionManager(this);
        // The credentials are copied once here, and requestStep3 uses these copies rather than
        // reading the session again.
        secretKey = session.getSecretKey();
        agentId = session.getAgentId();
        customerPhone = getIntent().getStringExtra("CustomerPhone");
        customerName = getIntent().getStringExtra("CustomerName");
        promotionKey = getIntent().getStringExtra("keyPromotion");
        promotionValue = getIntent().getStringExtra("valuePromotion");
        accountNumber = getIntent().getStringExtra("AccountNumber");
        // The label shows promotionKey, while promotionValue is what requestStep3 sends and what
        // PayUpDown receives.
        promotionText.setText(promotionKey);
        try {
            // Example: an extra of [{"Key":"A","Value":"1"}] yields speedKeys [A] and one
            // speedItems entry with key A and value 1. Text that is not a JSON array throws before
            // the lists are created, so they are still null when the adapter is built. A failure
            // partway through the loop keeps the entries read so far.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("Adsl_Speed"));
            Log.e("** Adsl_Speed", jsonArray.toString());
            this.speedItems = new ArrayList<>(jsonArray.length());
            this.speedKeys = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                KeyValueItem item = new KeyValueItem();
                // Each element must be a JSON object, because the cast throws ClassCastException,
                // which the JSONException handler does not catch. A missing Key or Value throws
                // JSONException and ends the loop early.
                JSONObject spinnerObj = (JSONObject) jsonArray.get(i);
                item.key = spinnerObj.getString("Key");
                item.value = spinnerObj.getString("Value");
                this.speedItems.add(item);
                this.speedKeys.add(spinnerObj.getString("Key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("** err", e.toString());
        }
        speedSpinner.setAdapter(new SpinnerAdapter(this, speedKeys));


        try {
            // Same parse as the speed list, applied to the limitation options; errors are only
            // printed, not logged under the err tag.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("Adsl_Limitation"));
            this.limitItems = new ArrayList<>(jsonArray.length());
            this.limitKeys = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                KeyValueItem item = new KeyValueItem();
                JSONObject spinnerObj = (JSONObject) jsonArray.get(i);
                item.key = spinnerObj.getString("Key");
                item.value = spinnerObj.getString("Value");
                this.limitItems.add(item);
                this.limitKeys.add(spinnerObj.getString("Key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        limitSpinner.setAdapter(new SpinnerAdapter(this, limitKeys));


        try {
            // Same parse again, applied to the duration options, with the same edge cases for bad
            // JSON and non-object elements.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("Adsl_Duration"));
            this.durationItems = new ArrayList<>(jsonArray.length());
            this.durationKeys = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                KeyValueItem item = new KeyValueItem();
                JSONObject spinnerObj = (JSONObject) jsonArray.get(i);
                item.key = spinnerObj.getString("Key");
                item.value = spinnerObj.getString("Value");
                this.durationItems.add(item);
                this.durationKeys.add(spinnerObj.getString("Key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        durationSpinner.setAdapter(new SpinnerAdapter(this, durationKeys));
        // Both listeners receive this activity and are attached only after all three adapters are
        // set.
        backButton.setOnClickListener(
                new UpDownStep3CategoriesClickListener(this));
        detailsButton.setOnClickListener(
                new UpDownStep3PayClickListener(this));
    }

    /**
     * Builds a queue through RequestQueueFactory.create on each call, using an HurlStack
     * configured with the factory's SERVER value and SSL socket factory.
     */
    public final void requestStep3() {
        RequestQueue requestQueue = RequestQueueFactory.create(this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));
        // These key names, including the lowercase k in Secretkey, form the request body. A put
        // failure is only printed, and the request is still sent with whatever keys were added.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("CustomerPhone", this.customerPhone);
            jsonBody.put("AgentId", this.agentId);
            jsonBody.put("Secretkey", this.secretKey);
            jsonBody.put("PromotionValue", this.promotionValue);
            jsonBody.put("Adsl_Duration", this.durationValue);
            jsonBody.put("Adsl_Limitation", this.limitValue);
            jsonBody.put("Adsl_Speed", this.speedValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://www.payments-portal.example//api/UpgradDowngrad/GetStep3", jsonBody,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // RequestState and Message sit under the Response object, and both are
                            // required: a reply lacking either goes to the catch.
                            JSONObject jsonObject = response.getJSONObject("Response");
                            String requestState = jsonObject.getString("RequestState");
                            String message = jsonObject.getString("Message");
                            // getString coerces a numeric 200 to "200", so the state matches
                            // whether the server sends it as a number or as a string.
                            if (requestState.equals("200")) {
                                // StartDate, EndDate and InvoiceDetails are read from the top
                                // level of the reply, not from "Response". A missing field throws
                                // into the catch below, which closes the dialog and asks the user
                                // to try again.
                                String StartDate = response.getString("StartDate");
                                String EndDate = response.getString("EndDate");
                                JSONObject invoiceDetailsJsonObj = response.getJSONObject("InvoiceDetails");
                                String ServiceCost = invoiceDetailsJsonObj.getString("ServiceCost");
                                String Commission = invoiceDetailsJsonObj.getString("Commission");
                                String EndUserPay = invoiceDetailsJsonObj.getString("EndUserPay");
                                String AmountInServiceProvider = invoiceDetailsJsonObj.getString("AmountInServiceProvider");
                                // Android's getBoolean also accepts the strings "true" and
                                // "false"; any other value throws into the catch.
                                Boolean BalancePayable = invoiceDetailsJsonObj.getBoolean("BalancePayable");
                                Intent intent = new Intent(UpDownStep3.this, PayUpDown.class);
                                intent.putExtra("StartDate", StartDate);
                                intent.putExtra("EndDate", EndDate);
                                intent.putExtra("ServiceCost", ServiceCost);
                                intent.putExtra("Commission", Commission);
                                intent.putExtra("EndUserPay", EndUserPay);
                                intent.putExtra("AmountInServiceProvider", AmountInServiceProvider);
                                intent.putExtra("BalancePayable", BalancePayable);

                                // Next to the server figures, the next screen receives the
                                // customer and selection details this screen already holds, under
                                // these extra names.
                                intent.putExtra("CustomerName", customerName);
                                intent.putExtra("CustomerPhone", customerPhone);
                                intent.putExtra("AccountNumber", accountNumber);
                                intent.putExtra("valuePromotion", promotionValue);
                                intent.putExtra("valueSpeed", speedValue);
                                intent.putExtra("valueDuration", durationValue);
                                intent.putExtra("valueLimit", limitValue);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else if (requestState.equals("503")) {
                                // session no longer valid: clear it and go back to login
                                session.logout();
                                progressDialog.dialog.dismiss();
                                Intent intent = new Intent(UpDownStep3.this, Login.class);
                                // NEW_TASK combined with CLEAR_TASK empties the current task, so
                                // Back from Login cannot return to this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            } else {
                                Toast.makeText(UpDownStep3.this, message, Toast.LENGTH_SHORT).show();
                                progressDialog.dialog.dismiss();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dialog.dismiss();
                            Toast.makeText(UpDownStep3.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is closed for every error type, before the message is chosen.
                        progressDialog.dialog.dismiss();
                        // The class must match exactly, so a subclass of TimeoutError or
                        // ServerError gets the generic try-again message.
                        if (error.getClass().equals(TimeoutError.class)) {
                            Toast.makeText(UpDownStep3.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (error.getClass().equals(ServerError.class)) {
                            Toast.makeText(UpDownStep3.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(UpDownStep3.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
        // The timeout is 50000 ms. A retry count of -1 leaves no attempt after the first failure,
        // and a backoff multiplier of 0 keeps the timeout fixed.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(50000, -1, 0f));
        // Adding the request to the queue starts it; the listeners above run when the reply or the
        // error arrives.
        requestQueue.add(jsonObjectRequest);
    }
}
