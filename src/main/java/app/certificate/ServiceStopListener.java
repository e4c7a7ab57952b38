/*
 * Forwards each click to the AdminServicesFragment listener's onPaymentRequested; the listener
 * must be set before any click.
 */
package app.certificate;

import android.view.View;

public class ServiceStopListener implements View.OnClickListener {
    private final AdminServicesFragment host;

    public ServiceStopListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onPaymentRequested();
    }
}
