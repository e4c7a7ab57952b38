/*
 * Returns from ChargeOrangeAhsnNas to MainHome, using CLEAR_TASK with NEW_TASK so the existing
 * back stack is dropped and Back does not lead back to this screen.
 */
package app.cache.charge.mobile;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;

public class OrangeHomeListener implements View.OnClickListener {
    private final ChargeOrangeAhsnNas nas;

    public OrangeHomeListener(ChargeOrangeAhsnNas nasIn) {
        nas = nasIn;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(nas, MainHome.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        nas.startActivity(i);
    }
}
