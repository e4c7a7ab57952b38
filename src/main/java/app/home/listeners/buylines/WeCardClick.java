/*
 * Click handler for the WE card on CategoryBuyLines. It starts BuyLines without flags, keeping the
 * operators list beneath it.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;

/**
 * WE card: opens BuyLines for the "we" numbers.
 */
public class WeCardClick implements View.OnClickListener {
    public final CategoryBuyLines activity;

    public WeCardClick(CategoryBuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BuyLines.class);
        // The lower-case "we" in key_card is the only thing that sets this card's intent apart
        // from the other three operators.
        intent.putExtra("key_card", "we");
        activity.startActivity(intent);
    }
}
