/*
 * Click handler for the back control on GovernmentServicesCategory. It starts
 * AdministrativeServices with the CLEAR_TOP and CLEAR_TASK flags and passes no extras.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.AdministrativeServices;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesCategory;

/**
 * Back from the government services list to the administrative services screen whose card opened
 * it.
 */
public class CategoryBackClickListener implements View.OnClickListener {
    public final GovernmentServicesCategory activity;

    public CategoryBackClickListener(GovernmentServicesCategory activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, AdministrativeServices.class);
        // With CLEAR_TOP, if AdministrativeServices is already in the task, it comes to the front
        // and the screens above it, this list included, are finished instead of a second copy
        // being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
