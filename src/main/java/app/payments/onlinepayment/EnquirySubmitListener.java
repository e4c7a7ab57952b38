/*
 * Runs the enquiry step of online payment. A tap checks connectivity and that the number field is
 * filled, copies the inputs into the EnquiryOnlinePayment activity, then sends getShippingInvoice
 * through Retrofit. The activity is the shared state: this listener writes extraInfo, extraText,
 * extraLabel and loadingDialog into it and reads its ids, token and spinner, and the callback
 * reads those same fields to build the next intent. The submit button is made unclickable before
 * the call, and both callback methods turn it back on.
 */
package app.payments.onlinepayment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.PaymentOnlinePayment;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Enquires the bill for the typed number and, on "Success", opens PaymentOnlinePayment with the
 * bill and the extras it reads.
 */
public class EnquirySubmitListener implements View.OnClickListener {

    private final EnquiryOnlinePayment enquiry;

    public EnquirySubmitListener(EnquiryOnlinePayment enquiry) {
        this.enquiry = enquiry;
    }

    @Override
    public void onClick(View v) {
        // Connectivity is checked first, so when offline the fields are not copied and the
        // activity keeps its earlier values.
        if (NetworkUtils.getInstance(enquiry.getApplicationContext()).isConnected()) {
            // extraInfo holds the required number and extraText the client number; both are stored
            // on the activity for the request and for the next screen.
            enquiry.extraInfo = enquiry.numberInput.getText().toString();
            enquiry.extraText = enquiry.clientNumberInput.getText().toString();
            // Only extraInfo is checked, so an empty client number is still sent. isEmpty does not
            // trim, so input of only spaces passes.
            if (enquiry.extraInfo.isEmpty()) {
                Toast.makeText(enquiry, enquiry.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            } else {
                enquire();
            }
        } else {
            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void enquire() {
        // With a type list, the spinner position picks the entry whose value is sent.
        if (enquiry.containList && enquiry.types != null) {
            // Example: with three types and the second one selected, position 1 sends
            // types.get(1).getValue(). If types is null, the earlier extraLabel is kept.
            enquiry.extraLabel = enquiry.types.get(enquiry.typesSpinner.getSelectedItemPosition()).getValue();
        }
        // Turned off before the request so a second tap cannot start a parallel enquiry;
        // onResponse and onFailure both turn it back on.
        enquiry.showResButton.setClickable(false);
        // A fresh dialog is stored on the activity because both callback paths dismiss it through
        // enquiry.loadingDialog.dialog.
        enquiry.loadingDialog = new LoadingDialog(enquiry);
        enquiry.loadingDialog.show(false);
        // The arguments follow the service method's positional order: "v2", type value, user id,
        // token, service id, number, client number. Swapping any two changes what the server
        // receives.
        RetrofitClient.getInstance().createService()
                .getShippingInvoice("v2", enquiry.extraLabel, enquiry.userId, enquiry.token, enquiry.serviceId, enquiry.extraInfo, enquiry.extraText)
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // Dismissed before any branch, so the dialog closes whatever the outcome.
                        enquiry.loadingDialog.dialog.dismiss();
                        enquiry.showResButton.setClickable(true);
                        if (response.isSuccessful() && response.body() != null) {
                            BillDetails billDetails = response.body();
                            String status = billDetails.getStatus();
                            String message = billDetails.getMessage();
                            // Only the exact string "Success" moves on to payment; any other
                            // status falls to the branches below.
                            if (status.equals("Success")) {
                                Intent intent = new Intent(enquiry, PaymentOnlinePayment.class);
                                // The bill goes across as a single extra, together with the inputs
                                // that produced it and the selected type value.
                                intent.putExtra("BillDetails", billDetails);
                                intent.putExtra("serviceID", enquiry.serviceId);
                                intent.putExtra("serviceName", enquiry.serviceName);
                                intent.putExtra("serviceValue", enquiry.extraLabel);
                                intent.putExtra("containList", enquiry.containList);
                                intent.putExtra("Number", enquiry.extraInfo);
                                intent.putExtra("ClientNum", enquiry.extraText);
                                enquiry.startActivity(intent);
                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                // Reached only for status "Error" with this exact message,
                                // including its trailing space. The session is logged out, then
                                // Login replaces the whole task.
                                enquiry.session.logout();
                                Intent intent = new Intent(enquiry, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                enquiry.startActivity(intent);
                            } else {
                                // Any other status shows the server's own message text.
                                Toast.makeText(enquiry, message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() >= 500) {
                            // For failed HTTP codes, 500 and above show err_try and anything lower
                            // shows pleaseTryagain. A 2xx with no body also ends in the lower
                            // branch, since its code is below 500.
                            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        // Same cleanup as onResponse, so the dialog and button recover after a
                        // network failure.
                        enquiry.loadingDialog.dialog.dismiss();
                        enquiry.showResButton.setClickable(true);
                        // A timeout gets the notConnect text; any throwable not matched below gets
                        // try_again.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(enquiry, enquiry.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

}
