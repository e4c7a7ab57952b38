/*
 * Click handler on MainHome that opens the games category screen with the CLEAR_TOP and CLEAR_TASK
 * pair used by MainHome's other shortcuts.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;

public class MainGamesListener implements View.OnClickListener {
    /**
     * MainHome is both the Intent's context and the activity that starts GamesCategory.
     */
    public final MainHome activity;

    public MainGamesListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GamesCategory.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
