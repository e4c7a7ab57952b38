/*
 * Click handler for add-favourite. When the device is online, it disables addFav, stores a new
 * LoadingDialog on the activity and calls addToFavourites. When offline, it only shows a toast.
 */
package app.wallet.core.home.payment.facilities;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesCompanies;
import com.drarevel.edfa3lywallet.R;

import app.util.NetworkUtils;
import app.utils.LoadingDialog;

/**
 * Add-favourite on GeneralFacilitiesCompanies: locks the layout, sets and shows loadingDialog,
 * which addToFavourites' callbacks dismiss, and saves the bill category.
 */
public class AddFavouriteListener implements View.OnClickListener {

    private final GeneralFacilitiesCompanies activity;

    public AddFavouriteListener(GeneralFacilitiesCompanies activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtils.getInstance(activity.getApplicationContext()).isConnected()) {
            // Disabled before the request, so repeated taps cannot add the same favourite twice
            // while it runs.
            activity.addFav.setClickable(false);
            activity.loadingDialog = new LoadingDialog(activity);
            activity.loadingDialog.show(false);
            // Called last, so loadingDialog is already assigned when addToFavourites starts.
            activity.addToFavourites();
        } else
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

}
