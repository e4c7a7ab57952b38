/*
 * Forwards a click to the host AdminServicesFragment's listener by calling onMarriageRequested(),
 * with no other work.
 */
package app.certificate;

import android.view.View;

public class CloseDialogListener implements View.OnClickListener {

    public final AdminServicesFragment host;

    public CloseDialogListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onMarriageRequested();
    }
}
