/*
 * Moves from EvriZaTotalCategory to EvriZaTotal for a single service, picked through the Intent
 * extras. It matches the "26" and "40" listeners except for the ServiceID value.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotal;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotalCategory;

/**
 * Opens EvriZaTotal with ServiceID "41", passed as a String extra rather than an int.
 */
public class EvriZaTotalOpen41ClickListener implements View.OnClickListener {
    public final EvriZaTotalCategory category;

    public EvriZaTotalOpen41ClickListener(EvriZaTotalCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, EvriZaTotal.class);
        // The value is stored as a String, so it must be read with getStringExtra; getIntExtra
        // under this key would fall back to its default.
        intent.putExtra("ServiceID", "41");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }
}
