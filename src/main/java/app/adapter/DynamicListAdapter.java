/*
 * Shows BillItem entries as key and value pairs in a RecyclerView. Each row is inflated from
 * list_item_dynamic into a DynamicViewHolder, and onBindViewHolder writes the item's key and value
 * into its two text views. Both fields are final, so the adapter stays tied to the list given at
 * construction, though that list's contents can still change.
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

public class DynamicListAdapter extends RecyclerView.Adapter {

    public final ArrayList<BillItem> items;
    public final Context context;


    public DynamicListAdapter(Context context, ArrayList<BillItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DynamicViewHolder vh = (DynamicViewHolder) holder;
        vh.key.setText(items.get(position).getKey());
        vh.value.setText(items.get(position).getValue());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_dynamic, parent, false);
        return new DynamicViewHolder(view);
    }

    /**
     * Static, unlike the other holders here, so it keeps no reference to the enclosing adapter.
     */
    public static class DynamicViewHolder extends RecyclerView.ViewHolder {
        public TextView key;
        public TextView value;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            key = itemView.findViewById(R.id.key);
            value = itemView.findViewById(R.id.value);
        }
    }
}
