/*
 * Click handler for the Favorites screen's home control; it opens MainHome in a new, cleared task,
 * so Favorites and any screens below it leave the back stack.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.Favorites;

public class FavoritesHomeClickListener implements View.OnClickListener {

    public final Favorites favorites;

    public FavoritesHomeClickListener(Favorites favorites) {
        this.favorites = favorites;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(favorites, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Favorites is not finished here; clearing the task removes it.
        favorites.startActivity(intent);
    }
}
