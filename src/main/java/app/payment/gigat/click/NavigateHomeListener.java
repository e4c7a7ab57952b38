package app.payment.gigat.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;

/**
 * Home button on AddGigatEnquiry. It opens MainHome.
 */
public class NavigateHomeListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final AddGigatEnquiry enquiry ;

    /**
     * Constructor
     * @param object : The AddGigatEnquiry object
     */
    public NavigateHomeListener(final AddGigatEnquiry object)
    {
        this.enquiry = object ;
    }

    /**
     * Navigate to home via intent
     * @param view The home button
     */
    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(enquiry, MainHome.class);
        // With CLEAR_TOP, a MainHome already in this task is brought forward and the screens above
        // it are finished, instead of a new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        enquiry.startActivity(intent);
    }
}
