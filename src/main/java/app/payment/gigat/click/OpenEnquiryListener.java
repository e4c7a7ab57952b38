package app.payment.gigat.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatPay;

/**
 * Click handler on AddGigatPay that opens the AddGigatEnquiry screen.
 */
public class OpenEnquiryListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final AddGigatPay pay ;

    /**
     * Constructor
     * @param object : The AddGigatPay object
     */
    public OpenEnquiryListener(final AddGigatPay object)
    {
        this.pay = object ;
    }

    /**
     * Load add enquiry via intent
     * @param view The enquiry button clicked
     */
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(pay, AddGigatEnquiry.class);
        // With CLEAR_TOP, the screens above an AddGigatEnquiry already in this task are finished,
        // rather than another copy being added.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pay.startActivity(intent);
    }
}
