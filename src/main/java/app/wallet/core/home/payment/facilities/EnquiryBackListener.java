package app.wallet.core.home.payment.facilities;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesCompanies;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesEnquiry;

/**
 * Back on GeneralFacilitiesEnquiry: returns to the company list of the same bill category, with
 * the billsID and billsName it was opened with.
 */
public class EnquiryBackListener implements View.OnClickListener {

    private final GeneralFacilitiesEnquiry activity;

    public EnquiryBackListener(GeneralFacilitiesEnquiry activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GeneralFacilitiesCompanies.class);
        intent.putExtra("billsID", activity.billsId);
        intent.putExtra("billsName", activity.billsName);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
