/*
 * Opens the ChargeVodafoneMard screen from ChargeCardsCategory.
 */
package app.cache.charge;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCardsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;

public class OpenVodafoneListener implements View.OnClickListener {
    private final ChargeCardsCategory category;

    public OpenVodafoneListener(ChargeCardsCategory categoryIn) {
        category = categoryIn;
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent(category, ChargeVodafoneMard.class);
        // This sets CLEAR_TOP and CLEAR_TASK but not NEW_TASK, unlike the intents that go back to
        // MainHome.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(i);
    }
}
