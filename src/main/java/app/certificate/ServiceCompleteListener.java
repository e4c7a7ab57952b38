package app.certificate;

import android.view.View;

/**
 * Forwards the click to the fragment listener's onSessionExpired; the listener must be set.
 */
public class ServiceCompleteListener implements View.OnClickListener {
    private final ReceiptFragment fragment;

    public ServiceCompleteListener(ReceiptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onSessionExpired();
    }
}
