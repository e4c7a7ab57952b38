/*
 * Refuses early when offline or when no card list has loaded. Otherwise it locks the button behind
 * a non-cancelable dialog and sends the request. Every reply or failure unlocks the button again,
 * and a successful status leads on to the confirm dialog.
 */
package app.wallet.core.activities.payments.chargecards;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.bill.details.BillDetails;
import app.card.list.KeyValue;
import app.util.NetworkUtils;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * "Show details" on ChargeCards: takes the card chosen in amountSpinner, asks the server for its
 * cost (GetInvoce with the card value), keeps service cost, commission, total and the credit flag,
 * then opens the confirm dialog.
 */
public class DetailsClickListener implements View.OnClickListener {
    private final ChargeCards cards;

    public DetailsClickListener(ChargeCards cardsIn) {
        cards = cardsIn;
    }

    @Override
    public void onClick(View v) {
        if (!NetworkUtils.getInstance(cards.getApplicationContext()).isConnected()) {
            StringHelper.showToast(cards, R.string.notConnect_internet, cards, Toast.LENGTH_SHORT);
            return;
        }
        if (cards.providerOptions == null || cards.providerOptions.isEmpty()) {
            StringHelper.showToast(cards, R.string.pleaseTryagain, cards, Toast.LENGTH_SHORT);
            return;
        }
        // Relies on the spinner labels being built from providerOptions in the same order, so the
        // selected position indexes the matching card.
        KeyValue card = cards.providerOptions.get(cards.amountSpinner.getSelectedItemPosition());
        cards.cardValueText = card.getValue();
        // A value that is not a number, such as "abc", gives a denomination of 0.0 instead of an
        // exception, while cardValueText still carries the raw text.
        try {
            cards.denomination = Double.valueOf(card.getValue());
        } catch (NumberFormatException e) {
            cards.denomination = 0.0;
        }
        cards.showDetailsButton.setClickable(false);
        // show(false) keeps the dialog up until one of the callbacks below dismisses it.
        cards.progressDialog.show(false);
        // Sends the raw card text, not the parsed denomination, with the screen's msisdn, session
        // token and network id; the last two arguments go empty.
        cards.apiService.getShippingInvoice("v2", cards.cardValueText, cards.msisdn, cards.sessionToken, cards.networkId, "", "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        cards.progressDialog.dialog.dismiss();
                        // Unlocked before the status is checked, so every reply path, errors
                        // included, leaves the button usable.
                        cards.showDetailsButton.setClickable(true);
                        if (!response.isSuccessful() || response.body() == null) {
                            StringHelper.showToast(cards, R.string.pleaseTryagain, cards, Toast.LENGTH_LONG);
                            return;
                        }
                        BillDetails details = response.body();
                        // The constant comes first, so a null status falls to the last branch
                        // instead of throwing.
                        if ("Success".equals(details.getStatus())) {
                            cards.serviceCostText = details.getServiceCost();
                            cards.commissionText = details.getCommission();
                            cards.totalCostText = details.getTotalCost();
                            cards.hasCredit = details.getHasEnoughCredit();
                            cards.showConfirmDialog();
                        } else if ("Error".equals(details.getStatus()) && "Invalied SecretKey ".equals(details.getMessage())) {
                            cards.userInfo.logout();
                            Intent intent = new Intent(cards, Login.class);
                            // NEW_TASK with CLEAR_TASK clears the task, so after logging out Back
                            // cannot return to the card screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            cards.startActivity(intent);
                        } else {
                            Toast.makeText(cards, details.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        cards.progressDialog.dialog.dismiss();
                        cards.showDetailsButton.setClickable(true);
                        if (t instanceof SocketTimeoutException) {
                            StringHelper.showToast(cards, R.string.notConnect, cards, Toast.LENGTH_LONG);
                        } else if (t instanceof com.android.volley.ServerError) {
                            StringHelper.showToast(cards, R.string.err_try, cards, Toast.LENGTH_LONG);
                        } else {
                            StringHelper.showToast(cards, R.string.try_again, cards, Toast.LENGTH_LONG);
                        }
                    }
                });
    }
}
