/*
 * Returns from ChargeEtisalatMard to MainHome, using CLEAR_TASK with NEW_TASK so the existing back
 * stack is dropped and Back does not lead back to this screen.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;

public class EtisalatHomeListener implements View.OnClickListener {
    private final ChargeEtisalatMard mard;

    public EtisalatHomeListener(ChargeEtisalatMard mardIn) {
        mard = mardIn;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(mard, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        mard.startActivity(i);
    }
}
