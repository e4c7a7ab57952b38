/*
 * Click handler that leaves the invoice enquiry screen for Home. The bank and invoice payment home
 * listeners use the same target, while the bill and transaction ones open MainHome.
 */
package app.ui.invoice.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoiceEnquiry;

public class EnquiryHomeListener implements View.OnClickListener {

    /**
     * Enquiry screen used only as the context for the intent and the start call.
     */
    public final CompanyInvoiceEnquiry enquiry;

    public EnquiryHomeListener(CompanyInvoiceEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.enquiry, Home.class);
        // The task is cleared, so Home starts afresh as its only screen.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        enquiry.startActivity(back);
    }
}
