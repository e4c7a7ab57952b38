/*
 * Opens the InquiryInsurances screen for one fixed insurance service, passing that service's
 * display name and its ID as extras.
 */
package app.payment.insurance.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.CategoryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.R;

public class AllianzInquiryListener implements View.OnClickListener {

    /**
     * Attributes
     */
    public final CategoryInsurances insurances ;

    /**
     * Constructor
     * @param inst : The CategoryInsurances object
     */
    public AllianzInquiryListener(final CategoryInsurances inst)
    {
        this.insurances = inst ;
    }

    /**
     * Create the Inquiry to Allianz intent
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        Intent inquiryInsurances = new Intent(insurances, InquiryInsurances.class);
        // The name comes from a string resource, so it follows the device language. The ID is put
        // as a String extra, so whatever reads it has to use a string getter, not an int one.
        inquiryInsurances.putExtra("ServiceName", insurances.getResources().getString(R.string.InsurancesAllianz));
        inquiryInsurances.putExtra("ServiceID", "220");
        inquiryInsurances.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        insurances.startActivity(inquiryInsurances);
    }
}
