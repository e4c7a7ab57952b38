/*
 * Reads the code and telephone number from the first up/down step. When both are filled and the
 * device is online, it joins them into customerPhone and calls requestStep1.
 */
package app.ui.internetbills.updown;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep1;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

//Checks the entered phone fields and requests the next step
public class UpDownStep1NextClickListener implements View.OnClickListener {
    private final UpDownStep1 activity;

    public UpDownStep1NextClickListener(UpDownStep1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // The values are copied into the activity's fields so requestStep1 can read them; this
            // happens only after the connectivity check passes.
            activity.code = activity.governCodeEdit.getText().toString();
            activity.telNumber = activity.telNumEdit.getText().toString();
            // Both fields must be non-empty; text made only of spaces passes this check.
            if (!activity.code.isEmpty() && !activity.telNumber.isEmpty()) {
                activity.showButton.setClickable(false);
                activity.progressDialog.show(false);
                // For code 02 and number 1234567 this gives 02-1234567.
                activity.customerPhone = activity.code + "-" + activity.telNumber;
                activity.requestStep1();
            } else
                Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_LONG).show();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
    }
}
