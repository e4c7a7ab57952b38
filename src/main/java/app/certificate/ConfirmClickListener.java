/*
 * Passes a click to the owning PassportFragment's listener as onBillConfirmed. That listener must
 * already be set.
 */
package app.certificate;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final PassportFragment owner;

    public ConfirmClickListener(PassportFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onBillConfirmed();
    }
}
