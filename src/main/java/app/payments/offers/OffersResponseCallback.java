/*
 * Handles the Retrofit result of a category's offer request for the Offers screen. It stores the
 * list in that activity's offers field and attaches a new OffersAdapter. A body whose Response is
 * exactly "Success" fills the list or shows the empty layout, a body with any other status shows
 * the body's message in a toast, and HTTP errors and transport failures show fixed strings.
 */
package app.payments.offers;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;

import app.model.offer.OffersResponse;
import app.wallet.core.adapters.OffersAdapter;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.Offers;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback for a category's offers: fills the list, or shows the empty layout or the
 * server's message. The progress layout is hidden on every outcome.
 */
public class OffersResponseCallback implements Callback<OffersResponse> {

    public final Offers offers;

    public OffersResponseCallback(Offers offers) {
        this.offers = offers;
    }

    @Override
    public void onResponse(Call<OffersResponse> call, Response<OffersResponse> response) {
        // This runs before the checks, so the progress layout is gone on every path, including
        // those that only show a toast.
        offers.progressLayout.setVisibility(View.GONE);

        if (response.isSuccessful() && response.body() != null) {
            if (response.body().getResponse().equals("Success")) {
                // Offers.onOfferClick indexes this list with the adapter's positions.
                offers.offers = response.body().getOffers();
                // With zero offers only noOfferLayout is shown; no layout manager or adapter is
                // set.
                if (offers.offers.size() == 0) {
                    offers.noOfferLayout.setVisibility(View.VISIBLE);
                } else {
                    // A vertical, non-reversed LinearLayoutManager is set before the adapter, and
                    // the adapter gets the same list object that the activity keeps.
                    offers.offersRecycle.setLayoutManager(new LinearLayoutManager(offers, RecyclerView.VERTICAL, false));
                    offers.offersRecycle.setAdapter(new OffersAdapter(offers.offers, offers));
                }
            } else {
                Toast.makeText(offers, response.body().getMessage(), Toast.LENGTH_LONG).show();
            }
        } else if (response.code() >= 500) {
            // Codes of 500 and above show err_try. A 400, or a 200 whose body is null, shows
            // pleaseTryagain below.
            Toast.makeText(offers, offers.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(offers, offers.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<OffersResponse> call, Throwable t) {
        offers.progressLayout.setVisibility(View.GONE);
        // Only SocketTimeoutException gives notConnect; any other throwable goes to the
        // ServerError check or to try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(offers, offers.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(offers, offers.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(offers, offers.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
