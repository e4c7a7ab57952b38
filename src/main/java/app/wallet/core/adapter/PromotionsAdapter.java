/*
 * Binds Promotion entries to rows from list_item_promotion, each showing its key. Unlike the other
 * adapters, the listener is not a constructor argument: the caller assigns the public field after
 * construction. A tap on any row then reports that row's value and key, in that order.
 */
package app.wallet.core.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.core.model.Promotion;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * The promotions of UpDownStep2, each shown by its key. A tap hands the promotion's value and key
 * to listener.
 */
public class PromotionsAdapter extends RecyclerView.Adapter {

    public ArrayList<Promotion> promotions;
    /**
     * Null until the caller sets it. The null check runs at tap time, so setting it later still
     * covers rows that are already bound.
     */
    public OnPromotionClickListener listener;

    public PromotionsAdapter(ArrayList<Promotion> promotions) {
        this.promotions = promotions;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as final so the click handler reads this row's promotion, even after the holder
        // is rebound elsewhere and gets a new listener.
        final Promotion promotion = promotions.get(position);
        PromotionViewHolder viewHolder = (PromotionViewHolder) holder;
        viewHolder.name.setText(promotion.key);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing and raises no error.
                if (listener != null)
                    listener.onPromotionSelected(promotion.value, promotion.key);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_promotion, parent, false);
        return new PromotionViewHolder(view);
    }

    public class PromotionViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.promotionName);
        }
    }

    /**
     * Receives the promotion's value (sent to the server) and its key (shown on step 3).
     */
    public interface OnPromotionClickListener {
        void onPromotionSelected(String promotion, String promotionId);
    }
}
