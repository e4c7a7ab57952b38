package app.wallet.core.ui.payments.tuition.listeners;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses.UniversityExpensesPay;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;

/**
 * Starts the university payment. The progress dialog was created in onCreate.
 */
public class PayButtonListener implements View.OnClickListener {

    public final UniversityExpensesPay activity;

    public PayButtonListener(UniversityExpensesPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before the request so a second tap does not pay twice.
            activity.pay.setClickable(false);
            activity.progress.show(false);
            activity.payBill();
        } else {
            Toast.makeText(activity, activity.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
