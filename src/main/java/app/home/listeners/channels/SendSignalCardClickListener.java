/*
 * Click handler for the send-signal card on ChannelCategory. It starts SendSignal with the
 * CLEAR_TOP and CLEAR_TASK flags.
 */
package app.home.listeners.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.ChannelCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.SendSignal;

public class SendSignalCardClickListener implements View.OnClickListener {

    private final ChannelCategory category;

    public SendSignalCardClickListener(ChannelCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // SendSignal reads no extras.
        Intent intent = new Intent(category, SendSignal.class);
        // With CLEAR_TOP, a SendSignal already in the task comes forward and the screens stacked
        // above it are finished.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
