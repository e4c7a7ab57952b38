/*
 * Opens the BeinSportInquiry screen from the games category screen on click, using clear-top and
 * clear-task flags.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;

public class BeinSportListener implements View.OnClickListener {

    private final GamesCategory category;

    public BeinSportListener(GamesCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // No serviceID or serviceName extra is attached, so the target screen gets none from this
        // listener.
        Intent intent = new Intent(category, BeinSportInquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);

    }

}
