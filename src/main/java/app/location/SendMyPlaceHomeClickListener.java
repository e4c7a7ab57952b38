package app.location;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.SendMyPlace;

/**
 * Home button handler on the send-place screen; it opens MainHome.
 */
public class SendMyPlaceHomeClickListener implements View.OnClickListener {

    public final SendMyPlace place;

    public SendMyPlaceHomeClickListener(SendMyPlace place) {
        this.place = place;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(place, MainHome.class);
        // CLEAR_TOP finishes screens above an existing MainHome instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        place.startActivity(intent);
    }
}
