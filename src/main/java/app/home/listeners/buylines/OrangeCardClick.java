/*
 * Click handler for the Orange card on CategoryBuyLines. It starts BuyLines as a plain new screen,
 * leaving the operators list on the back stack.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;

/**
 * Orange card: opens BuyLines for the "orange" numbers.
 */
public class OrangeCardClick implements View.OnClickListener {
    public final CategoryBuyLines activity;

    public OrangeCardClick(CategoryBuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, BuyLines.class);
        // The operator is passed only through this lower-case key_card value; nothing else in the
        // intent tells the operators apart.
        intent.putExtra("key_card", "orange");
        activity.startActivity(intent);
    }
}
