/*
 * Click handler for the Vodafone card on CategoryBuyLines. No flags are set, so Back from BuyLines
 * returns to the operators list.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;

/**
 * Vodafone card: opens BuyLines for the "vodafone" numbers.
 */
public class VodCardClick implements View.OnClickListener {
    public final CategoryBuyLines activity;

    public VodCardClick(CategoryBuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BuyLines.class);
        // key_card carries the lower-case operator literal, the only value in the intent that
        // differs between the four cards.
        intent.putExtra("key_card", "vodafone");
        activity.startActivity(intent);
    }
}
