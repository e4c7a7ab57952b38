/*
 * Turns each BillItem in items into one inflated row and sets its key and value text. Rows take no
 * clicks, and a null list gives an empty list instead of a crash.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.bill.BillItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * Read-only list of a bill's key and value rows.
 */
public class BillDetailsAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<BillItem> items;

    public BillDetailsAdapter(Context context, ArrayList<BillItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so RecyclerView never asks for a bind and
        // onBindViewHolder never reads a null items.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns BillItemViewHolder, whatever
        // the view type.
        BillItemViewHolder viewHolder = (BillItemViewHolder) holder;
        viewHolder.key.setText(items.get(position).getKey());
        viewHolder.value.setText(items.get(position).getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_bill_detail, parent, false);
        return new BillItemViewHolder(view);
    }

    public class BillItemViewHolder extends RecyclerView.ViewHolder {

        public TextView key;
        public TextView value;

        public BillItemViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.billItemKey);
            value = itemView.findViewById(R.id.billItemValue);
        }
    }
}
