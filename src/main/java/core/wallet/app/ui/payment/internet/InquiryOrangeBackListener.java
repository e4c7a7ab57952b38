/*
 * Back handler on InquiryOrangeDSL that starts MainHome from it.
 */
package core.wallet.app.ui.payment.internet;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InquiryOrangeDSL;

/**
 * Back on InquiryOrangeDSL: returns to MainHome.
 */
public class InquiryOrangeBackListener implements View.OnClickListener {

    private final InquiryOrangeDSL activity;

    public InquiryOrangeBackListener(InquiryOrangeDSL activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MainHome.class);
        // With NEW_TASK, CLEAR_TASK finishes every activity in the task before MainHome starts.
        // The inquiry and everything beneath it are gone, so Back cannot return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

}
