/*
 * Handles the server reply to a card purchase started from the ChargeCards screen, and reads and
 * writes that activity's public fields directly. On "Success" it rebuilds cards.cards: the first
 * entry comes from the top-level response fields, and further entries come from each successful
 * item in the card collection, with every charge code stripped of dashes and spaces. It then shows
 * a paid toast and starts printing, in the way merchantId selects. A rejected secret key logs the
 * user out to Login. Other replies and network failures show a message and make confirmButton
 * clickable again.
 */
package app.cache.charge;

import android.content.Intent;
import android.widget.Toast;

import app.card.CardOperation;
import app.card.CardPayResult;
import app.card.PayCardsResponse;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCards;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargeCardsCallback implements Callback<PayCardsResponse> {
    /**
     * The ChargeCards activity whose public fields are filled here; it is also the Context for the
     * toasts and intents.
     */
    private final ChargeCards cards;

    public ChargeCardsCallback(ChargeCards cardsIn) {
        cards = cardsIn;
    }

    @Override
    public void onResponse(Call<PayCardsResponse> call, Response<PayCardsResponse> response) {
        // The progress dialog is dismissed before any branch runs, so it closes whatever the
        // outcome.
        cards.progressDialog.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String responseDone = response.body().getResponse();
            String message = response.body().getMessage();
            // Only the exact string "Success" counts as a good result; any other value falls
            // through to the error branches below.
            if (responseDone.equals("Success")) {
                // A new list replaces the old one, so items from an earlier purchase are not kept.
                cards.cards = new ArrayList<>();
                cards.cardCode = response.body().getChargeCode();
                cards.cardSerial = response.body().getCardSerial();
                cards.operationNumber = response.body().getInvoiceId();
                // strip dashes and spaces from the charge code
                String test1 = "";
                // For example "1234-5678 90" becomes "1234567890".
                for (int i = 0; i < cards.cardCode.length(); i++) {
                    if (cards.cardCode.charAt(i) != '-' && cards.cardCode.charAt(i) != ' ') {
                        test1 = StringHelper.newBuilder(test1).append(cards.cardCode.charAt(i)).toString();
                    }
                }
                cards.cardCode = test1;
                app.card.CardOperation cardOperation0 = new CardOperation();
                cardOperation0.setChargeCode(cards.cardCode);
                cardOperation0.setResponse(responseDone);
                cardOperation0.setCardSerial(cards.cardSerial);
                // Concatenating with an empty string turns whatever type these fields hold into a
                // String.
                cardOperation0.setServiceCost(cards.serviceCostText + "");
                cardOperation0.setTotalAmount(cards.totalCostText + "");
                cardOperation0.setOperationId(cards.operationNumber);
                cards.cards.add(cardOperation0);
                ArrayList<CardPayResult> result_cards = new ArrayList<>();
                result_cards = response.body().getCardCollection();
                // Items whose own response is not "Success" are skipped, so cards.cards holds one
                // entry plus one per successful item.
                for (int i = 0; i < result_cards.size(); i++) {
                    CardOperation card = new CardOperation();
                    CardPayResult card_ = result_cards.get(i);
                    if (card_.getResponse().equals("Success")) {
                        card.setMessage(card_.getMessage());
                        card.setResponse(card_.getResponse());
                        card.setCardSerial(card_.getCardSerial());
                        card.setOperationNumber(card_.getOperationNumber());
                        card.setNumberOfCount(card_.getNumberOfCount());
                        card.setOperationId(card_.getInvoiceId());
                        card.setServiceCost(cards.serviceCostText + "");
                        card.setTotalAmount(cards.totalCostText + "");
                        String codeA = card_.getChargeCode();
                        String codeAA = "";
                        // Strips dashes and spaces from each item's code, in the same way as the
                        // top-level code above.
                        for (int k = 0; k < codeA.length(); k++) {
                            if (codeA.charAt(k) != '-' && codeA.charAt(k) != ' ') {
                                codeAA = StringHelper.newBuilder(codeAA).append(codeA.charAt(k)).toString();
                            }
                        }
                        card.setChargeCode(codeAA);

                        cards.cards.add(card);
                    }
                }
                Toast.makeText(cards, R.string.paiddone, Toast.LENGTH_LONG).show();
                // merchantId chooses the print path: "wireless" shows the loading dialog and
                // prints at once, "bluetooth" opens the printer dialog, and any other value prints
                // nothing.
                if (cards.merchantId.equals("wireless")) {
                    cards.loadingDialog.show((true));
                    cards.printCards();

                } else if (cards.merchantId.equals("bluetooth")) {
                    cards.printerService.showPrinterDialog();
                }
            } else if (responseDone.equals("Error") && message.equals("Invalied SecretKey ")) {
                cards.userInfo.logout();
                Intent returnToHome = new Intent(cards, Login.class);
                returnToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                cards.startActivity(returnToHome);
            } else {
                Toast.makeText(cards, message, Toast.LENGTH_SHORT).show();
                // Only the error branches make confirmButton clickable again; the success and
                // logout branches leave it untouched.
                cards.confirmButton.setClickable(true);

            }

        } else {
            // An HTTP error status or an empty body shows a generic retry message and lets the
            // user press confirm again.
            StringHelper.showToast(cards, R.string.pleaseTryagain, cards, Toast.LENGTH_LONG);
            cards.confirmButton.setClickable(true);

        }
    }

    @Override
    public void onFailure(Call<PayCardsResponse> call, Throwable t) {
        // Runs when no HTTP reply arrived at all, so the dialog is dismissed here as well.
        cards.progressDialog.dialog.dismiss();
        cards.confirmButton.setClickable(true);

        // Timeouts, ServerError and every other throwable each show their own message. The button is
        // already unlocked above.
        if (t instanceof SocketTimeoutException) {
            StringHelper.showToast(cards, R.string.notConnect, cards, Toast.LENGTH_LONG);

        } else if (t instanceof com.android.volley.ServerError) {
            StringHelper.showToast(cards, R.string.err_try, cards, Toast.LENGTH_LONG);

        } else {
            StringHelper.showToast(cards, R.string.try_again, cards, Toast.LENGTH_LONG);

        }
    }
}
