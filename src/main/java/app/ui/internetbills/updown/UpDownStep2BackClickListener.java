/*
 * Returns from the second up/down step to the first when clicked, starting UpDownStep1 again.
 */
package app.ui.internetbills.updown;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep1;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep2;

//Moves back to the previous step
public class UpDownStep2BackClickListener implements View.OnClickListener {
    private final UpDownStep2 activity;

    public UpDownStep2BackClickListener(UpDownStep2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UpDownStep1.class);
        // CLEAR_TOP finishes the activities above an existing UpDownStep1 in the stack instead of
        // adding a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
