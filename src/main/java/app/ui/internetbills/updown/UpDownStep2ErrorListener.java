package app.ui.internetbills.updown;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.UpDown.UpDownStep2;
import com.drarevel.edfa3lywallet.R;

//Shows a message matching the type of the request error
public class UpDownStep2ErrorListener implements Response.ErrorListener {
    //The UpDownStep2 using the error listener
    private final UpDownStep2 step;

    public UpDownStep2ErrorListener(UpDownStep2 step) {
        this.step = step;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        step.progressDialog.dialog.dismiss();
        // An exact class match rather than instanceof, so subclasses of TimeoutError or
        // ServerError get the generic message.
        if (error.getClass().equals(TimeoutError.class))
            Toast.makeText(step, step.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (error.getClass().equals(ServerError.class))
            Toast.makeText(step, step.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(step, step.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }
}
