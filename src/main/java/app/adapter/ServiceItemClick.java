/*
 * Reports a tapped service to the owner's listener, passing the id and name of the service at the
 * position captured when the handler was made. The service itself is looked up only at tap time.
 */
package app.adapter;

import android.view.View;

public class ServiceItemClick implements View.OnClickListener {
    public final ServiceSelectListener adapter;
    public final int position;

    public ServiceItemClick(ServiceSelectListener adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onServiceSelected(adapter.services.get(position).getServiceId(),
                adapter.services.get(position).getServiceName());
    }
}
