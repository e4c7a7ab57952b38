/*
 * Back button on Broker. It opens Home in a new task and clears the old one, so Back from Home
 * cannot return to Broker.
 */
package app.wallet.core.home.listeners.broker;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment.Broker;

/**
 * Leaves the broker services for Home.
 */
public class BackListener implements View.OnClickListener {
    public final Broker activity;

    public BackListener(Broker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, Home.class);
        // CLEAR_TASK together with NEW_TASK discards every activity in the current task before
        // Home starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
