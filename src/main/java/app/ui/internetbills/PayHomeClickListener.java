package app.ui.internetbills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsPay;

/**
 * Moves to the {@link MainHome} when clicked.
 */
public class PayHomeClickListener implements View.OnClickListener {
    private final InternetBillsPay activity;

    public PayHomeClickListener(InternetBillsPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, so MainHome starts afresh as its only screen.
        Intent intent = new Intent(activity, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
