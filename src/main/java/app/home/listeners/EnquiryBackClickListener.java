/*
 * Click handler for GovernmentServicesEnquiry's back control. It starts GovernmentServicesCategory
 * with the CLEAR_TOP and CLEAR_TASK flags and puts no extras on the intent.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesEnquiry;

/**
 * Back from a government service enquiry to the list of government services.
 */
public class EnquiryBackClickListener implements View.OnClickListener {
    public final GovernmentServicesEnquiry activity;

    public EnquiryBackClickListener(GovernmentServicesEnquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, GovernmentServicesCategory.class);
        // With CLEAR_TOP, when a GovernmentServicesCategory is already below in the task, this
        // enquiry screen is finished rather than a second list being stacked on top of it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
