/*
 * Click handler for BuyLines' back control. It starts CategoryBuyLines with CLEAR_TOP and
 * CLEAR_TASK and without the key_card extra that the operator cards add.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;

/**
 * Back from one operator's numbers to the operators list.
 */
public class BuyLinesBackClick implements View.OnClickListener {
    public final BuyLines activity;

    public BuyLinesBackClick(BuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CategoryBuyLines.class);
        // With CLEAR_TOP, an operators list already in the task comes to the front and the
        // BuyLines screen above it is finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
