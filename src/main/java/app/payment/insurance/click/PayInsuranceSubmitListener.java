/*
 * Starts payment on the PayInsurances screen and uses the screen's serviceId to choose between two
 * payment calls. Both paths first lock the pay button and show a loading dialog; with no
 * connection only a toast is shown.
 */
package app.payment.insurance.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.PayInsurances;
import com.drarevel.edfa3lywallet.R;

public class PayInsuranceSubmitListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final PayInsurances payInsurances ;

    /**
     * Constructor
     * @param object : The PayInsurances object
     */
    public PayInsuranceSubmitListener(final PayInsurances object)
    {
        this.payInsurances = object ;
    }

    /**
     * When pay clicked check according to service id via dialogs
     * @param view The view clicked
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(payInsurances.getApplicationContext()).isConnected())
        {
            payInsurances.payButton.setClickable(false);
            payInsurances.loadingDialog = new LoadingDialog(payInsurances) ;
            payInsurances.loadingDialog.show(false);
            // Only the string 327, the same ServiceID that MasrAlhayaInquiryListener sends, goes
            // to payBillWithOperation. Every other ID, including an unexpected one, goes to
            // payBill. serviceId must not be null here, or equals throws.
            if (payInsurances.serviceId.equals("327"))
            {
                payInsurances.payBillWithOperation();
            }else
            {
                payInsurances.payBill();
            }

        } else
        {
            Toast.makeText(payInsurances,payInsurances.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
