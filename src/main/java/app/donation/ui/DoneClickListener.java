/*
 * Forwards a back tap to the fragment's doneListener, which the host must set through
 * setDoneListener first.
 */
package app.donation.ui;

import android.view.View;

public class DoneClickListener implements View.OnClickListener {
    public final EgyptDonationFragment fragment;

    public DoneClickListener(EgyptDonationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.doneListener.onDone();
    }
}
