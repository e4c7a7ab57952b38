/*
 * Sends the stored user id and token to the server and hands the reply to ReceiptsCallback, which
 * is given this activity. onCreate reads the credentials from the "userinfo" preferences and, only
 * when online, creates and shows the loading dialog and sends the request. When offline it shows a
 * toast instead, and loadingDialog stays unassigned. The back button listener is attached in both
 * cases.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.reports.listeners.ReceiptsCallback;
import app.reports.listeners.ReceiptsHomeClick;
import app.adapter.ReceiptAdapter;
import app.model.receipt.ReceiptAuth;
import app.model.receipt.ReceiptItem;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class ViewReceipts extends BaseActivity {

    public TextView titleView;
    public LinearLayout backButton;
    public RecyclerView recyclerView;
    public String userId, userToken;
    public ArrayList<ReceiptItem> receiptList;
    public ReceiptAdapter adapter;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_receipts);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycle_receipts);
        titleView.setText(getResources().getString(R.string.view_receipts));
        // When nothing is stored, the id falls back to "x" and the token to an empty string, and
        // the request then carries those defaults.
        SharedPreferences settings = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        userToken = settings.getString("usertoken", "");
        userId = settings.getString("userid", "x");
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show(Boolean.valueOf(false));
            ReceiptAuth auth = new ReceiptAuth();
            auth.setId(userId);
            auth.setToken(userToken);
            // The endpoint takes a list, so the single credential object is wrapped in a
            // one-element list.
            ArrayList<ReceiptAuth> req = new ArrayList<>();
            req.add(auth);
            RetrofitClient.getInstance().createService().submitBeneficiaryDeposit(req)
                    .enqueue(new ReceiptsCallback(ViewReceipts.this));
        } else Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
        backButton.setOnClickListener(new ReceiptsHomeClick(this));

    }
}
