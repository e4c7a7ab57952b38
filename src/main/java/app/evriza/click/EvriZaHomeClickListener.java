/*
 * Sends the user from the EvriZa screen back to MainHome on a tap, starting it from the activity
 * held in the final field.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;

/**
 * Home button on EvriZa: opens MainHome.
 */
public class EvriZaHomeClickListener implements View.OnClickListener {
    public final EvriZa charge;

    public EvriZaHomeClickListener(EvriZa charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(charge, MainHome.class);
        // The combined flags clear the whole task before MainHome starts, leaving it as the only
        // activity, so Back leaves the app instead of returning here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        charge.startActivity(intent);
    }
}
