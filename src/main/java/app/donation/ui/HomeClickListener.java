/*
 * Opens MainHome from DonationsFragment's activity with a plain intent. Unlike BeitZakahFragment's
 * navigation, it sets no clear-task flags, so the existing back stack stays below it.
 */
package app.donation.ui;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;

public class HomeClickListener implements View.OnClickListener {
    public final DonationsFragment host;

    public HomeClickListener(DonationsFragment h) { host = h; }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), MainHome.class);
        host.startActivity(intent);

    }
}
