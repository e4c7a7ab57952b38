/*
 * Click handler that rebuilds the enquiry intent from four values held on the pay screen: title,
 * serviceId, billsId and billsName.
 */
package app.home.listeners.facilities;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesPay;

/**
 * Back on GeneralFacilitiesPay: returns to the enquiry of the same company, with the extras that
 * screen reads.
 */
public class BackClickListener implements View.OnClickListener {

    private final GeneralFacilitiesPay activity;

    public BackClickListener(GeneralFacilitiesPay activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GeneralFacilitiesEnquiry.class);
        // The extra keys are spelled "serviceID" and "billsID", unlike the field names serviceId
        // and billsId. The keys are what the enquiry screen reads, so they must stay exactly as
        // written.
        intent.putExtra("title", activity.title);
        intent.putExtra("serviceID", activity.serviceId);
        intent.putExtra("billsID", activity.billsId);
        intent.putExtra("billsName", activity.billsName);
        // With CLEAR_TOP, when the enquiry is already below in the task, this pay screen is
        // finished instead of another enquiry being stacked on it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

}
