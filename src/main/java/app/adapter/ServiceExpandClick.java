/*
 * Shows or hides the details view of a ReturnedReportsAdapter service row on tap. The state lives
 * in a one-element array handed in by the caller, so repeated taps flip it. A 1 hides details and
 * stores 0, a 0 shows them and stores 1, and any other value does nothing.
 */
package app.adapter;

import android.view.View;

public class ServiceExpandClick implements View.OnClickListener {
    public final int[] toggleState;
    public final ReturnedReportsAdapter.ServiceViewHolder holder;

    public ServiceExpandClick(ReturnedReportsAdapter adapter, int[] toggleState, ReturnedReportsAdapter.ServiceViewHolder holder) {

        this.toggleState = toggleState;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        if (toggleState[0] == 1) {
            holder.details.setVisibility(View.GONE);

            this.toggleState[0] = 0;
        } else if (toggleState[0] == 0) {
            toggleState[0] = 1;
            holder.details.setVisibility(View.VISIBLE);
        }
    }
}
