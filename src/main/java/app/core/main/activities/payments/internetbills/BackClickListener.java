/*
 * Clearing the task drops the inquiry screen and everything beneath it, so pressing back on
 * MainHome cannot reach them.
 */
package app.core.main.activities.payments.internetbills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;

/**
 * Back on InternetBillsInquiry: returns to MainHome.
 */
public class BackClickListener implements View.OnClickListener {

    private final InternetBillsInquiry activity;

    public BackClickListener(InternetBillsInquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // CLEAR_TASK only takes effect together with NEW_TASK, which is why both are set.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
