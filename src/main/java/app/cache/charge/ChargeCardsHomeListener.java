/*
 * Returns from the ChargeCardsCategory screen to MainHome, using CLEAR_TASK with NEW_TASK so the
 * existing back stack is dropped and Back does not lead back to the category screen.
 */
package app.cache.charge;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCardsCategory;

public class ChargeCardsHomeListener implements View.OnClickListener {
    private final ChargeCardsCategory category;

    public ChargeCardsHomeListener(ChargeCardsCategory categoryIn) {
        category = categoryIn;
    }

    @Override
    public void onClick(View v) {
        final Intent returnToHome = new Intent(category, MainHome.class);
        returnToHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        category.startActivity(returnToHome);
    }
}
