/*
 * Click handler for the operators list's back control. It opens Home and, unlike the step back
 * from BuyLines, also adds NEW_TASK.
 */
package app.home.listeners.buylines;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.CategoryBuyLines;

/**
 * Leaves the operators list for Home.
 */
public class CategoryBackClick implements View.OnClickListener {
    public final CategoryBuyLines activity;

    public CategoryBackClick(CategoryBuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Home.class);
        // NEW_TASK together with CLEAR_TASK clears the whole task before Home starts, so Back from
        // Home does not reach the operators list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
