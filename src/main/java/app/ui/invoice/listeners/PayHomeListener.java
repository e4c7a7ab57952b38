/*
 * Click handler that leaves the invoice payment screen for Home. The payment screen only provides
 * the context for the intent and the start call.
 */
package app.ui.invoice.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoicesPay;

public class PayHomeListener implements View.OnClickListener {

    /**
     * Final, so each listener is bound to the one payment screen it was built with.
     */
    public final CompanyInvoicesPay pay;

    public PayHomeListener(CompanyInvoicesPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.pay, Home.class);
        // The task is cleared, so Home starts afresh as its only screen.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        pay.startActivity(back);
    }
}
