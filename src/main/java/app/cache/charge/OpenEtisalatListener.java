/*
 * Opens the ChargeEtisalatMard screen from ChargeCardsCategory.
 */
package app.cache.charge;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCardsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;

public class OpenEtisalatListener implements View.OnClickListener {
    private final ChargeCardsCategory category;

    public OpenEtisalatListener(ChargeCardsCategory categoryIn) {
        category = categoryIn;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(category, ChargeEtisalatMard.class);
        // This sets CLEAR_TOP and CLEAR_TASK but not NEW_TASK, unlike the intents that go back to
        // MainHome.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(i);
    }
}
