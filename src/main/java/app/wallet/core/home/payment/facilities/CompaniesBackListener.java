/*
 * Back button on GeneralFacilitiesCompanies. It returns to GeneralFacilitesCategory and passes no
 * extras, so the category screen opens in its default state.
 */
package app.wallet.core.home.payment.facilities;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesCompanies;

/**
 * Back on GeneralFacilitiesCompanies: returns to the general facilities categories.
 */
public class CompaniesBackListener implements View.OnClickListener {

    private final GeneralFacilitiesCompanies activity;

    public CompaniesBackListener(GeneralFacilitiesCompanies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GeneralFacilitesCategory.class);
        // There is no NEW_TASK here, unlike the exits to MainHome. CLEAR_TOP returns to an
        // existing category screen by closing the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
