/*
 * Fetches the list of offer categories and opens the offers screen for the chosen one. Credentials
 * come from the "userinfo" shared preferences rather than from SessionManager, and
 * OffersCategoryResponseCallback handles the reply. onCategoryClick hands the category's id and
 * name to Offers under the "ID" and "Name" keys that Offers reads in its onCreate.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.core.adapters.OffersCategoryAdapter;
import app.model.offer.category.Category;
import app.network.RetrofitClient;
import app.payments.offers.OffersCategoryHomeListener;
import app.payments.offers.OffersCategoryResponseCallback;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.List;

public class OffersCategory extends BaseActivity implements OffersCategoryAdapter.OnCategoryClickListener {
    public TextView toolbarTitle;
    public LinearLayout progressLayout, backButton, noOfferLayout;
    public OffersCategoryAdapter adapter;
    public RecyclerView categoriesRecycle;
    public String token, userId;
    public List<Category> categories;


    @Override
    public void onCategoryClick(String catId, String name) {
        Intent intent = new Intent(this, Offers.class);
        intent.putExtra("Name", name);
        intent.putExtra("ID", catId);
        // If an Offers instance is already in the back stack, FLAG_ACTIVITY_CLEAR_TOP finishes the
        // activities above it instead of stacking another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers_category);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        progressLayout = findViewById(R.id.linProgress);
        categoriesRecycle = findViewById(R.id.OffersCategoryRecycle);
        noOfferLayout = findViewById(R.id.linNoOffer);
        toolbarTitle.setText(getResources().getText(R.string.help));

        SharedPreferences pref = getSharedPreferences("userinfo", MODE_PRIVATE);
        // A missing token falls back to an empty string and a missing user id to "x", so the
        // request is still sent either way.
        token = pref.getString("usertoken", "");
        userId = pref.getString("userid", "x");

        // When offline, no request is made and only a long toast is shown, so the category list
        // stays empty.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            RetrofitClient.getInstance()
                    .createService()
                    .getOfferCategories(token, userId)
                    .enqueue(new OffersCategoryResponseCallback(this));
        } else
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();

        backButton.setOnClickListener(new OffersCategoryHomeListener(this));
    }
}
