package app.payment.insurance.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;

/**
 * Home button on InquiryInsurances. It opens MainHome.
 */
public class InquiryHomeListener implements View.OnClickListener {

    /**
     * Attributes
     */
    public final InquiryInsurances inquiry ;

    /**
     * Constructor
     * @param object : The InquiryInsurances object
     */
    public InquiryHomeListener(final InquiryInsurances object)
    {
        this.inquiry = object ;
    }

    /**
     * Create main home intent
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(inquiry, MainHome.class);
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        inquiry.startActivity(intent);
    }
}
