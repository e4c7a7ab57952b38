/*
 * Forwards each click to the AdminServicesFragment listener's onDocumentRequested; the listener
 * must be set before clicks arrive.
 */
package app.certificate;

import android.view.View;

public class ServiceRefreshListener implements View.OnClickListener {
    private final AdminServicesFragment host;

    public ServiceRefreshListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onDocumentRequested();
    }
}
