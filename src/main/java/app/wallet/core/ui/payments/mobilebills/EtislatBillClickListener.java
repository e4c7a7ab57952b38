/*
 * Click handler on MobileBillsCategory that opens MobileBills for one fixed service id, sent as
 * the String extra ServiceID.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBillsCategory;

/**
 * Etisalat card (privilege 71): opens MobileBills for service 71.
 */
public class EtislatBillClickListener implements View.OnClickListener {

    private final MobileBillsCategory category;

    public EtislatBillClickListener(MobileBillsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, MobileBills.class);
        // Extra keys are case-sensitive, so MobileBills has to read ServiceID exactly, and as a
        // String.
        intent.putExtra("ServiceID", "71");
        // With CLEAR_TOP, activities above an existing MobileBills are finished before it is
        // shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
