/*
 * Lists the offers of one category and opens a detail screen for a tapped offer. onCreate reads
 * the category id and display name from the Intent and the token and agent id from SessionManager.
 * It then requests that category's offers asynchronously, and OffersResponseCallback receives the
 * reply. onOfferClick indexes into the offers list by adapter position, so that list must hold the
 * same data the adapter shows before any tap is handled.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.core.adapters.OffersAdapter;
import app.model.offer.OfferDetails2;
import app.network.RetrofitClient;
import app.payments.offers.OffersCategoryClickListener;
import app.payments.offers.OffersResponseCallback;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class Offers extends BaseActivity implements OffersAdapter.OnOfferClickListener {
    public String userId, categoryId, token, userName;
    /**
     * Read by adapter position in onOfferClick; this class does not fill it.
     */
    public ArrayList<OfferDetails2> offers;
    public RecyclerView offersRecycle;
    public LinearLayout progressLayout, backButton, noOfferLayout;
    public SessionManager session;
    public TextView toolbarTitle;


    @Override
    public void onOfferClick(int position) {
        Intent intent = new Intent(this, OfferDetails.class);
        // The detail screen receives a full image URL, built from a fixed base path plus the
        // offer's image name, rather than the bare name.
        intent.putExtra("ImageUrl", "https://www.paywallet.example//DepositsPhoto/" +""+ offers.get(position).getImgUrl());
        intent.putExtra("Title", offers.get(position).getTitle());
        intent.putExtra("Details", offers.get(position).getDetails());
        // The category id and name are passed on unchanged, so the detail screen gets the same ID
        // and Name extras this screen received.
        intent.putExtra("ID", categoryId);
        intent.putExtra("Name", userName);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        progressLayout = findViewById(R.id.linProgress);
        offersRecycle = findViewById(R.id.OffersRecycle);
        noOfferLayout = findViewById(R.id.linNoOffer);

        userName = getIntent().getStringExtra("Name");
        categoryId = getIntent().getStringExtra("ID");
        // The category name received from the previous screen becomes this screen's toolbar title.
        toolbarTitle.setText(userName);

        session = new SessionManager(this);
        token = session.getSecretKey();
        userId = session.getAgentId();

        // When offline, no request is made and only a long toast is shown, so no offers are
        // loaded.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            RetrofitClient.getInstance()
                    .createService()
                    .getOffers(token, userId, categoryId)
                    .enqueue(new OffersResponseCallback(this));
        } else {
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
        }
        backButton.setOnClickListener(new OffersCategoryClickListener(this));
    }
}
