/*
 * Passes its ChargeEtisalatMard screen to the static ChargeEtisalatMard.openContacts on click;
 * this class only holds the screen reference.
 */
package app.cache.charge.mobile;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;

public class EtisalatActionListener implements View.OnClickListener {
    private final ChargeEtisalatMard mard;

    public EtisalatActionListener(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onClick(View v) {
        ChargeEtisalatMard.openContacts(mard);
    }
}
