/*
 * Handles the add-to-favourites tap on the InquiryInsurances screen. With a connection it locks
 * addFavButton, shows a new loading dialog kept in the screen's loadingDialog field and calls
 * addToFavourites; without one it shows a not-connected toast.
 */
package app.payment.insurance.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.R;

public class InquiryLoadListener implements View.OnClickListener {

    /**
     * Attributes
     */
    public final InquiryInsurances inquiry ;

    /**
     * Constructor
     * @param object : The InquiryInsurances object
     */
    public InquiryLoadListener(final InquiryInsurances object)
    {
        this.inquiry = object ;
    }

    /**
     * When add fav clicked add to fav via dialog
     * @param view The button clicked
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected())
        {
            // The button is made unclickable before the request, so repeated taps cannot start a
            // second add for the same entry.
            inquiry.addFavButton.setClickable(false);
            inquiry.loadingDialog = new LoadingDialog(inquiry) ;
            inquiry.loadingDialog.show(true);
            inquiry.addToFavourites();
        } else
        {
            Toast.makeText(inquiry,inquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
