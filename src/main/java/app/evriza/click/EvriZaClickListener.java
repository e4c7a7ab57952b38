package app.evriza.click;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;

/**
 * Hands the click to the static EvriZa.handleClick, passing the activity it was built with.
 */
public class EvriZaClickListener implements View.OnClickListener {
    public final EvriZa charge;

    public EvriZaClickListener(EvriZa charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View v) {
        EvriZa.handleClick(charge);
    }
}
