/*
 * Handles the Retrofit result of the offer-category request for the OffersCategory screen and
 * writes the list and adapter straight into that activity's fields. onResponse tells apart three
 * cases: a body whose Response is exactly "Success", a body with any other status, and an HTTP
 * error split at code 500. onFailure picks its message by the type of the exception.
 */
package app.payments.offers;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;

import app.model.offer.category.CategoryOffers;
import app.wallet.core.adapters.OffersCategoryAdapter;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.OffersCategory;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for the offer categories: fills the list, or shows the empty layout or the
 * server's message. The progress layout is hidden on every outcome.
 */
public class OffersCategoryResponseCallback implements Callback<CategoryOffers> {

    public final OffersCategory category;

    public OffersCategoryResponseCallback(OffersCategory category) {
        this.category = category;
    }

    @Override
    public void onResponse(Call<CategoryOffers> call, Response<CategoryOffers> response) {
        // The layout is hidden before any branch runs, so the spinner goes away even on paths that
        // only show a toast.
        category.progressLayout.setVisibility(View.GONE);

        // isSuccessful is true for codes 200 to 299. A 2xx reply with a null body also falls
        // through to the code checks and, being below 500, shows pleaseTryagain.
        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getResponse().equals("Success")) {
                category.categories = response.body().getCategories();
                // An empty list shows noOfferLayout and sets no adapter, so the recycler shows
                // nothing.
                if (category.categories.size() == 0) {
                    category.noOfferLayout.setVisibility(View.VISIBLE);
                } else {
                    category.adapter = new OffersCategoryAdapter(category.categories, category);
                    category.categoriesRecycle.setLayoutManager(new LinearLayoutManager(category, RecyclerView.VERTICAL, false));
                    category.categoriesRecycle.setAdapter(category.adapter);
                }
            } else {
                // CategoryOffers has no getter for the message
                Toast.makeText(category, response.body().message, Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            // For example, a 503 lands here with err_try, while a 404 or 401 goes to the last
            // branch.
            Toast.makeText(category, category.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(category, category.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<CategoryOffers> call, Throwable t) {
        category.progressLayout.setVisibility(View.GONE);
        // Only a socket timeout reports notConnect. A Volley ServerError shows err_try, and any
        // other throwable shows try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(category, category.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(category, category.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(category, category.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
