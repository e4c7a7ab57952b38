/*
 * Checks the EvriZa recharge form and, only when every check passes, copies the amount, phone
 * number and type onto the activity and requests service info. Checks run in order: network, both
 * fields non-empty, an 11-character phone number, an amount from 5 to 200, then a prefix matching
 * the type. The first failure shows a toast, or the attention dialog for a wrong prefix, and
 * stops.
 */
package app.evriza.click;

import android.view.View;
import android.widget.Toast;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;
import com.drarevel.edfa3lywallet.R;

import app.util.StringHelper;

public class EvriZaSubmitClickListener implements View.OnClickListener {
    public final EvriZa charge;

    public EvriZaSubmitClickListener(EvriZa charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(charge.getApplicationContext()).isConnected()) {
            if (!charge.phonenumINput.getText().toString().equals("") && !charge.valueINput.getText().toString().equals("")) {
                if (charge.phonenumINput.getText().toString().length() != 11) {
                    Toast.makeText(charge, charge.getResources().getString(R.string.num_11), Toast.LENGTH_LONG).show();
                } else {
                    // Values from 5 to 200 inclusive pass, so "5" and "200" go on, while "4" or
                    // "201" show the amount toast.
                    if (parseAmount(charge.valueINput.getText().toString()) >= 5 && parseAmount(charge.valueINput.getText().toString()) <= 200) {
                        charge.chargeAmount = charge.valueINput.getText().toString();
                        charge.phoneNumber = charge.phonenumINput.getText().toString();
                        charge.evriZaType = charge.type;
                        // Each clause applies only to its own type: type 1 needs "010", 2 needs
                        // "012", 3 needs "011" and 4 needs "015", and any other type value passes
                        // all four. For example, type 2 with "01012345678" fails and opens the
                        // attention dialog.
                        if ((charge.evriZaType != 1 || charge.phoneNumber.startsWith("010")) && (charge.evriZaType != 2 || charge.phoneNumber.startsWith("012")) && (charge.evriZaType != 3 || charge.phoneNumber.startsWith("011")) && (charge.evriZaType != 4 || charge.phoneNumber.startsWith("015"))) {
                            charge.show_details.setClickable(false);
                            charge.loadingDialog = new LoadingDialog(charge);
                            charge.loadingDialog.show(false);
                            charge.getInfoAboutService(charge.chargeAmount);
                        } else {
                            charge.showAttentionDialog();
                        }
                    } else {
                        Toast.makeText(charge, charge.getResources().getString(R.string.check_valueCharge), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(charge, StringHelper.newBuilder("").append(charge.getResources().getString(R.string.fill_all_f)).toString(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(charge, charge.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns -1 for any text Integer.parseInt rejects, such as "7.5", "abc" or a number beyond
     * int range, so such input always falls outside 5..200.
     */
    private static int parseAmount(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
