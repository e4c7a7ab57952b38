/*
 * Click handler for the Etisalat card on CategoryBuyLines. No flags are added, so the operators
 * list stays beneath BuyLines on the back stack.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;

/**
 * Etisalat card: opens BuyLines for the "etisalat" numbers.
 */
public class EtisalatCardClick implements View.OnClickListener {
    public final CategoryBuyLines activity;

    public EtisalatCardClick(CategoryBuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BuyLines.class);
        // The key_card value is a lower-case literal that chooses the operator whose numbers
        // BuyLines loads.
        intent.putExtra("key_card", "etisalat");
        activity.startActivity(intent);
    }
}
