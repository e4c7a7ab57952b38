/*
 * Forwards a click to the AdminServicesFragment's listener as an extract request; that listener
 * must be set before any click.
 */
package app.certificate;

import android.view.View;

public class NextClickListener implements View.OnClickListener {
    public final AdminServicesFragment adminServicesFragment;

    public NextClickListener(AdminServicesFragment adminServicesFragment) {
        this.adminServicesFragment = adminServicesFragment;
    }

    @Override
    public void onClick(View v) {
        adminServicesFragment.listener.onExtractRequested();
    }
}
