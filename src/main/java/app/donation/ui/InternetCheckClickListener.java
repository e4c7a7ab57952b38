package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class InternetCheckClickListener implements View.OnClickListener {
    @NonNull
    public final FoodBankFragment fragment;

    public InternetCheckClickListener(@NonNull FoodBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only when connected does the tap lock addFav, show the dialog and call
        // checkAccount; offline it shows a toast and changes nothing.
        if (NetworkUtils.getInstance(fragment.getActivity().
                getApplicationContext()).isConnected()) {
            // Locked before checkAccount so that a second tap cannot start another check while the
            // dialog is showing.
            fragment.addFav.setClickable(false);
            fragment.progressHelper = new LoadingDialog(fragment.getActivity());
            fragment.progressHelper.show(true);
            fragment.checkAccount();
        } else {
            Toast.makeText(fragment.getContext(),
                    fragment.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
