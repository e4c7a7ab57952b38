/*
 * Opens GamesEnquiry for one fixed service on click, passing its id and display name as extras.
 */
package app.payments.games.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.R;

public class SteamWalletListener implements View.OnClickListener {

    private final GamesCategory category;

    public SteamWalletListener(GamesCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, GamesEnquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The id is the string "358" under the lowercase "serviceID" key. The display name comes
        // from the SteamWallet string resource when the click happens.
        intent.putExtra("serviceID", "358");
        intent.putExtra("serviceName", category.getResources().getString(R.string.SteamWallet));
        category.startActivity(intent);
    }

}
