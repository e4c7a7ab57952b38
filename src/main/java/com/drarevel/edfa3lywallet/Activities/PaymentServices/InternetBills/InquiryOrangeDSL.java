/*
 * Looks up an Orange DSL bill by governorate code and phone number, and can save the service as a
 * favorite. onCreate binds the views, creates the loading dialog, reads the session credentials
 * and the title extra, and hands the back, show-result and add-favorite clicks to listener objects
 * that are given this activity. requestInquiry reads governCode and phoneNumber from fields that
 * must be set before it runs. On success it opens InternetBillsPay with the returned bill.
 * addToFavorites saves serviceId for the user. Both requests share the loading dialog, and each
 * callback dismisses it.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.network.RetrofitClient;
import core.wallet.app.ui.payment.internet.InquiryOrangeAddFavListener;
import core.wallet.app.ui.payment.internet.InquiryOrangeBackListener;
import core.wallet.app.ui.payment.internet.InquiryOrangeShowResListener;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InquiryOrangeDSL extends BaseActivity {


    public TextView titleText;
    public LinearLayout backLayout;

    /**
     * requestInquiry reads the governCode and phoneNumber fields, not these views. Whatever the
     * user types must be copied into those fields before the inquiry is sent.
     */
    public EditText governCodeInput;

    public EditText telNumInput;

    public EditText amountInput;

    public Button showResButton;

    public LinearLayout addFavLayout;


    public String title;
    public String governCode;
    public String phoneNumber;
    /**
     * The same id is sent with the inquiry and with the favorite request, and is forwarded to
     * InternetBillsPay as ServiceID.
     */
    public String serviceId = "31";

    public SessionManager session;
    /**
     * userName holds the session's secret key and userKey its agent id. Both are filled in
     * onCreate and sent with each request.
     */
    public String userName,userKey;
    public LoadingDialog loadingDialog;



    /**
     * Both callbacks first make addFavLayout clickable again and dismiss the dialog. The favorite
     * card is therefore usable again whatever the outcome, unlike the inquiry button, which stays
     * as it was after a success.
     */
    public final void addToFavorites(){
        RetrofitClient.getInstance().createService().addFavorite(serviceId,userKey,userName)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFavLayout.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // The failure text depends on the throwable's type, checked in this order:
                        // a timeout, then ServerError, then everything else.
                        if(t instanceof  SocketTimeoutException)
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        }
                        else if(t instanceof ServerError)
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        addFavLayout.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // The status is read only when the response is 2xx and the body is
                        // present. Otherwise the HTTP code alone picks the message.
                        if(response.isSuccessful() && response.body() != null)
                        {
                            String status = response.body().getStatus();


                            // Matching is exact and case-sensitive. For example, "saved" in lower
                            // case falls to the default branch and is shown as raw text.
                            switch (status) {

                                case "Saved":
                                    Toast.makeText(InquiryOrangeDSL.this,getResources().getText(R.string.addFav),Toast.LENGTH_SHORT).show();
                                    break;

                                // Either of these two status texts ends the session and sends the
                                // user to Login.
                                case "tookeen not found":
                                case "user not found":

                                    // On this path Login is started before session.logout() runs.
                                    // The inquiry error path does the reverse and clears the
                                    // session first.
                                    Intent i = new Intent(InquiryOrangeDSL.this, Login.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                    session.logout();
                                    break;

                                default:
                                    // Any status not matched above is shown to the user as it is.
                                    Toast.makeText(InquiryOrangeDSL.this,status,Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        }
                        else if(response.code() >= 500)
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }
                        else
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        }

                    }

                });

    }


    /**
     * Sends "v2", the governorate code, both session values, serviceId and phoneNumber, with an
     * empty string as the last argument. showResButton is made clickable again only on failure
     * paths. On Success the next screen opens and the button is left as it was.
     */
    public final void requestInquiry(){

        RetrofitClient.getInstance().createService()
                .getShippingInvoice("v2", governCode, userKey, userName, serviceId, phoneNumber, "")
                .enqueue(new Callback<BillDetails>() {

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {

                        loadingDialog.dialog.dismiss();
                        showResButton.setClickable(true);
                        if(t instanceof  SocketTimeoutException)
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        }
                        else if(t instanceof ServerError)
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        }
                        else
                        {
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        loadingDialog.dialog.dismiss();

                        if (response.isSuccessful() && response.body() != null) {
                            BillDetails billDetails = response.body();
                            String responseStatus = billDetails.getStatus();
                            String responseMsg = billDetails.getMessage();

                            // Only the exact status Success moves on. Error with the exact key
                            // message, trailing space included, logs out. Every other status shows
                            // the server's message.
                            if (responseStatus.equals("Success")) {
                                Intent intent = new Intent(InquiryOrangeDSL.this, InternetBillsPay.class);
                                // The pay screen receives the bill together with the phone number,
                                // service id and title, under these four keys.
                                intent.putExtra("BillDetails", billDetails);
                                intent.putExtra("Phone", phoneNumber);
                                intent.putExtra("ServiceID", serviceId);
                                intent.putExtra("Title", title);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_CLEAR_TASK );
                                startActivity(intent);

                            } else if (responseStatus.equals("Error") && responseMsg.equals("Invalied SecretKey ")) {

                                // The session is cleared before Login is started.
                                session.logout();

                                Intent intent = new Intent(InquiryOrangeDSL.this, Login.class);
                                // These three flags drop the current task, so Back from Login
                                // cannot reach the inquiry screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);

                            } else {
                                showResButton.setClickable(true);
                                Toast.makeText(InquiryOrangeDSL.this, responseMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showResButton.setClickable(true);
                            // Codes of 500 and above map to err_try, and all others to
                            // pleaseTryagain. For example, 500 gives err_try and 400 gives
                            // pleaseTryagain.
                            Toast.makeText(InquiryOrangeDSL.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }

                    }
                });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_orange_dsl);

        titleText = findViewById(R.id.titleToolbar);
        backLayout=findViewById(R.id.back);
        governCodeInput=findViewById(R.id.govern_code);
        telNumInput=findViewById(R.id.tel_num);
        amountInput=findViewById(R.id.amountOrange);
        showResButton=findViewById(R.id.show_res);
        addFavLayout=findViewById(R.id.addFav);
        // Created here, before any listener can fire, because both request methods dismiss it.
        loadingDialog = new LoadingDialog(this);

        session = new SessionManager(this);
        userName=session.getSecretKey();
        userKey=session.getAgentId();
        // Shown in the toolbar and later forwarded to InternetBillsPay under the key Title.
        title = getIntent().getStringExtra("title");


        titleText.setText(title);


        // Forced visible whatever the layout declares, so the favorite action is offered on this
        // screen.
        addFavLayout.setVisibility(View.VISIBLE);

        // The three click handlers are separate classes that are given this activity, so they can
        // reach its public views, fields and request methods.
        backLayout.setOnClickListener(new InquiryOrangeBackListener(this));

        showResButton.setOnClickListener(new InquiryOrangeShowResListener(this));

        addFavLayout.setOnClickListener(new InquiryOrangeAddFavListener(this));


    }
}
