/*
 * Click handler on MobileBillsCategory that opens MobileBills for a second fixed service id, sent
 * as the String extra ServiceID in the same way as the other Etisalat card.
 */
package app.wallet.core.ui.payments.mobilebills;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBillsCategory;

/**
 * Second Etisalat card (privilege 6): opens MobileBills for service 6, as MainHome does.
 */
public class EtislatKhBillClickListener implements View.OnClickListener {

    private final MobileBillsCategory category;

    public EtislatKhBillClickListener(MobileBillsCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, MobileBills.class);
        // Only this id differs from EtislatBillClickListener, so MobileBills tells the two cards
        // apart by this value alone.
        intent.putExtra("ServiceID", "6");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
