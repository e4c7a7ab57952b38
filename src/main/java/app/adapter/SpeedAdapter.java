/*
 * Shows each SpeedItem's name and price for a single provider whose id is fixed at construction. A
 * tap sends that provider id, together with the package's id and price string, to the Context,
 * which the constructor casts to PackageClickListener. The context is kept only as that listener.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.speed.SpeedItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * The speed packages of one provider in SpeedFragment. A tap hands the provider id, the package id
 * and its price to the host activity (AddSupscription), which opens the customer form.
 */
public class SpeedAdapter extends RecyclerView.Adapter {

    public ArrayList<SpeedItem> packages;
    public String providerId;
    public PackageClickListener listener;

    public SpeedAdapter(Context context, ArrayList<SpeedItem> packages, String providerId) {
        this.packages = packages;
        this.providerId = providerId;
        // The cast happens here, so a context without PackageClickListener fails with
        // ClassCastException at construction.
        this.listener = (PackageClickListener) context;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SpeedItem speed = packages.get(position);
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        viewHolder.name.setText(speed.getName());
        // The price is shown as the same string that a tap later reports.
        viewHolder.price.setText(speed.getPrice());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // providerId comes from the adapter, not the item, so every row of one adapter
                // reports the same provider.
                listener.showPackagesWithPrice(providerId, speed.getId(), speed.getPrice());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_speed, parent, false);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name, price;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.speedName);
            price = itemView.findViewById(R.id.speedPrice);
        }
    }

    /**
     * Implemented by the adapter's Context; the arguments arrive as provider id, package id and
     * price, in that order.
     */
    public interface PackageClickListener {
        void showPackagesWithPrice(String ServiceProviderId, String ServiceId, String price);
    }
}
