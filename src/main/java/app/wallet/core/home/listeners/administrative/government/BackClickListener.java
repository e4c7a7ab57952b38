/*
 * Back button of GovernmentServicesPay. It reopens GovernmentServicesEnquiry and passes back the
 * pay screen's serviceName and serviceId, so the enquiry screen is rebuilt for the same service.
 */
package app.wallet.core.home.listeners.administrative.government;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesPay;

/**
 * Back from the payment screen to the enquiry of the same service, with the extras it reads.
 */
public class BackClickListener implements View.OnClickListener {
    public final GovernmentServicesPay activity;

    public BackClickListener(GovernmentServicesPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GovernmentServicesEnquiry.class);
        // CLEAR_TOP returns to an existing enquiry screen in the task by closing the screens above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Intent extra keys are case-sensitive. These use ServiceName and ServiceID, not the
        // lower-case forms used on the tickets screens.
        intent.putExtra("ServiceName", activity.serviceName);
        intent.putExtra("ServiceID", activity.serviceId);
        activity.startActivity(intent);
    }
}
