/*
 * Click handler that submits an activation request. With a connection, it copies phone, name and
 * national ID into the screen, checks them, then checks that both images were picked. Only when
 * every check passes does it lock the button, show a loading dialog through show(false) and call
 * activatePayment. Each failed check, and a missing connection, shows its own short toast.
 */
package app.payment.callbacks;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.ActiveOrangeMoney;
import com.drarevel.edfa3lywallet.R;

public class OrangeMoneySubmitListener implements View.OnClickListener {

    public final ActiveOrangeMoney orangeMoney;

    public OrangeMoneySubmitListener(ActiveOrangeMoney orangeMoney) {
        this.orangeMoney = orangeMoney;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(orangeMoney.getApplicationContext()).isConnected()) {
            // All three values are copied before any check, so a rejected tap still replaces the
            // screen's stored customer values.
            this.orangeMoney.customerPhone = this.orangeMoney.phoneEditText.getText().toString();
            this.orangeMoney.customerName = this.orangeMoney.nameEditText.getText().toString();
            this.orangeMoney.customerNationalId = this.orangeMoney.nationalIdEditText.getText().toString();
            // The text fields are checked before the images, so a tap with an empty field and no
            // images reports only the fill-all message.
            if (this.orangeMoney.customerPhone.isEmpty() || this.orangeMoney.customerName.isEmpty() || this.orangeMoney.customerNationalId.isEmpty()) {
                Toast.makeText(this.orangeMoney, this.orangeMoney.getResources().getString(R.string.fill_all_f),
                        Toast.LENGTH_SHORT).show();
            }else if (this.orangeMoney.image1Data.equals("") || this.orangeMoney.image2Data.equals("")) {
                Toast.makeText(this.orangeMoney, this.orangeMoney.getResources().getString(R.string.add_twoImage),
                        Toast.LENGTH_SHORT).show();
            }else {
                this.orangeMoney.activateButton.setClickable(false);
                this.orangeMoney.loadingDialog = new LoadingDialog(this.orangeMoney);
                this.orangeMoney.loadingDialog.show(false);
                this.orangeMoney.activatePayment();
            }
        }else {
            Toast.makeText(this.orangeMoney, this.orangeMoney.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
