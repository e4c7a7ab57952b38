/*
 * Sends a report row's transaction id and notes to the adapter's listener as a share request when
 * its button is tapped. The notes are read from the adapter's list at click time, not when the
 * handler is made.
 */
package app.adapter;

import android.view.View;

public class ReportShareClick implements View.OnClickListener {
    public final ReportAdapter adapter;
    public final String type;
    public final int position;

    public ReportShareClick(ReportAdapter adapter, String type, int position) {
        this.adapter = adapter;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onShare(type, adapter.reports.get(position).getNotes());
    }
}
