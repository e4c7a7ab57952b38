/*
 * Click handler on MainHome that opens the saved-favorites screen, using the same CLEAR_TOP and
 * CLEAR_TASK pair as MainHome's other shortcut buttons.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.Favorites;

public class MainFavoritesListener implements View.OnClickListener {
    /**
     * MainHome is both the Intent's context and the activity that starts Favorites.
     */
    public final MainHome activity;

    public MainFavoritesListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, Favorites.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
