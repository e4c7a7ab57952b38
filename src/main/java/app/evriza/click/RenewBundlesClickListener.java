package app.evriza.click;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.RenewBundles;

/**
 * Contact icon: opens the contact picker of the RenewBundles activity it was built with.
 */
public class RenewBundlesClickListener implements View.OnClickListener{
    public final RenewBundles bundles;

    public RenewBundlesClickListener(RenewBundles bundles) {
        this.bundles = bundles;
    }

    @Override
    public void onClick(View v) {
        bundles.pickContact();
    }
}
