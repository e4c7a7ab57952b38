/*
 * Copies six form fields into AddSubscriptionFragment's string fields and refuses the tap with a
 * fill_all_f toast if any is empty. Otherwise it locks the send button, shows a loading dialog and
 * starts sendSubscription.
 */
package app.subscription;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.utils.LoadingDialog;

import com.drarevel.edfa3lywallet.R;

public class AddSubscriptionClickListener implements View.OnClickListener {
    @NonNull
    public final AddSubscriptionFragment fragment;

    public AddSubscriptionClickListener(@NonNull AddSubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // These copies must happen before sendSubscription, which sends the string fields rather
        // than reading the EditTexts; priceEdit is never read.
        fragment.address = fragment.addressEdit.getText().toString();
        fragment.governorate = fragment.governorateEdit.getText().toString();
        fragment.ownerName = fragment.ownerEdit.getText().toString();
        fragment.mobile = fragment.mobileEdit.getText().toString();
        fragment.numberValue = fragment.numberEdit.getText().toString();
        fragment.agentName = fragment.agentEdit.getText().toString();
        // The test is exact equality with "", so whitespace-only input such as " " passes.
        if (fragment.agentName.equals("") || fragment.mobile.equals("")
                || fragment.address.equals("") || fragment.ownerName.equals("") ||
                fragment.governorate.equals("") || fragment.numberValue.equals("")) {
            Toast.makeText(fragment.getContext(), fragment.getResources()
                    .getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();

        } else {
            // The button stays unclickable until a handler in sendSubscription makes it clickable
            // again. The Done and logout paths never do.
            fragment.sendButton.setClickable(false);
            fragment.loadingDialog = new LoadingDialog(fragment.getActivity());
            fragment.loadingDialog.show(false);
            fragment.sendSubscription();
        }
    }
}
