/*
 * A tap on the providers screen's back view starts Home with CLEAR_TOP, CLEAR_TASK and NEW_TASK.
 * This replaces the whole task rather than popping the fragment, so the add-subscription flow
 * cannot be reached again with Back.
 */
package app.subscription;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.drarevel.edfa3lywallet.Activities.Home;

public class SubscriptionBackClickListener implements View.OnClickListener {
    @NonNull
    public final SubscriptionProvidersFragment fragment;

            public SubscriptionBackClickListener(@NonNull SubscriptionProvidersFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        Intent i = new Intent(fragment.getContext(), Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(i);
    }
}
