/*
 * Sends the user from the RenewBundles screen back to MainHome on a tap, starting it from the held
 * activity.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.RenewBundles;

public class RenewBundlesHomeClickListener implements View.OnClickListener {
    public final RenewBundles bundles;

    public RenewBundlesHomeClickListener(RenewBundles bundles) {
        this.bundles = bundles;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(bundles, MainHome.class);
        // CLEAR_TASK with NEW_TASK clears the existing task before MainHome starts, so Back from
        // MainHome does not return to RenewBundles.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        bundles.startActivity(intent);
    }
}
