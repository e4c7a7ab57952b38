/*
 * Binds each ReturnedReportItem to a row with type, amount, date, commission and notes, and each
 * bind starts the details layout hidden. The open state lives in a one-element array created per
 * bind and handed, with the holder, to ServiceExpandClick on the type view. The state therefore
 * belongs to the bind, not to the item, and is lost whenever the row is rebound.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.models.reports.returned.ReturnedReportItem;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * Shows returned (refunded) operations. Tapping a row's type shows or hides its details.
 */
public class ReturnedReportsAdapter extends RecyclerView.Adapter {

    public List<ReturnedReportItem> reports;

    public ReturnedReportsAdapter(List<ReturnedReportItem> reports) {
        this.reports = reports;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        // Whether the details row is shown: 1 shown, 0 hidden
        final int[] toggleState = {0};
        ReturnedReportItem item = reports.get(position);
        viewHolder.type.setText(item.getType());
        // Numbers go through String.valueOf because setText's int overload would treat a number as
        // a string resource id.
        viewHolder.amount.setText(String.valueOf(item.getAmount()));
        viewHolder.date.setText(item.getDate());
        viewHolder.commission.setText(String.valueOf(item.getCommission()));
        viewHolder.notes.setText(item.getNotes());
        // The details are hidden on every bind because a recycled holder keeps its last
        // visibility. This matches the starting value of 0 in toggleState.
        viewHolder.details.setVisibility(View.GONE);
        // Only the type view gets a click listener here; no other view in the row is given one by
        // this adapter.
        viewHolder.type.setOnClickListener(new ServiceExpandClick(this, toggleState, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_returned_report, parent, false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public TextView type;
        public TextView amount;
        public TextView date;
        public TextView commission;
        public TextView notes;
        public LinearLayout details;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.type_returned_report);
            amount = itemView.findViewById(R.id.amount_returned_report);
            date = itemView.findViewById(R.id.date_returned_report);
            commission = itemView.findViewById(R.id.commission_returned_report);
            notes = itemView.findViewById(R.id.notes_returned_report);
            details = itemView.findViewById(R.id.details_returned_report);
        }
    }
}
