/*
 * Goes back from the PayMasrAlhayaInsurances screen to InquiryInsurances for the same service, so
 * another invoice can be looked up.
 */
package app.payment.insurance.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.PayMasrAlhayaInsurances;

public class PayMasrToInquiryListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final PayMasrAlhayaInsurances payMasrInsurances ;

    /**
     * Constructor
     * @param object : The PayMasrAlhayaInsurances object
     */
    public PayMasrToInquiryListener(final PayMasrAlhayaInsurances object)
    {
        this.payMasrInsurances = object ;
    }

    /**
     * Start inquiry to load invoice
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        Intent inquiryInsurances = new Intent(payMasrInsurances, InquiryInsurances.class);
        // The screen's own serviceName and serviceId are sent under the same ServiceName and
        // ServiceID keys the category listeners use, so the inquiry screen opens for the service
        // being paid and not for a default one.
        inquiryInsurances.putExtra("ServiceName", payMasrInsurances.serviceName);
        inquiryInsurances.putExtra("ServiceID", payMasrInsurances.serviceId);
        inquiryInsurances.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        payMasrInsurances.startActivity(inquiryInsurances);
    }
}
