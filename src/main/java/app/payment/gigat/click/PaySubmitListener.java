/*
 * Starts the bill payment on the AddGigatPay screen when a network connection exists. It locks the
 * pay button, shows a loading dialog held in the screen's progressDialog and calls payBill;
 * without a connection it only shows a toast.
 */
package app.payment.gigat.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatPay;
import com.drarevel.edfa3lywallet.R;

public class PaySubmitListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final AddGigatPay pay ;

    /**
     * Constructor
     * @param object : The AddGigatPay object
     */
    public PaySubmitListener(final AddGigatPay object)
    {
        this.pay = object ;
    }

    /**
     * When pay clicked load the pay process via dialog
     * @param view The view clicked
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(pay.getApplicationContext()).isConnected())
        {
            // Locking the button first stops a repeated tap from sending a second payment while
            // this one is in progress.
            pay.payButton.setClickable(false);
            pay.progressDialog = new LoadingDialog(pay) ;
            pay.progressDialog.show(false);
            pay.payBill();
        } else
        {
            Toast.makeText(pay,pay.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
