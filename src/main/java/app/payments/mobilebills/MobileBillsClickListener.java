/*
 * Starts the MobileBills screen from MobileBillsCategory with one fixed service id extra.
 */
package app.payments.mobilebills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBillsCategory;

/**
 * WE card: opens MobileBills for service 109.
 */
public class MobileBillsClickListener implements View.OnClickListener {

    private final MobileBillsCategory category;

    public MobileBillsClickListener(MobileBillsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, MobileBills.class);
        // The id is sent as the string "109" under the case-sensitive key ServiceID, so the reader
        // needs getStringExtra with that exact spelling.
        intent.putExtra("ServiceID", "109");
        // With CLEAR_TOP, if MobileBills is already in this task, the screens above it are closed
        // before it is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
