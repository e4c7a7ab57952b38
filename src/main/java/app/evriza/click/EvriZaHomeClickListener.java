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
        // 67141632 is 0x04008000, which is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(67141632);
        charge.startActivity(intent);
    }
}
