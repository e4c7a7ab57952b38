/*
 * Lists UniversityListItem entries by service name. On a tap it sends the entry's service id and
 * name to the ServiceAdapterListener given at construction. A null list shows as empty instead of
 * failing.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.university.UniversityListItem;

import com.drarevel.edfa3lywallet.R;

import java.util.List;

/**
 * List of universities. A tap hands the university's service id and name to the listener's
 * openInquiry.
 */
public class ServiceAdapter2 extends RecyclerView.Adapter {

    public ServiceAdapterListener listener;
    public List<UniversityListItem> items;

    public ServiceAdapter2(ServiceAdapterListener listener, List<UniversityListItem> items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Null counts as zero rows, so onBindViewHolder is never asked to read a null list.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        UniversityViewHolder viewHolder = (UniversityViewHolder) holder;
        final UniversityListItem university = items.get(position);

        viewHolder.name.setText(university.getServiceName());
        // The listener is reset on every bind, so a recycled row reports the university it
        // currently shows; the item is captured as final for the inner class.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values come from the captured item, not from the row's text.
                listener.openInquiry(university.getServiceId(), university.getServiceName());
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same list_item_general_service layout and serviceName view as the rows of
        // ServiceSelectListener.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_general_service, parent, false);
        return new UniversityViewHolder(view);
    }

    public class UniversityViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public UniversityViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.serviceName);
        }
    }

    /**
     * Opens the inquiry of the tapped university.
     */
    public interface ServiceAdapterListener {
        void openInquiry(String serviceID, String serviceName);
    }
}
