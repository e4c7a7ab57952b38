/*
 * Click handler on BeinSportInquiry's add-to-favourites layout. Online, it locks addFav_ll, stores
 * a new LoadingDialog in the activity's loadingDialog, shows it, then calls checkSubscription.
 * Offline, it only shows a toast and leaves the layout clickable.
 */
package app.home.listeners.channels;

import android.view.View;
import android.widget.Toast;

import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.R;

public class AddFavClick implements View.OnClickListener {

    private final BeinSportInquiry inquiry;

    public AddFavClick(BeinSportInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View v) {
        // checkSubscription adds the service to favourites; its callbacks dismiss the dialog and
        // make the layout clickable again.
        if (NetworkUtils.getInstance(inquiry.getApplicationContext()).isConnected()) {
            // The layout is locked before the request starts, so a second tap while
            // checkSubscription runs does nothing.
            inquiry.addFav_ll.setClickable(false);
            inquiry.loadingDialog = new LoadingDialog(inquiry);
            inquiry.loadingDialog.show(true);
            inquiry.checkSubscription();
        } else {
            Toast.makeText(inquiry, inquiry.getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
