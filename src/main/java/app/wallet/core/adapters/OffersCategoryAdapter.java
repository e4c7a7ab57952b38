/*
 * Binds Category entries to rows from list_item_offer_category, each showing the category's name.
 * A tap reports the category's id and name, read from the Category object captured at bind time,
 * so the listener never needs to index the list.
 */
package app.wallet.core.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.offer.category.Category;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * OffersCategory's rows: each category's name. A tap hands the category's id and name to
 * clickListener, which opens its offers.
 */
public class OffersCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and owned by the caller; the adapter only reads size and elements.
     */
    public List<Category> categories;
    public OnCategoryClickListener clickListener;

    public OffersCategoryAdapter(List<Category> categories, OnCategoryClickListener clickListener) {
        this.categories = categories;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        OffersCategoryAdapter.CategoryViewHolder viewHolder = (OffersCategoryAdapter.CategoryViewHolder) holder;
        // Captured as final so the click handler refers to this row's category. Rebinding a
        // recycled holder replaces the listener along with it.
        final Category category = categories.get(position);

        viewHolder.name.setText(category.getCategoryName());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both getters run at tap time, so the listener gets whatever the captured
                // Category holds at that moment.
                clickListener.onCategoryClick(category.getCategoryId(), category.getCategoryName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // lets the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_offer_category, parent, false);
        return new OffersCategoryAdapter.CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.offerCategoryName);
        }
    }

    /**
     * Receives the id and name of the tapped category.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(String catId, String name);
    }
}
