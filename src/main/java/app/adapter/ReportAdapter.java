/*
 * Shows a transaction report list in which each row has an amount, notes, a date and the balances
 * before and after. Binding attaches three click handlers per row. Tapping the notes expands or
 * collapses the extra data area through ReportExpandClick. The details and share buttons send the
 * row's transaction id and notes to the public listener through ReportDetailsClick and
 * ReportShareClick, and they are shown only for a fixed set of record types. The caller must
 * assign listener before either button is tapped, because those handlers call it directly.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.report.ProcessesReportItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

public class ReportAdapter extends RecyclerView.Adapter {

    public ReportActionListener listener;
    public ArrayList<ProcessesReportItem> reports;

    public ReportAdapter(ArrayList<ProcessesReportItem> reports) {
        this.reports = reports;

    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        // Whether the extra data row is expanded: 1 shown, 0 hidden
        final int[] toggleState = {viewHolder.dataLayout.getVisibility() == View.VISIBLE ? 1 : 0};
        // String.valueOf turns the amount and both balances into text for display.
        viewHolder.amount.setText(String.valueOf(reports.get(position).getAmount()));
        viewHolder.notes.setText(reports.get(position).getNotes());
        viewHolder.date.setText(reports.get(position).getDate());
        viewHolder.balanceBefore.setText(String.valueOf(reports.get(position).getBalanceBefore()));
        viewHolder.after.setText(String.valueOf(reports.get(position).getBalanceAfter()));


        // The transaction id, as text, is what the details and share handlers pass as their type
        // argument.
        String type = String.valueOf(reports.get(position).getTransactionId());

        // The array is shared by reference with the listener, so its clicks flip the same state.
        // The state starts from the current dataLayout visibility on every bind.
        viewHolder.notes.setOnClickListener(new ReportExpandClick(this, toggleState, viewHolder));


        // Each handler keeps the bound position and reads the report at that index only when
        // tapped, so it sees the list as it is at that moment.
        viewHolder.details.setOnClickListener(new ReportDetailsClick(this, type, position));


        viewHolder.share.setOnClickListener(new ReportShareClick(this, type, position));

        // Details and share buttons are shown only for these record types
        if (reports.get(position).getRecordType().equals("KhadamatyPaymentRecord")
                || reports.get(position).getRecordType().equals("FinancialTransactions")
                || reports.get(position).getRecordType().equals("NewLandLine")
                || reports.get(position).getRecordType().equals("OrangeMoneyPokets")
                || reports.get(position).getRecordType().equals("BankEgypt")
                || reports.get(position).getRecordType().equals("DistriputerPaymentRecord")
                || reports.get(position).getRecordType().equals("BillsCompany")
                || reports.get(position).getRecordType().equals("MomkenPaymentRecord")
                || reports.get(position).getRecordType().equals("Card")
                || reports.get(position).getRecordType().contains("EtisalatPaymentRecord")) {
            // The last test uses contains, so any record type with that text inside it matches.
            // The others must match exactly, so "Card" matches but "Cards" does not.
            viewHolder.details.setVisibility(View.VISIBLE);
            viewHolder.share.setVisibility(View.VISIBLE);
        } else {
            // Holders are bound again and again, so the buttons must be hidden explicitly here or
            // an earlier VISIBLE would remain.
            viewHolder.details.setVisibility(View.GONE);
            viewHolder.share.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, so this adapter needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_new_report, parent, false);
        ReportViewHolder holder = new ReportViewHolder(view);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type keeps each row's holder, and the dataLayout
        // visibility it carries, tied to that position.
        return position;
    }

    /**
     * type is the transaction id as text. The shown handlers pass the row's notes as id.
     */
    public interface ReportActionListener {
        void onShare(String type, String id);

        void onDetails(String type, String id);

    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        public TextView amount;
        public TextView notes;
        public TextView date;
        public TextView balanceBefore;
        public TextView after;
        public LinearLayout dataLayout;
        public Button details, share;


        public ReportViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.date_new_report);
            notes = itemView.findViewById(R.id.notes_new_report);
            after = itemView.findViewById(R.id.after_new_report);
            balanceBefore = itemView.findViewById(R.id.balance_before_new_report);
            amount = itemView.findViewById(R.id.amount_new_report);
            // dataLayout's visibility at bind time seeds the expand state, so an expanded row
            // stays expanded when the same holder is bound again.
            dataLayout = itemView.findViewById(R.id.lin_data);
            details = itemView.findViewById(R.id.details);
            share = itemView.findViewById(R.id.share);

        }
    }
}
