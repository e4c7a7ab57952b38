/*
 * Validates and submits BeitZakahFragment's form. When online, with phone, amount and name all
 * non-empty, it copies them into the host, locks payButton, shows a new LoadingDialog, derives the
 * type id and label from the spinner, and calls requestPaymentDetails. Empty fields or no
 * connection only produce a toast.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class SubmitClickListener implements View.OnClickListener {
    public final BeitZakahFragment host;

    public SubmitClickListener(BeitZakahFragment h) { host = h; }

    @Override
    public void onClick(View view) {
        if(NetworkUtils.getInstance(host.getActivity().getApplicationContext()).isConnected()){
            // Field text is copied before validation, so the host holds the last typed values even
            // when the submit is rejected.
            host.amount = host.amountField.getText().toString();
            host.beitName = host.beitNameField.getText().toString();
            host.phone = host.phoneField.getText().toString();

            if (!host.phone.isEmpty() && !host.amount.isEmpty() && !host.beitName.isEmpty()){

                // Stays unclickable until a refused quote or payment, or a cancelled quote,
                // re-enables it.
                host.payButton.setClickable(false);
                host.loadingDialog = new LoadingDialog(host.getActivity());
                host.loadingDialog.show(false);

                // Takes the item id plus one as a string: id 0 gives "1" and id 1 gives "2". The
                // +"" turns the long into text for parseInt. Any other id leaves beitType as the
                // previous submit set it.
                host.beitTypeId = String.valueOf((Integer.parseInt(host.beitSpinner.getSelectedItemId()+"") +1 ));

                if(host.beitTypeId.equals("1")){
                    host.beitType = "بيت الصدقات - الأزهر";
                }else if(host.beitTypeId.equals("2")){
                    host.beitType = "بيت الزكاة - الأزهر";
                }

                host.requestPaymentDetails();

            }else {
                Toast.makeText(host.getActivity(),host.getResources().getString(R.string.fill_all_f),Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(host.getActivity(),host.getResources().getString(R.string.notConnect_internet),Toast.LENGTH_SHORT).show();
        }
    }
}
