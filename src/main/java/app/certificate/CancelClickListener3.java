package app.certificate;

import android.view.View;

/**
 * Back tap of the success-statement form: forwards to the host's listener, which must already be
 * set.
 */
public class CancelClickListener3 implements View.OnClickListener {

    final private ExtractReportFragment host;

    public CancelClickListener3(ExtractReportFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onDialogClosed();
    }
}
