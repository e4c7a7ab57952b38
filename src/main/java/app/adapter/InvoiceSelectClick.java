/*
 * Handles a tap on an invoice row's radio button for InvoiceAdapter. It moves the adapter's
 * remembered selection to this row's radio and unchecks the one that was selected before. It then
 * always passes the row's invoice to the adapter's listener.
 */
package app.adapter;

import android.view.View;

import app.model.bill.Invoice;

public class InvoiceSelectClick implements View.OnClickListener {

    public final InvoiceAdapter adapter;
    public final int position;
    public final InvoiceAdapter.InvoiceViewHolder holder;
    public final Invoice invoice;


    public InvoiceSelectClick(InvoiceAdapter adapter, int position, InvoiceAdapter.InvoiceViewHolder holder, Invoice invoice) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.invoice = invoice;
    }

    @Override
    public void onClick(View v) {
        int position = this.position;

        // For example, with row 0 selected, tapping row 2 unchecks row 0's radio, checks row 2's
        // and sets selectedPosition to 2.
        if (holder.checkItem.isChecked()) {
            if (adapter.selectedRadio != null)
                adapter.selectedRadio.setChecked(false);
            adapter.selectedRadio = holder.checkItem;
            adapter.selectedRadio.setChecked(true);
            adapter.selectedPosition = position;
        } else {
            adapter.selectedRadio = holder.checkItem;
        }
        adapter.listener.onInvoiceSelected(invoice);
    }
}
