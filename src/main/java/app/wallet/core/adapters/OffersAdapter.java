package app.wallet.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.offer.OfferDetails2;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * Offers' rows: each offer's title and details. A tap hands the row's position to clickListener,
 * which opens that offer.
 */
public class OffersAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; the caller owns it and must notify the adapter after changing it.
     */
    public List<OfferDetails2> offers;
    public OnOfferClickListener clickListener;

    public OffersAdapter(List<OfferDetails2> offers, OnOfferClickListener clickListener) {
        this.offers = offers;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return offers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder creates only OfferViewHolder instances.
        OffersAdapter.OfferViewHolder viewHolder = (OffersAdapter.OfferViewHolder) holder;

        // get(position) is called once per field; both calls read the same element.
        viewHolder.title.setText(offers.get(position).getTitle());
        viewHolder.details.setText(offers.get(position).getDetails());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onOfferClick(position);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offer, parent, false);
        return new OffersAdapter.OfferViewHolder(view);
    }

    public class OfferViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView details;

        public OfferViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.offerTitle);
            details = itemView.findViewById(R.id.offerDetails);
        }
    }

    /**
     * Receives the position of the tapped offer.
     */
    public interface OnOfferClickListener {
        void onOfferClick(int position);
    }
}
