/*
 * Forwards each click to the AdminServicesFragment listener's onNationalIdRequested; the listener
 * must be set before clicks arrive.
 */
package app.certificate;

import android.view.View;

public class ServiceResumeListener implements View.OnClickListener {
    private final AdminServicesFragment host;

    public ServiceResumeListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onNationalIdRequested();
    }
}
