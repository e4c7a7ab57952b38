/*
 * Opens RenewBundles from EvriZaCategory on a tap, passing ServiceID "605" as a String extra.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.RenewBundles;

public class RenewBundlesOpenClickListener implements android.view.View.OnClickListener {
    public final EvriZaCategory category;

    public RenewBundlesOpenClickListener(EvriZaCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, RenewBundles.class);
        // The value is a String, so RenewBundles must read it with getStringExtra; an int lookup
        // under this key would get its default.
        intent.putExtra("ServiceID", "605");
        // CLEAR_TOP finishes any activities above an existing RenewBundles instance in the task
        // instead of stacking a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }
}
