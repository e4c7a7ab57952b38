package app.donation.ui;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.R;

/**
 * When online, locks the favorite layout and shows a loading dialog; both are released by
 * addFavorite's callbacks.
 */
public class AddFavoriteClickListener implements View.OnClickListener{

    public final BeitZakahFragment host;

    public AddFavoriteClickListener(BeitZakahFragment h) { host = h; }

    @Override
    public void onClick(View v) {

        if (NetworkUtils.getInstance(host.i().getApplicationContext()).isConnected()) {

            host.addFavoriteLayout.setClickable(false);
            host.loadingDialog = new LoadingDialog(host.i());
            host.loadingDialog.show(true);
            host.addFavorite();

        } else {
            Toast.makeText(host.i(), host.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
