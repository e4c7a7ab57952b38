/*
 * Shows each ServiceItem as a tile with its icon resource and title, and reports a tap by the
 * title alone. Two tiles with the same title therefore look identical to the listener.
 * clickListener is a public field that the constructor leaves null, and taps made while it is null
 * are dropped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.main.model.ServiceItem;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * Home's grid of category tiles, each with its icon and label. A tap hands the label to
 * clickListener, which Home matches in onCategoryClick.
 */
public class CategoryAdapter extends RecyclerView.Adapter {

    public ArrayList<ServiceItem> categories;
    public CategoryClickListener clickListener;

    public CategoryAdapter(ArrayList<ServiceItem> categories) {
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // categories is read with no null check, so the constructor must receive a list.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CategoryAdapter.CategoryViewHolder viewHolder = (CategoryAdapter.CategoryViewHolder) holder;
        final ServiceItem category = categories.get(position);

        viewHolder.name.setText(category.title);
        viewHolder.icon.setImageResource(category.iconRes);
        // A new listener is set on every bind and replaces the one from the view's previous item,
        // so a recycled tile always reports its current category.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs when the tile is tapped, not when it is bound, so a listener set
                // after the grid is shown still receives taps on rows already bound.
                if (clickListener != null) {
                    clickListener.onCategoryClick(category.title);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent's context means the constructor needs no Context of its own.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_home_category, parent, false);
        return new CategoryAdapter.CategoryViewHolder(view);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView name;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.categoryIcon);
            name = itemView.findViewById(R.id.categoryName);
        }
    }

    /**
     * Receives the label of the tapped tile.
     */
    public interface CategoryClickListener {
        void onCategoryClick(String name);
    }
}
