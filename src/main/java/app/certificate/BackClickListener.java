package app.certificate;

import android.view.View;

// Listener Classes
public class BackClickListener implements View.OnClickListener{

    public final MechanicalDeathFragment owner;

    public BackClickListener(MechanicalDeathFragment frg){
        owner = frg;
    }

    @Override
    public void onClick(View v) {

        // closeListenr must be set on the owner before this click, or the call fails.
        owner.closeListenr.onDismiss();
    }
}
