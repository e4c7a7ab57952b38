/*
 * Handles the enquiry tap on the AddGigatEnquiry screen. It copies the current choices into the
 * screen's fields, then asks the screen to load charge types behind a loading dialog; with no
 * connection it shows a toast and changes nothing.
 */
package app.payment.gigat.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;
import com.drarevel.edfa3lywallet.R;

public class EnquirySubmitListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final AddGigatEnquiry enquiry ;

    /**
     * Constructor
     * @param object : The AddGigatEnquiry object
     */
    public EnquirySubmitListener(final AddGigatEnquiry object)
    {
        this.enquiry = object ;
    }

    /**
     * When enquiry is click load the charge types and start dialog
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected())
        {
            // The idGenerator turns the selected govSpinner label into its code, and typeCode
            // takes the raw phone input. Both are set before loadChargeTypes so that call reads
            // the current choice, not an earlier one.
            enquiry.govCode = enquiry.idGenerator.getCode(enquiry.govSpinner.getSelectedItem().toString()) ;
            enquiry.typeCode = enquiry.phoneInput.getText().toString() ;
            enquiry.chargeTypesProgressDialog = new LoadingDialog(enquiry) ;
            enquiry.chargeTypesProgressDialog.show(false);
            enquiry.loadChargeTypes();
        } else
        {
            Toast.makeText(enquiry,enquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
