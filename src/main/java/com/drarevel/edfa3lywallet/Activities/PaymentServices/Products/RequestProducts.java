/*
 * Shows the product list for ordering and sends a chosen basket to the server. onCreate reads the
 * two session keys once, requests the products when a network is reported, and hands the reply to
 * ProductsLoadCallback. The product adapter then calls back into onProductSelected, which reuses
 * the same two keys to place an order whose reply goes to ProductPaymentCallback. Both callbacks
 * and the back-button listener receive this activity, so its public view and dialog fields are
 * state shared between it and them.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Products;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.core.adapter.ProductAdapter;
import app.model.product.Product;
import app.network.RetrofitClient;
import app.wallet.core.ui.services.products.BackClickListener;
import app.wallet.core.ui.services.products.ProductPaymentCallback;
import app.wallet.core.ui.services.products.ProductsLoadCallback;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * Implements the adapter's selection listener, so the adapter can hold this activity as its
 * listener and reach onProductSelected.
 */
public class RequestProducts extends BaseActivity
        implements ProductAdapter.OnProductSelectListener {

    public ArrayList<Product> products;

    public String userKey, secretKey;
    public SessionManager userSession;
    public LoadingDialog progressDialog;

    public LinearLayout backButton, progressLayout;
    public RecyclerView productsList;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_products);

        productsList = findViewById(R.id.recycleProduct);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        progressLayout = findViewById(R.id.linProgressProduct);

        titleView.setText(getResources().getString(R.string.reqProduct));

        userSession = new SessionManager(RequestProducts.this);

        // Both keys are read before either request and are passed in this order to getProducts and
        // orderProduct alike.
        userKey = userSession.getSecretKey();
        secretKey = userSession.getAgentId();

        // Offline, no request is made and only a toast is shown, so the list stays empty; the back
        // listener below is still attached in both cases.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

            RetrofitClient.getInstance().createService().getProducts(userKey, secretKey)
                    .enqueue(new ProductsLoadCallback(RequestProducts.this));

        } else {
            Toast.makeText(RequestProducts.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
        }

        backButton.setOnClickListener(new BackClickListener(RequestProducts.this));
    }

    @Override
    public void onProductSelected(String basketItemsJson) {
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

            // Show  dialog
            progressDialog = new LoadingDialog(RequestProducts.this);
            // A new dialog is created for each selection and shown before the order is enqueued,
            // so it is up while the request is pending.
            progressDialog.show(false);

            RetrofitClient.getInstance().createService().orderProduct(userKey, secretKey, basketItemsJson)
                    .enqueue(new ProductPaymentCallback(RequestProducts.this));

        } else {
            Toast.makeText(RequestProducts.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
        }
    }
}
