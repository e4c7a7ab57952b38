/*
 * A tap calls the fragment's backListener.onBack(). That listener is the host activity, which
 * AddSubscriptionFragment.onCreateView casts and stores.
 */
package app.subscription;

import android.view.View;

import androidx.annotation.NonNull;

public class AddSubscriptionBackClickListener implements View.OnClickListener {

    @NonNull
    public final AddSubscriptionFragment fragment;

    public AddSubscriptionBackClickListener(@NonNull AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.backListener.onBack();
    }
}
