/*
 * Forwards a click to the host AdminServicesFragment's listener by calling onDivorceRequested(),
 * with no other work.
 */
package app.certificate;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

    public final AdminServicesFragment host;

    public ReloadClickListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onDivorceRequested();
    }
}
