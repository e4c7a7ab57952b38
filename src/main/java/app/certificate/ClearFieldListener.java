package app.certificate;

import android.view.View;

/**
 * Forwards a click to the host listener's onDone2().
 */
public class ClearFieldListener implements View.OnClickListener {

    public final MarriageCertificateFragment host;

    public ClearFieldListener(MarriageCertificateFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onDone2();
    }
}
