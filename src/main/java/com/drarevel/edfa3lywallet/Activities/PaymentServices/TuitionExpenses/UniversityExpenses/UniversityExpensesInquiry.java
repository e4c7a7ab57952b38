/*
 * Takes a national ID number for one university service and looks up its bill. onCreate reads the
 * service ID and name sent by the category screen and hands the back and inquiry buttons to
 * listener objects, and requestBill sends the lookup and routes the reply. A bill with status
 * "Success" moves on to the pay screen, an invalid-key error logs the user out to the login
 * screen, and any other outcome shows a toast.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.UniversityExpenses;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.bill.details.BillDetails;
import app.network.RetrofitClient;
import app.wallet.core.ui.payments.tuition.listeners.InquiryBackListener;
import app.wallet.core.ui.payments.tuition.listeners.InquiryButtonListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UniversityExpensesInquiry extends BaseActivity {

    public TextView titleToolBar;
    public LinearLayout back;
    public Button enquiry;
    public EditText nationalID_editText;
    /**
     * Number sent in the bill lookup and forwarded to the pay screen; onCreate leaves it unset, so
     * it must be assigned before requestBill runs.
     */
    public String nationalNumber;
    public String userName;
    public String secretKey;
    public SessionManager session;
    public String serviceId;
    public String serviceName;
    /**
     * Dismissed by both request callbacks, so it must hold a shown dialog before requestBill is
     * called.
     */
    public LoadingDialog progress;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_university_expenses_inquiry);


        titleToolBar = (TextView) findViewById(R.id.titleToolbar);
        back = (LinearLayout) findViewById(R.id.back);
        enquiry = (Button) findViewById(R.id.enquiry);
        nationalID_editText = findViewById(R.id.nationalID);
        serviceName = getIntent().getStringExtra("ServiceName");
        serviceId = getIntent().getStringExtra("ServiceID");
        titleToolBar.setText(serviceName);

        session = new SessionManager(this);
        // userName is filled from the session's getSecretKey and secretKey from getAgentId;
        // requestBill passes secretKey before userName.
        userName = session.getSecretKey();
        secretKey = session.getAgentId();

        back.setOnClickListener(new InquiryBackListener(this));
        enquiry.setOnClickListener(new InquiryButtonListener(this));

    }

    public final void requestBill() {
        // The call is enqueued, so requestBill returns at once and the callbacks below run later
        // on the main thread.
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2",serviceId, secretKey, userName, "293", nationalNumber, "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse( Call<BillDetails> call, Response<BillDetails> response) {
                progress.dialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    BillDetails bill = response.body();

                    String status = bill.getStatus();
                    String message = bill.getMessage();
                    // Only the exact status "Success" opens the pay screen, which gets the whole
                    // bill as a parcelable plus the number, service ID and name it reads in its
                    // own onCreate.
                    if (status.equals("Success")) {
                        Intent i = new Intent(UniversityExpensesInquiry.this, UniversityExpensesPay.class);
                        i.putExtra("BillDetails", bill);
                        i.putExtra("Number", nationalNumber);
                        i.putExtra("ServiceID", serviceId);
                        i.putExtra("ServiceName", serviceName);
                        startActivity(i);
                    }else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {

                        session.logout();
                        Intent intent = new Intent(UniversityExpensesInquiry.this, Login.class);
                        // Clearing the task and starting a new one leaves only the login screen on
                        // the back stack after logout.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    else {
                        // The button is made clickable again so the user can retry after the
                        // server rejects the lookup.
                        enquiry.setClickable(true);
                        Toast.makeText(UniversityExpensesInquiry.this, message, Toast.LENGTH_SHORT).show();
                    }
                }else{
                    enquiry.setClickable(true);
                    // The message is picked by HTTP code: 503 gives err_try, while 404 gives
                    // pleaseTryagain.
                    Toast.makeText(UniversityExpensesInquiry.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                }
            }
            @Override
            public void onFailure( Call<BillDetails> call, Throwable t) {
                progress.dialog.dismiss();
                // Timeouts get their own message, a ServerError another, and everything else
                // a generic one.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(UniversityExpensesInquiry.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                } else if (t instanceof ServerError) {
                    Toast.makeText(UniversityExpensesInquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(UniversityExpensesInquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }

            }
        });}}
