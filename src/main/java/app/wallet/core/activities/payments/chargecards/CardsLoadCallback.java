/*
 * Closes the loading dialog on every outcome first. A usable body replaces the screen's type, list
 * and spinner; any other reply or failure only shows a toast and leaves the previous list and
 * spinner as they were.
 */
package app.wallet.core.activities.payments.chargecards;

import android.widget.Toast;

import app.adapter.SpinnerAdapter;
import app.card.list.CardListResponse;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the cards of the chosen network: keeps the list as providerOptions and its type as
 * providerType, and fills amountSpinner with the card values, selecting SpinnerPosition.
 */
public class CardsLoadCallback implements Callback<CardListResponse> {
    private final ChargeCards cards;

    public CardsLoadCallback(ChargeCards cardsIn) {
        cards = cardsIn;
    }

    @Override
    public void onResponse(Call<CardListResponse> call, Response<CardListResponse> response) {
        cards.progressDialog.dialog.dismiss();
        // A non-2xx status, a missing body or a missing list all fall to the retry toast.
        if (response.isSuccessful() && response.body() != null && response.body().getCardList() != null) {
            // A null type is stored as an empty string, so providerType is never set to null here.
            cards.providerType = response.body().getType() == null ? "" : response.body().getType();
            cards.providerOptions = response.body().getCardList();
            ArrayList<String> values = new ArrayList<>();
            // Labels follow the list order, so spinner position i names providerOptions.get(i);
            // DetailsClickListener relies on that mapping.
            for (int i = 0; i < cards.providerOptions.size(); i++)
                values.add(cards.providerOptions.get(i).getValue());
            cards.amountSpinner.setAdapter(new SpinnerAdapter(cards, values));
            // Restores the earlier selection only while it is still in range; a saved position 5
            // with a 3-card list keeps the adapter's default first item.
            if (cards.spinnerPosition < values.size())
                cards.amountSpinner.setSelection(cards.spinnerPosition);
        } else {
            StringHelper.showToast(cards, R.string.pleaseTryagain, cards, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onFailure(Call<CardListResponse> call, Throwable t) {
        cards.progressDialog.dialog.dismiss();
        // Timeouts, ServerError and any other failure each get their own message.
        if (t instanceof SocketTimeoutException) {
            StringHelper.showToast(cards, R.string.notConnect, cards, Toast.LENGTH_LONG);
        } else if (t instanceof com.android.volley.ServerError) {
            StringHelper.showToast(cards, R.string.err_try, cards, Toast.LENGTH_LONG);
        } else {
            StringHelper.showToast(cards, R.string.try_again, cards, Toast.LENGTH_LONG);
        }
    }
}
