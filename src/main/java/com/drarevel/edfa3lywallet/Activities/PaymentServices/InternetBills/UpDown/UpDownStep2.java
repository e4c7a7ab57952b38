/*
 * Lists the plan promotions that step one received and, when the user picks one, posts it to the
 * step-two endpoint. onCreate parses the ArrayPromotions JSON text into Promotion objects,
 * skipping the first entry, and attaches a PromotionsAdapter that reports clicks back to this
 * activity. onPromotionSelected checks connectivity, shows the dialog and sends the choice
 * together with the session credentials. The reply is handled by UpDownStep2ResponseListener and
 * UpDownStep2ErrorListener, which receive this activity, and the response listener also receives
 * the chosen promotion and its id. getProgressDialog exposes the dialog to other classes.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import support.network.RequestQueueFactory;

import app.wallet.core.adapter.PromotionsAdapter;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import app.wallet.core.model.Promotion;
import app.ui.internetbills.updown.UpDownStep2BackClickListener;
import app.ui.internetbills.updown.UpDownStep2ErrorListener;
import app.ui.internetbills.updown.UpDownStep2ResponseListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpDownStep2 extends BaseActivity implements PromotionsAdapter.OnPromotionClickListener{

    public TextView titleView;
    public RecyclerView promotionsList;
    public LoadingDialog progressDialog;
    public LinearLayout backLayout;
    public SessionManager session;

    /**
     * customerName and accountNumber come from the intent and are stored here; onPromotionSelected
     * does not send them.
     */
    public String customerName, accountNumber, customerPhone,secretKey,agentId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_down_step2);

        backLayout = findViewById(R.id.back);
        titleView = findViewById(R.id.titleToolbar);
        promotionsList = findViewById(R.id.recyclePremotion);
        progressDialog = new LoadingDialog(UpDownStep2.this);

        titleView.setText(getResources().getText(R.string.upgradeDown));

        session = new SessionManager(this);
        secretKey = session.getSecretKey();
        agentId = session.getAgentId();

        customerName = getIntent().getStringExtra("CustomerName");
        accountNumber = getIntent().getStringExtra("AccountNumber");
        customerPhone = getIntent().getStringExtra("CustomerPhone");
        String promotions = getIntent().getStringExtra("ArrayPromotions");

        try {
            JSONArray jsonArray = new JSONArray(promotions);
            // The capacity is the full array length, one slot more than needed because entry 0 is
            // skipped; for example, four entries produce a list of three, taken from indexes 1 to
            // 3.
            ArrayList<Promotion> mobiWirePromotionList = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject promotionsJsonObject = (JSONObject) jsonArray.get(i);

                // The first entry of the list is not shown
                if (i != 0) {
                    Promotion mobiWirePromotion = new Promotion();
                    // A missing "Key" or "Value" throws a JSONException; the catch then runs
                    // before the adapter is set, so the list shows nothing.
                    mobiWirePromotion.key = promotionsJsonObject.getString("Key");
                    mobiWirePromotion.value = promotionsJsonObject.getString("Value");
                    mobiWirePromotionList.add(mobiWirePromotion);
                }


            }

            PromotionsAdapter mobiWirePromotionsAdapter = new PromotionsAdapter(mobiWirePromotionList);
            // Setting the listener routes each row click to onPromotionSelected.
            mobiWirePromotionsAdapter.listener = this;

            // false keeps the normal, unreversed order.
            RecyclerView.LayoutManager gridLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            promotionsList.setLayoutManager(gridLayoutManager);

            promotionsList.setAdapter(mobiWirePromotionsAdapter);

        } catch (JSONException e) {
            // On a parse failure only a log entry is written, and the RecyclerView has no adapter.
            e.printStackTrace();
        }



        backLayout.setOnClickListener(new UpDownStep2BackClickListener(this));

    }




    @Override
    public void onPromotionSelected(String promotion, String promotionId) {

        // When offline, no request is built; only a toast is shown.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

            progressDialog.show(true);

            RequestQueue mQueue = RequestQueueFactory.create(UpDownStep2.this, new HurlStack(RequestQueueFactory.SERVER, RequestQueueFactory.sslSocketFactory()));

            JSONObject jsonBody = new JSONObject();

            try {
                jsonBody.put("CustomerPhone", customerPhone);
                jsonBody.put("AgentId", agentId);
                jsonBody.put("Secretkey", secretKey);
                // Only the promotion value is sent; promotionId is passed to the response listener
                // instead.
                jsonBody.put("PromotionValue", promotion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String URL =  "https://www.billpay.example//api/UpgradDowngrad/GetStep2";

            Request<JSONObject> jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL,
                    jsonBody, new UpDownStep2ResponseListener(this,promotion,promotionId), new UpDownStep2ErrorListener(this));
            // The timeout is 40 s, and a maxRetries of -1 means the request is never resent.
            int socketTimeout = 40000;
            DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, 0.0F);
            jsonObjectRequest.setRetryPolicy(policy);

            mQueue.add(jsonObjectRequest);

        }else {
            Toast.makeText(UpDownStep2.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Static accessor for the dialog, used by classes that hold a reference to this activity.
     */
    public static LoadingDialog getProgressDialog(UpDownStep2 upDownStep2) {
        return upDownStep2.progressDialog;
    }
}
