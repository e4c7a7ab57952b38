package app.payment.insurance.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.CategoryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.R;

/**
 * Opens InquiryInsurances for the Masr Alhaya service from CategoryInsurances.
 */
public class MasrAlhayaInquiryListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final CategoryInsurances insurances ;

    /**
     * Constructor
     * @param inst : The CategoryInsurances object
     */
    public MasrAlhayaInquiryListener(final CategoryInsurances inst)
    {
        this.insurances = inst ;
    }

    /**
     * Create Masr Al haya intent
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        Intent inquiryInsurances = new Intent(insurances, InquiryInsurances.class);
        inquiryInsurances.putExtra("ServiceName", insurances.getResources().getString(R.string.masrInsuranceAlhya));
        // PayInsuranceSubmitListener sends serviceId equal to the String "327" to
        // payBillWithOperution()? No: it sends it to payBillWithOperation(). So both the type and
        // the value here decide that payment route.
        inquiryInsurances.putExtra("ServiceID", "327");
        inquiryInsurances.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        insurances.startActivity(inquiryInsurances);
    }
}
