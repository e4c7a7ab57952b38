/*
 * Click handler on Broker that opens PayAdvertisement with ServiceID "24" and the localized
 * p_announcement text as ServiceName. It sets no intent flags, so Back from the form returns to
 * Broker.
 */
package app.wallet.core.home.listeners.broker;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment.Broker;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment.PayAdvertisement;
import com.drarevel.edfa3lywallet.R;

/**
 * Announcement card: opens the advertisement form of service 24.
 */
public class AnnouncementListener implements View.OnClickListener {
    public final Broker activity;

    public AnnouncementListener(Broker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PayAdvertisement.class);
        // The id is sent as a String extra, so the reader must get it as a string, not an int.
        intent.putExtra("ServiceID", "24");
        intent.putExtra("ServiceName", activity.getResources().getString(R.string.p_announcement));
        activity.startActivity(intent);
    }
}
