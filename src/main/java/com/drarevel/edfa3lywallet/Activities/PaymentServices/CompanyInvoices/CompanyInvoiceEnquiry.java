/*
 * Looks up a company invoice by phone number and, when the server reports success, hands the bill
 * to the payment screen. onCreate wires the back and submit views to listener objects and loads
 * two session credentials. enquireInvoice sends those credentials and the phone to
 * getCompanyInvoices. The phone and loadingDialog fields are never set here, so both must be
 * filled before enquireInvoice runs, since each callback dismisses that dialog.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.CompanyInvoices;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.ui.invoice.listeners.EnquiryHomeListener;
import app.ui.invoice.listeners.EnquirySubmitListener;
import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompanyInvoiceEnquiry extends BaseActivity {
    public Button enquiryButton;
    public EditText phoneField;
    public LinearLayout backLayout;
    public SessionManager session;
    public LoadingDialog loadingDialog;
    public String  userName, secretKey, phone;



    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_company_invoice);

        this.phoneField = (EditText) findViewById(R.id.phone_company);
        this.enquiryButton = (Button) findViewById(R.id.enquiry_invoice);
        this.backLayout = (LinearLayout) findViewById(R.id.back);

        ((TextView) findViewById(R.id.titleToolbar)).setText(getResources().getString(R.string.companyInvoices));
        this.session = new SessionManager(this);
        // userName holds the session's getSecretKey value and secretKey holds its getAgentId
        // value; enquireInvoice passes secretKey first, then userName, then phone.
        this.userName = this.session.getSecretKey();
        this.secretKey = this.session.getAgentId();

        this.backLayout.setOnClickListener(new EnquiryHomeListener(this));
        this.enquiryButton.setOnClickListener(new EnquirySubmitListener(this));
    }

    public final void enquireInvoice() {
        RetrofitClient.getInstance().createService().getCompanyInvoices(this.secretKey, this.userName, this.phone).enqueue(new Callback<BillDetails>() {
            @Override
            public void onFailure(Call<BillDetails> call, Throwable th) {
                // Dismissing the dialog and re-enabling the button lets the user retry. The
                // exception type only picks the toast text: a timeout gives notConnect, a Volley
                // ServerError gives err_try, and anything else gives try_again.
                CompanyInvoiceEnquiry.this.loadingDialog.dialog.dismiss();
                CompanyInvoiceEnquiry.this.enquiryButton.setClickable(true);
                if (th instanceof SocketTimeoutException) {
                    Toast.makeText(CompanyInvoiceEnquiry.this, CompanyInvoiceEnquiry.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (th instanceof ServerError) {
                    Toast.makeText(CompanyInvoiceEnquiry.this, CompanyInvoiceEnquiry.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(CompanyInvoiceEnquiry.this, CompanyInvoiceEnquiry.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                CompanyInvoiceEnquiry.this.loadingDialog.dialog.dismiss();
                // Only a successful reply with a body is read by its status text; any other reply
                // falls to the final else.
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails body = response.body();
                    String response2 = body.getStatus();
                    String message = body.getMessage();
                    // Only the exact status "Success" moves on, with the body as the "BillDetails"
                    // extra and the phone as "Phone", the keys CompanyInvoicesPay reads back. On
                    // this path the button stays unclickable.
                    if (response2.equals("Success")) {
                        Intent intent = new Intent(CompanyInvoiceEnquiry.this, CompanyInvoicesPay.class);
                        intent.putExtra("BillDetails", body);
                        intent.putExtra("Phone", CompanyInvoiceEnquiry.this.phone);
                        CompanyInvoiceEnquiry.this.startActivity(intent);
                    } else if (!response2.equals("Error") || !message.equals("Invalied SecretKey ")) {
                        CompanyInvoiceEnquiry.this.enquiryButton.setClickable(true);
                        Toast.makeText(CompanyInvoiceEnquiry.this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        // A rejected key clears the session and opens Login as the root of a new
                        // task, so back cannot return here.
                        CompanyInvoiceEnquiry.this.session.logout();
                        Intent intent2 = new Intent(CompanyInvoiceEnquiry.this, Login.class);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        CompanyInvoiceEnquiry.this.startActivity(intent2);
                    }
                } else {
                    CompanyInvoiceEnquiry.this.enquiryButton.setClickable(true);
                    // A code of 500 or above picks err_try and a lower code picks pleaseTryagain:
                    // 503 gives err_try, 404 gives pleaseTryagain.
                    Toast.makeText(CompanyInvoiceEnquiry.this, CompanyInvoiceEnquiry.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
