/*
 * Click handler for BeinSportInquiry's back control. It goes to MainHome, not to ChannelCategory,
 * as the root of a cleared task.
 */
package app.home.listeners.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;

public class InquiryBackClick implements View.OnClickListener {

    private final BeinSportInquiry inquiry;

    public InquiryBackClick(BeinSportInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(inquiry, MainHome.class);
        // The three flags together drop every screen in the task, this inquiry included, before
        // MainHome starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        inquiry.startActivity(intent);
    }

}
