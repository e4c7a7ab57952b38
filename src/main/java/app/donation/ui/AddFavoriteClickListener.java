/*
 * Handles the add-favorite tap on BeitZakahFragment. When online, it locks the favorite layout,
 * stores a new LoadingDialog in the host and calls addFavorite, whose callbacks unlock the layout
 * and dismiss the dialog. When offline, it only shows a toast.
 */
package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

public class AddFavoriteClickListener implements View.OnClickListener{

    public final BeitZakahFragment host;

    public AddFavoriteClickListener(BeitZakahFragment h) { host = h; }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.getInstance(host.getActivity().getApplicationContext()).isConnected()) {

            // Locked before the request so that repeated taps can't send duplicate favorite
            // requests while one is pending.
            host.addFavoriteLayout.setClickable(false);
            host.loadingDialog = new LoadingDialog(host.getActivity());
            host.loadingDialog.show(true);
            host.addFavorite();

        } else {
            Toast.makeText(host.getActivity(), host.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
