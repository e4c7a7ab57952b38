/*
 * Checks the three package choices on the third up/down step, and when all are chosen and the
 * device is online, calls requestStep3. The chosen values are written into the step's fields, and
 * requestStep3 then reads them from there.
 */
package app.ui.internetbills.updown;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep3;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

//Checks the selected package options and sends the request
public class UpDownStep3PayClickListener implements View.OnClickListener {
    private final UpDownStep3 step;

    public UpDownStep3PayClickListener(UpDownStep3 step) {
        this.step = step;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(step.getApplicationContext()).isConnected()) {
            // The spinner's selected item ID is turned into an int and used as an index into the
            // matching list; for example, ID 2 picks durationItems.get(2).value.
            step.durationValue = step.durationItems.get(Integer.parseInt("" + step.durationSpinner.getSelectedItemId())).value;
            step.limitValue = step.limitItems.get(Integer.parseInt("" + step.limitSpinner.getSelectedItemId())).value;
            step.speedValue = step.speedItems.get(Integer.parseInt("" + step.speedSpinner.getSelectedItemId())).value;
            // A value of -1 marks no choice. The checks run in the order duration, limit, speed,
            // and only the first missing one is reported.
            if (step.durationValue.equals("-1"))
                Toast.makeText(step, step.getResources().getString(R.string.NoSelectedDuration), Toast.LENGTH_LONG).show();
            else if (step.limitValue.equals("-1"))
                Toast.makeText(step, step.getResources().getString(R.string.NoSelectedLimit), Toast.LENGTH_LONG).show();
            else if (step.speedValue.equals("-1"))
                Toast.makeText(step, step.getResources().getString(R.string.NoSelectedSpeed), Toast.LENGTH_LONG).show();
            else {
                // The dialog is shown before the request so it covers the whole call, and it must
                // already exist on the step.
                step.progressDialog.show(false);
                step.requestStep3();
            }
        } else
            Toast.makeText(step, step.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_LONG).show();
    }
}
