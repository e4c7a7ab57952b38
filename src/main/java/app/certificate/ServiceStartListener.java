/*
 * Forwards each click to the AdminServicesFragment listener's onCommercialRequested; the listener
 * must be set before clicks arrive.
 */
package app.certificate;

import android.view.View;

public class ServiceStartListener implements View.OnClickListener {
    private final AdminServicesFragment host;

    public ServiceStartListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onCommercialRequested();
    }
}
