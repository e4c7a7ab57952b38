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
        // The task is cleared, so MainHome starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        enquiry.startActivity(intent);
    }
}
