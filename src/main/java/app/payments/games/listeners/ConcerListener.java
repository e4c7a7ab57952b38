/*
 * Opens GamesEnquiry for one fixed service on click, passing its id and display name as extras.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.R;

public class ConcerListener implements View.OnClickListener {

    private final GamesCategory category;

    public ConcerListener(GamesCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, GamesEnquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The id travels as the string "251", not an int, under the lowercase "serviceID" key. The
        // name is read from the concer string resource at click time.
        intent.putExtra("serviceID", "251");
        intent.putExtra("serviceName",category.getResources().getString(R.string.concer));
        category.startActivity(intent);
    }

}
