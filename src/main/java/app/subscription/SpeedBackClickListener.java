package app.subscription;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Click listener for the back button in the SpeedFragment
 * Implementation of View.OnClickListener interface
 **/
public class SpeedBackClickListener implements View.OnClickListener {
    @NonNull
    public final SpeedFragment fragment;

    public SpeedBackClickListener(@NonNull SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // setBackListener must have been called before the first tap, because onBackListener is
        // read directly here.
        fragment.onBackListener.onBack2();
    }
}
