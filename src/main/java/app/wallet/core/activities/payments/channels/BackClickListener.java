/*
 * Returns from the RenewART renewal screen to Home when its back control is tapped.
 */
package app.wallet.core.activities.payments.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.RenewART;

public class BackClickListener implements View.OnClickListener {

    private final RenewART renewART;

    public BackClickListener(RenewART renewART) {
        this.renewART = renewART;
    }

    @Override
    public void onClick(View v) {
        // Home, where this screen's close and share actions also go.
        Intent intent = new Intent(renewART, Home.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so Home starts as its root and Back
        // from Home cannot return to the renewal screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        renewART.startActivity(intent);
    }

}
