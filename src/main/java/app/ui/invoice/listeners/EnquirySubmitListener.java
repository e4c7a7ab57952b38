/*
 * Click handler for the invoice enquiry. With a connection, it copies the phone field into the
 * screen. If the field is empty it shows a fill-all toast; otherwise it locks the enquiry button,
 * shows a loading dialog and calls enquireInvoice. With no connection it only shows a short toast.
 */
package app.ui.invoice.listeners;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoiceEnquiry;
import com.drarevel.edfa3lywallet.R;

public class EnquirySubmitListener implements View.OnClickListener {

    public final CompanyInvoiceEnquiry enquiry;

    public EnquirySubmitListener(CompanyInvoiceEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View view) {
        if (NetworkUtils.getInstance(this.enquiry.getApplicationContext()).isConnected()) {
            // The phone is stored before the check, so a rejected tap still replaces the screen's
            // value. No format or length check is made here, only emptiness.
            this.enquiry.phone = enquiry.phoneField.getText().toString();
            if ( this.enquiry.phone.isEmpty()) {
                Toast.makeText(this.enquiry, this.enquiry.getResources().getString(R.string.fill_all_f),
                        Toast.LENGTH_SHORT).show();
            }else {
                this.enquiry.enquiryButton.setClickable(false);
                this.enquiry.loadingDialog = new LoadingDialog(this.enquiry);
                this.enquiry.loadingDialog.show(false);
                this.enquiry.enquireInvoice();
            }
        }else {
            Toast.makeText(this.enquiry, this.enquiry.getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
