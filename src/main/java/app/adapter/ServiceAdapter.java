/*
 * Shows each FavoriteItem by service name with two click targets, the whole row and a remove icon
 * inside it. Both pass only the service id, each to a different method of the one listener given
 * at construction.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallet.main.data.favorites.model.response.FavoriteItem;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * Favorites' list: a row per favourite service with its name and a remove icon. A tap on the row
 * hands the service id to onServiceSelected, a tap on the icon to requestService.
 */
public class ServiceAdapter extends RecyclerView.Adapter {

    public ServiceSelectListener listener;
    public List<FavoriteItem> items;

    public ServiceAdapter(ServiceSelectListener listener, List<FavoriteItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // items is used with no null check, so the constructor must receive a list.
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ServiceAdapter.FavoriteViewHolder viewHolder = (ServiceAdapter.FavoriteViewHolder) holder;
        final FavoriteItem favorite = items.get(position);

        viewHolder.name.setText(favorite.getServiceName());
        // Listeners are set again on each bind, so a recycled row acts for the favourite it now
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onServiceSelected(favorite.getServiceId());
            }
        });
        // The icon has its own click listener, so it consumes the tap and the row's
        // onServiceSelected does not fire as well.
        viewHolder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.requestService(favorite.getServiceId());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_favorite, parent, false);
        return new ServiceAdapter.FavoriteViewHolder(view);
    }

    public class FavoriteViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public ImageView remove;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in list_item_favorite. If one is missing, its field stays null
            // and the next bind fails.
            name = itemView.findViewById(R.id.favoriteName);
            remove = itemView.findViewById(R.id.favoriteRemove);
        }
    }

    /**
     * Favorites opens the tapped service's screen (onServiceSelected) or removes it from the
     * favourites (requestService).
     */
    public interface ServiceSelectListener {
        void requestService(String serviceID);

        void onServiceSelected(String serviceID);
    }
}
