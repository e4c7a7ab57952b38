package app.wallet.core.home.listeners.broker;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment.Broker;
import com.drarevel.edfa3lywallet.R;

/**
 * Alexandria-only broker card. The advertisement form it stands for (ServiceApi.payAdvertisement) is not in the
 * tree, so the card tells the user the service is not available here.
 */
public class AlexOnlyListener implements View.OnClickListener {
    public final Broker activity;

    public AlexOnlyListener(Broker activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(activity, activity.getResources().getString(R.string.p_broker_alex_only) + ": "
                + activity.getResources().getString(R.string.p_service_unavailable), Toast.LENGTH_SHORT).show();
    }
}
