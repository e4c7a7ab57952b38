/*
 * Handles a tap on the favourite control of the AddGigatEnquiry screen. With a network connection
 * it locks the control, shows a new loading dialog kept in the screen's addFavProgressDialog and
 * asks the screen to add the favourite; without one it only shows a not-connected toast.
 */
package app.payment.gigat.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;
import com.drarevel.edfa3lywallet.R;

public class EnquiryLoadListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final AddGigatEnquiry enquiry ;

    /**
     * Constructor
     * @param object : The AddGigatEnquiry object
     */
    public EnquiryLoadListener(final AddGigatEnquiry object)
    {
        this.enquiry = object ;
    }

    /**
     * When add fav clicked add to favourites via dialog
     * @param view The view clicked
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected())
        {
            // The layout is made unclickable before the request starts, so repeated taps cannot
            // send a second add while this one runs.
            enquiry.favLayout.setClickable(false);
            enquiry.addFavProgressDialog = new LoadingDialog(enquiry) ;
            enquiry.addFavProgressDialog.show(true);
            enquiry.addFavourite();
        } else
        {
            Toast.makeText(enquiry,enquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

    }
}
