package app.ui.internetbills.updown;

import android.widget.Toast;

import c.a.b.p;
import c.a.b.r;
import c.a.b.s;
import c.a.b.t;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep2;
import com.drarevel.edfa3lywallet.R;

//Shows a message matching the type of the request error
public class UpDownStep2ErrorListener implements p.a_2 {
    //The UpDownStep2 using the error listener
    private final UpDownStep2 step;

    public UpDownStep2ErrorListener(UpDownStep2 step) {
        this.step = step;
    }

    @Override
    public void a(t error) {
        step.progressDialog.dialog.dismiss();
        // An exact class match rather than instanceof, so subclasses of s or r get the generic
        // message.
        if (error.getClass().equals(s.class))
            Toast.makeText(step, step.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (error.getClass().equals(r.class))
            Toast.makeText(step, step.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(step, step.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }
}
