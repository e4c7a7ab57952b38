/*
 * Expands or collapses a report row's data area on tap. The one-element array is shared with the
 * binding code, so each tap flips the same state. A 1 hides the area and stores 0, a 0 shows it
 * and stores 1, and any other value changes nothing.
 */
package app.adapter;

import android.view.View;

public class ReportExpandClick implements View.OnClickListener {
    public final int[] toggleState;
    public final ReportAdapter.ReportViewHolder holder;

    public ReportExpandClick(ReportAdapter adapter, int[] toggleState, ReportAdapter.ReportViewHolder holder) {
        this.toggleState = toggleState;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (toggleState[0] == 1) {
            holder.dataLayout.setVisibility(View.GONE);
            toggleState[0] = 0;
        } else if (toggleState[0] == 0) {
            toggleState[0] = 1;
            holder.dataLayout.setVisibility(View.VISIBLE);
        }
    }
}
