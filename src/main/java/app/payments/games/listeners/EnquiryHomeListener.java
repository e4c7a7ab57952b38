/*
 * Returns from the games enquiry screen to MainHome when the bound view is clicked.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;

public class EnquiryHomeListener implements View.OnClickListener {

    private final GamesEnquiry enquiry;

    public EnquiryHomeListener(GamesEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, so MainHome starts afresh as its only screen.
        Intent intent = new Intent(enquiry, MainHome.class);
        // NEW_TASK is set alongside CLEAR_TASK, because Android applies CLEAR_TASK only together
        // with NEW_TASK; CLEAR_TOP is kept as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        enquiry.startActivity(intent);
    }

}
