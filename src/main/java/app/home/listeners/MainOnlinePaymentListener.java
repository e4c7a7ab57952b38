/*
 * Click handler on MainHome that opens the online-payment category screen with the CLEAR_TOP and
 * CLEAR_TASK pair shared by MainHome's shortcut listeners.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;

public class MainOnlinePaymentListener implements View.OnClickListener {
    /**
     * MainHome is both the Intent's context and the activity that starts CategoryOnlinePayment.
     */
    public final MainHome activity;

    public MainOnlinePaymentListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CategoryOnlinePayment.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
