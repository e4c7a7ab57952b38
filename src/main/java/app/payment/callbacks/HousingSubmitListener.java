/*
 * Click handler for the bank enquiry. It copies the three inputs into the screen's string fields.
 * If any is empty it shows a fill-all toast; otherwise it locks the enquiry button, shows a
 * loading dialog and calls requestEnquiry. With no connection, nothing is copied and only a toast
 * appears.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.HousingDevelopmentBank;
import com.drarevel.edfa3lywallet.R;

public class HousingSubmitListener implements View.OnClickListener {

    public final HousingDevelopmentBank bank;

    public HousingSubmitListener(HousingDevelopmentBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(bank.getApplicationContext()).isConnected()) {
            // The values are copied before the empty check, so even a rejected tap overwrites the
            // screen's stored values with the current text.
            bank.fawryNumber = bank.fawryNum.getText().toString();
            bank.nationalId = bank.nationalID.getText().toString();
            bank.serviceNumber = bank.installmentsNum.getText().toString();
            // The inputs are only checked for emptiness; they stay text and are not parsed here.
            if (bank.fawryNumber.isEmpty() || bank.nationalId.isEmpty() || bank.serviceNumber.isEmpty()) {
                Toast.makeText(bank, bank.getResources().getString(R.string.fill_all_f),
                        Toast.LENGTH_SHORT).show();
            }else {
                // The button is disabled only on the path that sends the request; both toast paths
                // leave it usable for another try.
                bank.enquiry.setClickable(false);
                bank.progressDialog = new LoadingDialog(this.bank);
                bank.progressDialog.show(true);
                bank.requestEnquiry();
            }
        }else {
            Toast.makeText(bank, bank.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
