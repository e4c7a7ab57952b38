/*
 * Gas card on GeneralFacilitesCategory. It opens GeneralFacilitiesCompanies with billsID "232" and
 * the localized gasBills text as billsName, the same extras the electricity card uses with its own
 * values.
 */
package app.wallet.core.home.payment.facilities;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesCompanies;
import com.drarevel.edfa3lywallet.R;

/**
 * Gas card: lists the gas companies (bills 232), as MainHome does.
 */
public class GasCategoryListener implements View.OnClickListener {

    private final GeneralFacilitesCategory category;

    public GasCategoryListener(GeneralFacilitesCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, GeneralFacilitiesCompanies.class);
        // The id is sent as a String, so the companies screen must read it with a string getter.
        intent.putExtra("billsID", "232");
        intent.putExtra("billsName", category.getResources().getString(R.string.gasBills));
        // CLEAR_TOP reuses an existing companies screen in the task by closing the screens above
        // it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
