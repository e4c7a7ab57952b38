/*
 * Forwards a back-button tap to the fragment's FoodBankListener by calling onRequested, and does
 * nothing else.
 */
package app.donation.ui;

import android.view.View;

public class BackClickListener2 implements View.OnClickListener {
    public final FoodBankFragment fragment;

    public BackClickListener2(FoodBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.listener.onRequested();
    }
}
