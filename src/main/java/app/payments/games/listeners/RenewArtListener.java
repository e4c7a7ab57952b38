/*
 * Opens the RenewART screen from the games category screen on click, using clear-top and
 * clear-task flags.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.RenewART;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;

public class RenewArtListener implements View.OnClickListener {

    private final GamesCategory category;

    public RenewArtListener(GamesCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // No service id or name is attached, so RenewART gets no extras from this listener.
        Intent intent = new Intent(category, RenewART.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
