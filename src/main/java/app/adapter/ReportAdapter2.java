/*
 * Binds each ReportItem to a row with its time, amount, net and notes, and the rows have no click
 * handling. Amount and net are turned into text with String.valueOf, which gives Java's default
 * form with no currency sign or digit grouping.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.report.ReportItem;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * Shows the operations of the day's report (Search), one row per ReportItem.
 */
public class ReportAdapter2 extends RecyclerView.Adapter {

    public Context context;
    public List<ReportItem> reports;

    public ReportAdapter2(Context context, List<ReportItem> reports) {
        this.context = context;
        this.reports = reports;
    }

    @Override
    public int getItemCount() {
        // reports is used with no null check, so the constructor must receive a list.
        return reports.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportViewHolder viewHolder = (ReportViewHolder) holder;
        ReportItem item = reports.get(position);
        viewHolder.time.setText(item.getTime());
        // The value is converted to text first, because setText takes a CharSequence and its int
        // overload would look a number up as a string resource id.
        viewHolder.amount.setText(String.valueOf(item.getAmount()));
        viewHolder.net.setText(String.valueOf(item.getNet()));
        viewHolder.notes.setText(item.getNotes());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with the stored context rather than the parent's, so the adapter
        // depends on the Context passed to its constructor.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_report_day, parent, false);
        return new ReportViewHolder(view);
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        public TextView time;
        public TextView amount;
        public TextView net;
        public TextView notes;

        public ReportViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time_report_day);
            amount = itemView.findViewById(R.id.amount_report_day);
            net = itemView.findViewById(R.id.net_report_day);
            notes = itemView.findViewById(R.id.notes_report_day);
        }
    }
}
