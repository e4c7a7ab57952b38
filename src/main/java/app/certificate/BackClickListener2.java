package app.certificate;

import android.view.View;

/**
 * Back tap of the divorce form: forwards to the host's listener, which must already be set.
 */
public class BackClickListener2 implements View.OnClickListener {

    final private MechanicalDivorceFragment host;

    public BackClickListener2(MechanicalDivorceFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.listener.onDone();
    }
}
