/*
 * Click handler for BeinSportPay's back control. It starts BeinSportInquiry with CLEAR_TOP and
 * CLEAR_TASK and puts no extras on the intent.
 */
package app.home.listeners.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportPay;

public class BeinSportPayBackClickListener implements View.OnClickListener {

    private final BeinSportPay pay;

    public BeinSportPayBackClickListener(BeinSportPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        // Back to the inquiry this bill came from.
        Intent intent = new Intent(pay, BeinSportInquiry.class);
        // With CLEAR_TOP, when the inquiry is already below this pay screen in the task, the pay
        // screen is finished as the inquiry comes forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pay.startActivity(intent);
    }

}
