/*
 * Takes the SendSignal screen's toolbar back tap to Home.
 */
package app.wallet.core.activities.payments.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.SendSignal;

public class ToolbarBackListener implements View.OnClickListener {

    private final SendSignal sendSignal;

    public ToolbarBackListener(SendSignal sendSignal) {
        this.sendSignal = sendSignal;
    }

    @Override
    public void onClick(View v) {
        // Home, where this screen goes after a payment.
        Intent intent = new Intent(sendSignal, Home.class);
        // NEW_TASK with CLEAR_TASK replaces the whole task with Home, so pressing Back there does
        // not reopen the signal screen or anything before it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        sendSignal.startActivity(intent);
    }

}
