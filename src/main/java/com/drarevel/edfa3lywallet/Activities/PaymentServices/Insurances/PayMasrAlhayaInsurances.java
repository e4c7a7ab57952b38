/*
 * Shows the invoices of an insurance bill passed in through the intent and sends a payment request
 * for it. onCreate reads the session credentials and the BillDetails, ServiceName, ServiceID and
 * InsuranceNumber extras, fills the header and the invoice list, and hands the back and pay clicks
 * to listener objects that are given this activity. PayMasrInsurances sends the payment
 * asynchronously from the activity's public fields. Its callback dismisses the loading dialog,
 * then reports success, logs the user out when the key is rejected, or makes the pay button
 * clickable again with an error message. The invoice adapter reports the user's pick through
 * onInvoiceSelected.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import app.util.StringHelper;
import app.adapter.InvoiceAdapter;
import app.bill.details.BillDetails;
import app.model.bill.Invoice;
import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.payment.insurance.click.PayMasrSubmitListener;
import app.payment.insurance.click.PayMasrToInquiryListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's selection interface, so this activity can receive the invoice the user
 * taps.
 */
public class PayMasrAlhayaInsurances extends BaseActivity implements InvoiceAdapter.InvoiceSelectListener {
    /**
     * Both payment callbacks dismiss this dialog's window, so it must hold a live dialog whenever
     * a payment is in flight.
     */
    public LoadingDialog loadingDialog;
    public TextView titleText, nameText,insuranceNumberText;
    public LinearLayout backLayout;
    public RecyclerView invoices_recycler;
    public ArrayList<Invoice> invoices;
    public Button payButton;
    public SessionManager session;
    /**
     * customerId comes from the received BillDetails and name from its first invoice. The rest are
     * sent to payInvoiceWithDate in the order shown there.
     */
    public String userKey, userName, mobileNumber, serviceName, serviceId ,insuranceNumber,providerId, customerId, name;
    /**
     * These start empty, and nothing in this class assigns them. The payment therefore carries
     * empty strings for operationCode, paymentType and channel unless another class sets these
     * public fields first.
     */
    public String operationCode = "", paymentType = "", channel = "", notes = "";
    /**
     * Filled from the server reply only when the payment status is Success.
     */
    public String invoiceId;
    /**
     * Null until the adapter reports a pick; a later pick replaces the earlier one.
     */
    public Invoice selectedInvoice;


    @Override
    public void onInvoiceSelected(Invoice invoice) {
        this.selectedInvoice = invoice;

    }


    /**
     * The call is enqueued, so the method returns at once and one of the two callbacks runs later.
     * Every failure path makes payButton clickable again. The success and logout paths leave the
     * button as it was.
     */
    public final void PayMasrInsurances(){
        RetrofitClient.getInstance().createService().payInvoiceWithDate(
                userKey,
                userName,
                serviceId,
                insuranceNumber,
                providerId,
                mobileNumber,
                operationCode,
                paymentType,
                "",
                channel,
                customerId

        ).enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onFailure(Call<PayBillResponse> call, Throwable t) {
                loadingDialog.dialog.dismiss();
                payButton.setClickable(true);

                // A timeout gets the connectivity message, a ServerError gets its own message,
                // and any other throwable gets a generic retry message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(PayMasrAlhayaInsurances.this,
                            getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(PayMasrAlhayaInsurances.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(PayMasrAlhayaInsurances.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }

            }

            // Requires both a 2xx response and a body before the status is read. A status of
            // Success shows the paid message and stores the returned invoice id. Error together
            // with the exact message text, trailing space included, logs out. Any other status
            // shows the server's own message.
            @Override
            public void onResponse(Call<PayBillResponse> call, Response<PayBillResponse> response) {
                loadingDialog.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    String responseStatus = response.body().getResponse();
                    String responseMsg = response.body().getMessage();
                    if (responseStatus.equals("Success")){
                        Toast.makeText( PayMasrAlhayaInsurances.this, R.string.paiddone, Toast.LENGTH_LONG).show();
                        invoiceId =response.body().getInvoiceId();

                    } else if (responseStatus.equals("Error") && responseMsg.equals("Invalied SecretKey ")) {

                        // The session is cleared before Login opens, so the login screen starts
                        // without the rejected credentials.
                        session.logout();

                        Intent intent = new Intent(PayMasrAlhayaInsurances.this, Login.class);
                        // NEW_TASK together with CLEAR_TASK empties the current task, so pressing
                        // Back on Login cannot return to this payment screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        payButton.setClickable(true);
                        Toast.makeText(PayMasrAlhayaInsurances.this, responseMsg, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    payButton.setClickable(true);
                    // No usable body: a code of 500 or above, such as 503, shows err_try. Lower
                    // codes, such as 404, show pleaseTryagain.
                    Toast.makeText(PayMasrAlhayaInsurances.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of exactly 10 from an activity this screen started sends the user to
        // MainHome with the task cleared. Any other code leaves this screen in place.
        if(resultCode == 10)
        {
            Intent intent = new Intent(this, MainHome.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_masr_alhaya_insurances);
        payButton = findViewById(R.id.payInsurance);
        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        nameText = findViewById(R.id.name);
        invoices_recycler = findViewById(R.id.recycleInvoices);
        insuranceNumberText =findViewById(R.id.insurancesNumber);

        session = new SessionManager(this);
        // userName is filled from the session's secret key and userKey from its agent id. Both are
        // sent with the payment.
        userName = session.getSecretKey();
        userKey = session.getAgentId();

        BillDetails billDetails = getIntent().getParcelableExtra("BillDetails");
        serviceName = getIntent().getStringExtra("ServiceName");
        serviceId = getIntent().getStringExtra("ServiceID");
        insuranceNumber = getIntent().getStringExtra("InsuranceNumber");

        // If no BillDetails extra arrives, the list, title, insurance number and name stay empty.
        // The back and pay listeners are still attached below.
        if (billDetails != null) {
            invoices = billDetails.getInvoices();
            customerId = billDetails.getCustomerId();

            // With an empty invoice list, name stays null and the name view receives null text.
            if (invoices.size() > 0) {
                name = invoices.get(0).getName();
            }

            InvoiceAdapter adapter = new InvoiceAdapter(this, invoices);

            StringHelper.setLayoutManager(LinearLayoutManager.VERTICAL,  false, invoices_recycler);
            invoices_recycler.setAdapter(adapter);
            titleText.setText(serviceName);
            insuranceNumberText.setText(insuranceNumber);
            nameText.setText(name);

        }
        backLayout.setOnClickListener(new PayMasrToInquiryListener(this));

        // Submitting is handled by a separate listener that is given this activity, so it can
        // reach the public fields and PayMasrInsurances.
        payButton.setOnClickListener(new PayMasrSubmitListener(this));


    }
}
