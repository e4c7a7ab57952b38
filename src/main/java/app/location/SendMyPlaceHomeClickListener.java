/*
 * Click handler for the SendMyPlace screen's home control; it launches MainHome as the only screen
 * of a new, cleared task.
 */
package app.location;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.SendMyPlace;

public class SendMyPlaceHomeClickListener implements View.OnClickListener {

    public final SendMyPlace place;

    public SendMyPlaceHomeClickListener(SendMyPlace place) {
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(place, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        // SendMyPlace is removed with the cleared task, not by a finish call here.
        place.startActivity(intent);
    }
}
