/*
 * Keeps the fragment's project fields in step with the spinner: projectId is the one-based
 * position as text and selectedProject is the label at that position.
 */
package app.donation.ui;

import android.view.View;
import android.widget.AdapterView;

public class ProjectSelectedListener implements AdapterView.OnItemSelectedListener {
    public final EgyptDonationFragment fragment;

    public ProjectSelectedListener(EgyptDonationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // For position 0 this gives projectId "1", and the decrement on the next line restores 0
        // so the first label is picked.
        fragment.projectId = "" + (++position);
        fragment.selectedProject = fragment.projects.get(--position);

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
