package app.evriza.click;

import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;

/**
 * Contact icon: opens the contact picker of the EvriZa activity it was built with.
 */
public class EvriZaClickListener implements View.OnClickListener {
    public final EvriZa charge;

    public EvriZaClickListener(EvriZa charge) {
        this.charge = charge;
    }

    @Override
    public void onClick(View v) {
        charge.pickContactNumber();
    }
}
