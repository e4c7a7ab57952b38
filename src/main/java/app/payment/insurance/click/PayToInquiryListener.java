/*
 * Goes back from the PayInsurances screen to InquiryInsurances so a new invoice can be looked up
 * for the current service.
 */
package app.payment.insurance.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.PayInsurances;

public class PayToInquiryListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final PayInsurances payInsurances ;

    /**
     * Constructor
     * @param object : The PayInsurances object
     */
    public PayToInquiryListener(final PayInsurances object)
    {
        this.payInsurances = object ;
    }

    /**
     * Start inquiry to load invoice
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        Intent inquiryInsurances = new Intent(payInsurances, InquiryInsurances.class);
        // The service name and ID are taken from the pay screen and sent under the ServiceName and
        // ServiceID keys, so the inquiry screen keeps the same service.
        inquiryInsurances.putExtra("ServiceName", payInsurances.serviceName);
        inquiryInsurances.putExtra("ServiceID", payInsurances.serviceId);
        inquiryInsurances.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        payInsurances.startActivity(inquiryInsurances);
    }
}
