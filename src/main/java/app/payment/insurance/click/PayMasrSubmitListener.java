/*
 * Pays the chosen invoice on the PayMasrAlhayaInsurances screen. It needs a connection and a
 * selected invoice, and a missing connection or missing selection each ends with its own toast.
 * Otherwise it copies values from the invoice into the screen's payment fields, builds a notes
 * string, locks the pay button, shows a loading dialog and calls PayMasrInsurances, which uses
 * those fields.
 */
package app.payment.insurance.click;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.util.StringHelper;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.PayMasrAlhayaInsurances;
import com.drarevel.edfa3lywallet.R;

public class PayMasrSubmitListener implements View.OnClickListener
{
    /**
     * Attributes
     */
    public final PayMasrAlhayaInsurances payMasrInsurances ;

    /**
     * Constructor
     * @param object : The PayMasrAlhayaInsurances object
     */
    public  PayMasrSubmitListener(final PayMasrAlhayaInsurances object)
    {
        this.payMasrInsurances = object ;
    }

    /**
     * When pay clicked call and pay bill via dialogs
     * @param view The view clicked
     */
    @Override
    public void onClick(View view)
    {
        if (NetworkUtils.getInstance(payMasrInsurances.getApplicationContext()).isConnected())
        {
            // A null selectedInvoice means no bill has been chosen. The check comes before any of
            // the invoice's getters are called, so none of them can run on null.
            if (payMasrInsurances.selectedInvoice == null)
            {
                Toast.makeText(payMasrInsurances,payMasrInsurances.getResources().getString(R.string.chooseBill), Toast.LENGTH_SHORT).show();
            }else
            {
                payMasrInsurances.mobileNumber = payMasrInsurances.selectedInvoice.getAmount() ;
                payMasrInsurances.operationCode = payMasrInsurances.selectedInvoice.getOperationNumber() ;
                payMasrInsurances.channel = payMasrInsurances.selectedInvoice.getPaymentDate() ;
                // The notes are label and value pairs, each ending in a semicolon, with Arabic
                // labels for the name, the date and the document number. The date part reuses
                // channel, so channel must be assigned first, as it is above. With name N, channel
                // D and document X the result is الاسم:N;التاريخ: D;رقم الوثيقة: X;
                payMasrInsurances.notes = StringHelper.newBuilder("الاسم:").append(payMasrInsurances.name).append(";").append("التاريخ: ").append(payMasrInsurances.channel).append(";").append("رقم الوثيقة: ").append(payMasrInsurances.selectedInvoice.getDocumentNumber()).append(";").toString();
                payMasrInsurances.payButton.setClickable(false);
                payMasrInsurances.loadingDialog = new LoadingDialog(payMasrInsurances) ;
                payMasrInsurances.loadingDialog.show(false);
                payMasrInsurances.PayMasrInsurances();
            }
        } else
        {
            Toast.makeText(payMasrInsurances,payMasrInsurances.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
