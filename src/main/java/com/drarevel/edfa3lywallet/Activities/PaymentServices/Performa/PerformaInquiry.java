/*
 * Looks up a pending proforma invoice for a governorate and phone number, and routes the agent by
 * the backend's reply. onCreate binds the views, reads the secret key and agent id from
 * SessionManager, and hands the back and enquire buttons to listener objects that get this
 * activity. sendInquiry sends phone and governorete as they stand, so both must be set, and
 * loadingDialog assigned, before it runs. A "Done" reply opens PerformaPay with the parcelable
 * invoice, an invalid-key reply logs out to Login, and every other outcome re-enables the enquire
 * button and shows a toast.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Performa;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.model.parcel.InvoiceResponse;
import app.network.RetrofitClient;
import com.wallet.app.ui.payments.performa.BackClickListener;
import com.wallet.app.ui.payments.performa.EnquireClickListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PerformaInquiry extends BaseActivity {
    public TextView titleToolbar;
    public LinearLayout back;
    public EditText gov,tele;
    public Button enquire;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;
    public String secretKey,acsessToken,governorete,phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_performa_inquiry);

        titleToolbar = (TextView) findViewById(R.id.titleToolbar);
        back = (LinearLayout) findViewById(R.id.back);
        gov = (EditText) findViewById(R.id.gov_performa);
        tele = (EditText) findViewById(R.id.tele_performa);
        enquire = (Button) findViewById(R.id.enq_performa);


        titleToolbar.setText(getResources().getString(R.string.performa));
        sessionManager = new SessionManager(this);
        secretKey = sessionManager.getSecretKey();
        // acsessToken holds the agent id from the session, and it is sent as the last argument of
        // getPendingProforma.
        acsessToken = sessionManager.getAgentId();


    // Both listeners get this activity, so they can reach its public fields and sendInquiry.
    back.setOnClickListener(new BackClickListener(this));
    enquire.setOnClickListener(new EnquireClickListener(this));

    }

    public final void sendInquiry() {


        // Argument order is phone, governorate, secret key, then agent id; enqueue runs the call
        // asynchronously and the callbacks below handle the result.
        Call<InvoiceResponse> call = RetrofitClient.getInstance().createService().getPendingProforma(phone,governorete,secretKey,acsessToken);


        call.enqueue(new Callback<InvoiceResponse>() {
            @Override
            public void onResponse(Call<InvoiceResponse> call, Response<InvoiceResponse> response) {
                // Every response path dismisses the dialog first, so loadingDialog must already be
                // showing when the request is sent.
                loadingDialog.dialog.dismiss();

                // A non-2xx status or an empty body skips the status check and goes to the generic
                // error branch below.
                if (response.isSuccessful() && response.body() != null) {

                    String status = response.body().getResponse();
                    String msg = response.body().getMessage();

                    if (status.equals("Done")) {


                        Intent intent = new Intent(PerformaInquiry.this, PerformaPay.class);

                        // PerformaPay reads these extras under the same keys: "BillDetails" with
                        // getParcelableExtra, then "gov" and "phone" as strings.
                        intent.putExtra("BillDetails", response.body());
                        intent.putExtra("gov",governorete);
                        intent.putExtra("phone", phone);
                        startActivity(intent);

                    } else if (status.equals("Error") && msg.equals("Invalied SecretKey ")) {
                        sessionManager.logout();
                        Intent i = new Intent(PerformaInquiry.this, Login.class);
                        // These flags clear the task, so pressing Back after logout cannot return
                        // to this screen.
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

                        startActivity(i);
                    } else {
                        // The button is re-enabled only on the error paths; after "Done" it is
                        // left as the listener set it.
                        enquire.setClickable(true);

                        Toast.makeText(PerformaInquiry.this, msg, Toast.LENGTH_SHORT).show();
                    }


                }

                else {
                    enquire.setClickable(true);

                    // Codes of 500 and above show err_try, while lower codes such as 404 show
                    // pleaseTryagain.
                    Toast.makeText(PerformaInquiry.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<InvoiceResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();

                // The button is re-enabled before the toast, so the agent can retry after any
                // transport failure.
                enquire.setClickable(true);

                // A timeout gets the connectivity message, a ServerError gets its own message, and
                // anything else gets a generic retry text.
                if (t instanceof SocketTimeoutException) {

                    Toast.makeText(PerformaInquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {

                    Toast.makeText(PerformaInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {

                    Toast.makeText(PerformaInquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                }

            }
        });

    }
}
