/*
 * Receives the ServiceListPayload for GamesEnquiry and turns it into either a shown list or a
 * toast. Every path first hides the progress layout. A usable body replaces the screen's services
 * list and is displayed; failures and error statuses end as toasts. It does not re-enable any
 * control.
 */
package app.payments.games.listeners;

import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.R;

import app.model.servicepayload.ServiceListPayload;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryCallback implements Callback<ServiceListPayload> {

    private final GamesEnquiry enquiry;

    public EnquiryCallback(GamesEnquiry enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onFailure(Call<ServiceListPayload> call, Throwable t) {
        // Hiding the progress layout before branching ensures it never stays on screen after a
        // failure.
        enquiry.progressLayout.setVisibility(View.GONE);
        // Timeouts get their own message and ServerError gets err_try. Anything else falls back to
        // try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onResponse(Call<ServiceListPayload> call, Response<ServiceListPayload> response) {
        enquiry.progressLayout.setVisibility(View.GONE);
        // A 2xx status with no body drops through to the pleaseTryagain toast, since a 2xx code is
        // never 500 or above.
        if (response.isSuccessful() && response.body() != null) {
            // services is stored on the screen before showServices, so EnquirySubmitListener's
            // spinner lookup later indexes this same list.
            enquiry.services = response.body().getServiceList();
            enquiry.showServices(enquiry.services);
        } else if (response.code() >= 500) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

}
