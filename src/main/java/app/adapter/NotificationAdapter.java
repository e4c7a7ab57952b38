/*
 * Binds each NotificationItem to a row showing its title and description. On a tap it passes those
 * two strings, not the item or its position, to the listener given at construction. The listener
 * is called without a null check, so it must be non-null whenever a row can be tapped.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import models.notifications.NotificationItem;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * NotificationList's rows: each notification's title and text. A tap hands both to
 * clickListener, which opens the notification.
 */
public class NotificationAdapter extends RecyclerView.Adapter {

    public List<NotificationItem> notifications;
    public ItemClickListener clickListener;

    public NotificationAdapter(List<NotificationItem> notifications, ItemClickListener clickListener) {
        this.notifications = notifications;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // notifications is used with no null check, so the constructor must receive a list.
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NotificationAdapter.NotificationViewHolder viewHolder = (NotificationAdapter.NotificationViewHolder) holder;
        final NotificationItem notification = notifications.get(position);

        viewHolder.title.setText(notification.getTitle());
        viewHolder.description.setText(notification.getDescription());
        // The listener is replaced on every bind, so a recycled row reports the notification it
        // currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values come from the item captured when the row was last bound, not from the
                // row's text views.
                clickListener.openNotificationDescription(notification.getTitle(), notification.getDescription());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false);
        return new NotificationAdapter.NotificationViewHolder(view);
    }

    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView description;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            // Both ids must exist in list_item_notification. If one is missing, its field stays
            // null and the next bind fails.
            title = itemView.findViewById(R.id.notificationTitle);
            description = itemView.findViewById(R.id.notificationDesc);
        }
    }

    /**
     * Receives the title and text of the tapped notification.
     */
    public interface ItemClickListener {
        void openNotificationDescription(String title, String desc);
    }
}
