/*
 * Lists agent credit. onCreate reads the token and id from the "userinfo" shared preferences, with
 * defaults "" and "x". When NetworkUtils reports a connection, it shows a spinner ProgressDialog
 * and requests getAgentCredit through Retrofit with a CreditAgentsCallback bound to this activity.
 * The back button gets a CreditAgentsHomeClick bound to this activity.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.seller.ticketing.CreditAgentsHomeClick;
import app.seller.ticketing.CreditAgentsCallback;
import app.adapter.CreditAgentAdapter;
import app.model.agent.CreditAgentItem;
import app.network.RetrofitClient;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class CreditAgents extends BaseActivity {
    public LinearLayout backButton;
    public TextView toolbarTitle;
    public RecyclerView agentsRecycler;
    public CreditAgentAdapter adapter;
    public String  userToken, userId;
    public ArrayList<CreditAgentItem> agents;
    public ProgressDialog progressDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_agents);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        agentsRecycler = findViewById(R.id.recycle_credit_agent);

        toolbarTitle.setText(getResources().getString(R.string.credit_agent));

        userToken = getSharedPreferences("userinfo", Context.MODE_PRIVATE)
                .getString("usertoken", "");
        userId = getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("userid", "x");

        NetworkUtils networkUtils = NetworkUtils.getInstance(getApplicationContext());
        if (networkUtils.isConnected()) {

            // The dialog is kept in progressDialog, the only reference to it once onCreate
            // returns. It is created only on the connected path, so offline the field stays null.
            progressDialog = new ProgressDialog(CreditAgents.this);
            progressDialog.setMessage(getResources().getString(R.string.wait));
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();

            RetrofitClient.getInstance()
                    .createService()
                    .getAgentCredit(userId,userToken)
                    .enqueue(new CreditAgentsCallback(this));


        } else {

            // Offline, no request is sent and nothing in this class fills agents or adapter; only
            // the toast appears, and the back button is still wired below.
            Toast.makeText(this,
                    getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }


        backButton.setOnClickListener(new CreditAgentsHomeClick(this));

    }

}
