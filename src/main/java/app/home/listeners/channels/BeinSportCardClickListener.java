/*
 * Click handler for the beIN Sport card on ChannelCategory. It starts BeinSportInquiry with the
 * CLEAR_TOP and CLEAR_TASK flags.
 */
package app.home.listeners.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.ChannelCategory;

public class BeinSportCardClickListener implements View.OnClickListener {

    private final ChannelCategory category;

    public BeinSportCardClickListener(ChannelCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // BeinSportInquiry reads no extras.
        Intent intent = new Intent(category, BeinSportInquiry.class);
        // With CLEAR_TOP, an inquiry already in the task comes forward and the screens above it
        // are finished, rather than a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
