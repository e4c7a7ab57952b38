/*
 * Handles the reply that lists the online payment types for EnquiryOnlinePayment. A successful
 * reply with a body stores the service list on the screen's types field and hands it to
 * populateTypes. Any other reply or failure only shows a toast chosen by HTTP code or exception
 * type, and types keeps whatever it held before.
 */
package app.wallet.core.ui.payments.onlinepayment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;
import com.drarevel.edfa3lywallet.R;

import app.model.servicepayload.ServiceListPayload;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the type list of EnquiryOnlinePayment. Both callbacks hide the progress layout first.
 */
public class EnquiryResponseCallback implements Callback<ServiceListPayload> {

    /**
     * The enquiry screen whose progressLayout, types field and populateTypes this callback uses.
     */
    private final EnquiryOnlinePayment enquiry;

    public EnquiryResponseCallback(EnquiryOnlinePayment enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onFailure(Call<ServiceListPayload> call, Throwable t) {
        enquiry.progressLayout.setVisibility(View.GONE);
        // A timeout shows notConnect, a Volley ServerError shows err_try and any other throwable
        // shows try_again.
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
        if (response.isSuccessful() && response.body() != null) {
            // Kept on the screen because EnquirySubmitListener picks the entry by spinner position.
            enquiry.types = response.body().getServiceList();
            // Passed the same list that was just stored, so spinner positions line up with the
            // entries of types.
            enquiry.populateTypes(enquiry.types);
        } else if (response.code() >= 500) {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

}
