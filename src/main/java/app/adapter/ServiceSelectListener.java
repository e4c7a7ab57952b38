/*
 * Lists GeneralService entries by service name, and a null list shows as empty. The click handler
 * for each row is a ServiceItemClick built with this adapter and the position bound at that
 * moment.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.service.GeneralService;

import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;

/**
 * List of the services (companies) of one bill category. A tap hands the service's id and name to
 * listener through ServiceItemClick.
 */
public class ServiceSelectListener extends RecyclerView.Adapter {

    public ServiceClickListener listener;
    public ArrayList<GeneralService> services;

    public ServiceSelectListener(ServiceClickListener listener, ArrayList<GeneralService> services) {
        this.listener = listener;
        this.services = services;
    }

    @Override
    public int getItemCount() {
        // A null services list counts as zero rows.
        return services == null ? 0 : services.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        viewHolder.name.setText(services.get(position).getServiceName());
        // The position is fixed when the row is bound, so whenever services changes, the rows must
        // be rebound before the handlers read it.
        viewHolder.itemView.setOnClickListener(new ServiceItemClick(this, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_general_service, parent, false);
        return new ServiceViewHolder(view);
    }

    public class ServiceViewHolder extends RecyclerView.ViewHolder {

        public TextView name;

        public ServiceViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.serviceName);
        }
    }

    /**
     * Receives the id and name of the tapped service.
     */
    public interface ServiceClickListener {
        void onServiceSelected(String id, String name);
    }
}
