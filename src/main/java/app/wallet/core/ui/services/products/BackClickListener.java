/*
 * Click handler that starts Home from RequestProducts. NEW_TASK with CLEAR_TASK makes Home the
 * only screen of a fresh task.
 */
package app.wallet.core.ui.services.products;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Products.RequestProducts;

/**
 * Leaves the products list for Home.
 */
public class BackClickListener implements View.OnClickListener {
    /**
     * The products screen this listener is attached to.
     */
    public final RequestProducts activity;

    public BackClickListener(RequestProducts activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Home.class);
        // Because the task is cleared, back from Home cannot return to the products list.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
