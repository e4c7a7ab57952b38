/*
 * Leaves the games category screen for MainHome when the bound view is clicked.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;

public class GamesCategoryHomeListener implements View.OnClickListener {

    private final GamesCategory category;

    public GamesCategoryHomeListener(GamesCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, so MainHome starts afresh as its only screen.
        Intent intent = new Intent(category, MainHome.class);
        // NEW_TASK accompanies CLEAR_TASK, which Android honours only when both are set; CLEAR_TOP
        // is also kept.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        category.startActivity(intent);
    }

}
