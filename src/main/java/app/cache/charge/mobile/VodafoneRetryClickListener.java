/*
 * Click handler that passes its activity to the static ChargeVodafoneMard.openContacts and keeps
 * no state of its own.
 */
package app.cache.charge.mobile;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;

public class VodafoneRetryClickListener implements View.OnClickListener{
    public final ChargeVodafoneMard activity;

    public VodafoneRetryClickListener(ChargeVodafoneMard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChargeVodafoneMard.openContacts(activity);
    }
}
