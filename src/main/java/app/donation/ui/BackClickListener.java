/*
 * Forwards a back-button tap on BeitZakahFragment to the host's OnFinishListener, so setListener
 * must have been called first.
 */
package app.donation.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final BeitZakahFragment host;

    public BackClickListener(BeitZakahFragment h) { host = h; }

    @Override
    public void onClick(View view) { host.listener.onFinish(); }
}
