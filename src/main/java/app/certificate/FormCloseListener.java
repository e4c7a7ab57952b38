/*
 * Forwards each click to the IdAlexFragment listener's onComplete; that listener must already be
 * set.
 */
package app.certificate;

import android.view.View;

public class FormCloseListener implements View.OnClickListener {
    private final IdAlexFragment form;

    public FormCloseListener(IdAlexFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.listener.onComplete();
    }
}
