/*
 * Checks the AddGigatEnquiry form and starts the bill enquiry. No connection or an empty phone
 * field each ends with its own toast. Otherwise it locks the submit button, shows a loading
 * dialog, fills chargeType and phoneNumber on the screen, and then calls enquireBill, which relies
 * on those fields.
 */
package app.payment.gigat.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.util.StringHelper;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;
import com.drarevel.edfa3lywallet.R;

public class EnquiryValidateListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final AddGigatEnquiry enquiry ;

    /**
     * Constructor
     * @param object : The AddGigatEnquiry object
     */
    public EnquiryValidateListener(final AddGigatEnquiry object)
    {
        this.enquiry = object ;
    }

    /**
     * When enquiry is click check input and load enquiry
     * @param view The view clicked
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected())
        {
            if (StringHelper.isEmpty(enquiry.phoneInput))
            {
                Toast.makeText(enquiry,enquiry.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }else
            {
                enquiry.submitButton.setClickable(false);
                enquiry.addFavProgressDialog = new LoadingDialog(enquiry) ;
                enquiry.addFavProgressDialog.show(true);
                // The typeSpinner's selected item id is used as an index into chargeTypes, so the
                // list must keep the spinner's item order. The long id is turned into an int by
                // way of a string.
                enquiry.chargeType = enquiry.chargeTypes.get(Integer.parseInt("" + enquiry.typeSpinner.getSelectedItemId())).getValue() ;
                // The number is built from a leading 0, the code for the selected govSpinner item,
                // a dash and the typed digits. For a code of 2 and input 1234567 the result is
                // 02-1234567.
                enquiry.phoneNumber = StringHelper.newBuilder("0").append(enquiry.idGenerator.getCode(enquiry.govSpinner.getSelectedItem().toString())).append("-").append(enquiry.phoneInput.getText().toString()).toString();
                enquiry.enquireBill();
            }
        } else
        {
            Toast.makeText(enquiry,enquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
