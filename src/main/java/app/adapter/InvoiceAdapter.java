/*
 * Lists bill invoices with a radio button on each row for picking one. Binding fills the number,
 * amount, payment date and service cost, and shows their sum as the total. It also attaches an
 * InvoiceSelectClick, which keeps a single radio checked across rows through the shared
 * selectedRadio and selectedPosition fields. The constructor casts the context to
 * InvoiceSelectListener, and that listener receives each picked invoice.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.bill.Invoice;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class InvoiceAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final ArrayList<Invoice> invoices;
    public InvoiceSelectListener listener;
    /**
     * Set by InvoiceSelectClick. It stays 0 until a row is picked.
     */
    public int selectedPosition;
    /**
     * The radio currently remembered as checked. InvoiceSelectClick unchecks it before checking
     * another, so picking a new row clears the old one.
     */
    public RadioButton selectedRadio;

    public InvoiceAdapter(Context context, ArrayList<Invoice> invoices) {
        this.context = context;
        this.invoices = invoices;
        // The context must implement InvoiceSelectListener. Any other context makes this cast
        // throw ClassCastException while the adapter is being built.
        listener = (InvoiceSelectListener) context;
    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;
        Invoice invoice = invoices.get(position);
        viewHolder.number.setText(invoice.getNumber());
        viewHolder.amount.setText(invoice.getAmount());
        viewHolder.paymentDate.setText(invoice.getPaymentDate());
        viewHolder.serviceCost.setText(invoice.getServiceCost());
        // Both strings must parse as numbers, or parseDouble throws. For example, amount "150" and
        // service cost "2.5" give 152.5. Amount "100" with cost "0" shows "100.0", because
        // String.valueOf prints a double.
        double total = Double.parseDouble(invoice.getAmount()) + Double.parseDouble(invoice.getServiceCost());
        viewHolder.total.setText(String.valueOf(total));

        // Hides the separator line under the last row only.
        if (invoices.size() - 1 == position) viewHolder.viewLine.setVisibility(View.GONE);
        // If the first row's radio is already checked when it is bound, it becomes the remembered
        // selection, so a later pick can uncheck it.
        if (position == 0 && viewHolder.checkItem.isChecked()) {
            selectedRadio = viewHolder.checkItem;
        }

        viewHolder.checkItem.setOnClickListener(new InvoiceSelectClick(this, position, viewHolder, invoice));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_invoice_insurances, parent, false);
        return new InvoiceViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position is its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public interface InvoiceSelectListener {
        void onInvoiceSelected(Invoice invoice);
    }

    public class InvoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView number;
        public TextView amount;
        public TextView paymentDate;
        public RadioButton checkItem;
        public View viewLine;
        public TextView serviceCost;
        public TextView total;

        public InvoiceViewHolder(View view) {
            super(view);
            number = view.findViewById(R.id.number);
            amount = view.findViewById(R.id.amount);
            paymentDate = view.findViewById(R.id.paymentDate);
            checkItem = view.findViewById(R.id.checkItem);
            viewLine = view.findViewById(R.id.viewLine);
            serviceCost = view.findViewById(R.id.serviceCost);
            total = view.findViewById(R.id.total);
        }
    }
}
