/*
 * Forwards a click to the host AdminServicesFragment's listener by calling onDeathRequested(),
 * with no other work.
 */
package app.certificate;

import android.view.View;

public class RetryClickListener implements View.OnClickListener {

    public final AdminServicesFragment host;

    public RetryClickListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onDeathRequested();
    }
}
