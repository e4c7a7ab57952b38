/*
 * Click handler that calls onFinished2 on ReceiptFragment2's listener, which must be set before
 * the first tap.
 */
package app.certificate;

import android.view.View;

public class ProceedClickListener implements View.OnClickListener {

    private final ReceiptFragment2 host;

    public ProceedClickListener(ReceiptFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        host.listener.onFinished2();
    }
}
