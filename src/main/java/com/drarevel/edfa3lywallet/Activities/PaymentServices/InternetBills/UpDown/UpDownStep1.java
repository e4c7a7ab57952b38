/*
 * Looks up a customer by phone for an internet plan change and, on success, hands the name,
 * account number and promotions list to UpDownStep2. onCreate reads the agent credentials from
 * SessionManager and attaches the click listeners. requestStep1 posts customerPhone together with
 * those credentials and routes on the nested Response.RequestState: "200" moves on to step two,
 * "503" logs out and opens Login, and any other state shows the server's message. The state-based
 * failure branches, the JSON parse-failure branch and the network-error branch all dismiss the
 * progress dialog, and every branch except "200" and "503" makes showButton clickable again so the
 * user can retry.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import support.network.RequestQueueFactory;

import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import app.ui.internetbills.updown.UpDownStep1CategoriesClickListener;
import app.ui.internetbills.updown.UpDownStep1NextClickListener;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDownStep1 extends BaseActivity {

    public TextView titleView;

    public EditText governCodeEdit, telNumEdit;
    public SessionManager session;

    /**
     * customerPhone is never assigned in onCreate; it has to be set before requestStep1 runs,
     * otherwise null is sent.
     */
    public String agentId, code, telNumber, customerPhone,secretKey;
    public Button showButton;
    public LoadingDialog progressDialog;
    public LinearLayout backLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_down_step1);


        titleView = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        governCodeEdit = findViewById(R.id.govern_codeUp);
        telNumEdit = findViewById(R.id.tel_numUp);
        showButton = findViewById(R.id.show_resUp);
        progressDialog = new LoadingDialog(UpDownStep1.this);


        titleView.setText(getResources().getText(R.string.upgradeDown));

        session = new SessionManager(this);
        secretKey = session.getSecretKey();
        agentId = session.getAgentId();

        showButton.setOnClickListener(new UpDownStep1NextClickListener(this));

        backLayout.setOnClickListener(new UpDownStep1CategoriesClickListener(this));
    }


    public final void requestStep1() {

        RequestQueue mQueue = RequestQueueFactory.create(UpDownStep1.this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));

        JSONObject jsonBody = new JSONObject();

        try {
            jsonBody.put("CustomerPhone", customerPhone);
            jsonBody.put("AgentId", agentId);
            jsonBody.put("Secretkey", secretKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String URL = "https://www.billpay.example//api/UpgradDowngrad/GetStep1";

        Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL,
                jsonBody, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The full response is logged at error level on every call, including the customer
                // name and account number.
                Log.e ("** response step1", response.toString());

                try {

                    // The status and message are nested under "Response", while CustomerName,
                    // AccountNumber and Promotions are read from the top level.
                    JSONObject jsonObjectResponse = response.getJSONObject("Response");

                    String RequestState = jsonObjectResponse.getString("RequestState");
                    String messageResponse = jsonObjectResponse.getString("Message");

                    if (RequestState.equals("200")) {

                        // If any of these keys is missing, a JSONException is thrown, and the
                        // catch below shows the generic try-again message.
                        String CustomerName = response.getString("CustomerName");
                        String AccountNumber = response.getString("AccountNumber");
                        JSONArray Promotions = response.getJSONArray("Promotions");

                        Intent intent = new Intent(UpDownStep1.this, UpDownStep2.class);
                        intent.putExtra("CustomerName", CustomerName);
                        intent.putExtra("CustomerPhone", customerPhone);
                        intent.putExtra("AccountNumber", AccountNumber);
                        // The promotions array is sent as JSON text because intent extras cannot
                        // hold a JSONArray; UpDownStep2 parses it again.
                        intent.putExtra("ArrayPromotions", Promotions.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        // On success the dialog is dismissed only after the next activity has been
                        // started.
                        progressDialog.dialog.dismiss();

                    } else if (RequestState.equals("503")) {

                        // The session is logged out before Login opens, so the stale secret key is
                        // not reused.
                        session.logout();
                        progressDialog.dialog.dismiss();
                        Intent intent = new Intent(UpDownStep1.this, Login.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);


                    }else {
                        Toast.makeText(UpDownStep1.this, messageResponse, Toast.LENGTH_SHORT).show();
                        progressDialog.dialog.dismiss();
                        // Re-enabling the button lets the user submit the lookup again after a
                        // rejected request.
                        showButton.setClickable(true);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dialog.dismiss();
                    showButton.setClickable(true);
                    Toast.makeText(UpDownStep1.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError t) {
                progressDialog.dialog.dismiss();
                showButton.setClickable(true);
                Log.e("** err inquiry", t.toString());


                // Exact class comparison, as in PayUpDown, so subclasses of TimeoutError or
                // ServerError get the generic message.
                if(t.getClass().equals(TimeoutError.class)) {
                    Toast.makeText(UpDownStep1.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                }else if(t.getClass().equals(ServerError.class)) {
                    Toast.makeText(UpDownStep1.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                }else {
                    Toast.makeText(UpDownStep1.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }


            }
        });
        // The timeout is 40 s, and a maxRetries of -1 means Volley sends the lookup once with no
        // resend.
        int socketTimeout = 40000;
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 0.0F);
        jsonObjectRequest.setRetryPolicy(policy);

        mQueue.add(jsonObjectRequest);
    }


}
