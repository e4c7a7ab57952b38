/*
 * Calls contactPicker on its ChargeOrangeAhsnNas screen when clicked; this class only holds the
 * screen reference.
 */
package app.cache.charge.mobile;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;

public class OrangeActionListener implements View.OnClickListener {
    private final ChargeOrangeAhsnNas nas;

    public OrangeActionListener(ChargeOrangeAhsnNas nasIn) {
        nas = nasIn;
    }

    @Override
    public void onClick(View v) {
        nas.contactPicker();
    }
}
