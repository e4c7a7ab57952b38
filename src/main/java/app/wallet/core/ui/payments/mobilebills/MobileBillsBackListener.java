/*
 * Click handler on the MobileBills screen that starts MainHome as the new root of the task.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;

/**
 * Back on MobileBills: returns to MainHome.
 */
public class MobileBillsBackListener implements View.OnClickListener {

    private final MobileBills activity;

    public MobileBillsBackListener(MobileBills activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the task before MainHome
        // starts, so pressing back from MainHome does not reopen the bill screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
