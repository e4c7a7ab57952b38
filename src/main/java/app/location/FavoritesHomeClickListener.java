package app.location;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.Favorites;

/**
 * Home button handler on the favorites screen; it opens MainHome.
 */
public class FavoritesHomeClickListener implements View.OnClickListener {

    public final Favorites favorites;

    public FavoritesHomeClickListener(Favorites favorites) {
        this.favorites = favorites;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(favorites, MainHome.class);
        // CLEAR_TOP finishes screens above an existing MainHome instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        favorites.startActivity(intent);
    }
}
