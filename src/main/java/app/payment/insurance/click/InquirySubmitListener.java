/*
 * Reads the insurance number from the InquiryInsurances screen and asks the screen to fetch the
 * bill details. The connection is checked first and the input second, and if either check fails a
 * toast is shown and no request is made.
 */
package app.payment.insurance.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.R;

public class InquirySubmitListener implements View.OnClickListener {

    /**
     * Attributes
     */
    public final InquiryInsurances inquiry ;

    /**
     * Constructor
     * @param object : The InquiryInsurances object
     */
    public InquirySubmitListener(final InquiryInsurances object)
    {
        this.inquiry = object ;
    }

    /**
     * check the insurance number and load invoice
     * @param view This view
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected())
        {
            // The number is stored on the screen before the empty check, so requestBillDetails can
            // read insuranceNumber, and an empty entry still replaces the old value. Only a
            // zero-length entry is refused; a field holding just spaces passes, because isEmpty
            // does not trim.
            inquiry.insuranceNumber =  inquiry.insuranceNumberInput.getText().toString() ;
            if (inquiry.insuranceNumber.isEmpty())
            {
                Toast.makeText(inquiry,inquiry.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            }else
            {
                // The details button is locked before the dialog and the request, so repeated taps
                // do not ask for the same bill twice.
                inquiry.showDetailsButton.setClickable(false);
                inquiry.loadingDialog = new LoadingDialog(inquiry) ;
                inquiry.loadingDialog.show(false);
                inquiry.requestBillDetails();
            }
        } else
        {
            Toast.makeText(inquiry,inquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
