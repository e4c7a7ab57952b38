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
        // CLEAR_TOP returns to a MainHome already in this task and finishes every screen above it
        // rather than adding another.
        Intent intent = new Intent(category, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
