/*
 * Click handler that reports a finished extract to CommercialRegisterFragment's listener, which
 * must be set before any click.
 */
package app.certificate;

import android.view.View;

public class CancelClickListener2 implements View.OnClickListener {

    final private CommercialRegisterFragment host;

    public CancelClickListener2(CommercialRegisterFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onExtractDone();
    }
}
