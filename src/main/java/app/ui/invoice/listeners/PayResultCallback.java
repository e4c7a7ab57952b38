/*
 * Completion step of the invoice payment flow. It ignores its Void argument and acts only on being
 * called.
 */
package app.ui.invoice.listeners;

import android.content.Intent;

import rx.functions.Action1;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices.CompanyInvoicesPay;
import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Action1 invoked with no value. It closes the payment dialog and opens Result.
 */
public class PayResultCallback implements Action1<Void> {

    public final CompanyInvoicesPay pay;

    public PayResultCallback(CompanyInvoicesPay pay) {
        this.pay = pay;
    }

    @Override
    public void call(Void unused) {
        // paymentDialog and its dialog must be set before this runs. The dialog is closed before
        // Result starts in a new, cleared task, leaving no screen of this flow to return to.
        this.pay.paymentDialog.dialog.dismiss();
        Intent intent = new Intent(this.pay, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.pay.startActivity(intent);
    }
}
