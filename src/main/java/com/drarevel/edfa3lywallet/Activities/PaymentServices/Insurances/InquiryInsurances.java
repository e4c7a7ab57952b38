/*
 * Takes an insurance number for one service and either looks up its bill or saves the service as a
 * favourite. The service id and name arrive as intent extras, and the agent id and secret key come
 * from SessionManager. Both requests reuse these fields. Clicks go to listener objects that are
 * given this activity. insuranceNumber and loadingDialog are not assigned in this class, yet the
 * requests read them and every callback dismisses the dialog, so both must be set before either
 * request runs. A found bill is passed on to one of two payment screens. A rejected key sends the
 * user to Login in a cleared task.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.payment.insurance.click.InquiryLoadListener;
import app.payment.insurance.click.InquiryHomeListener;
import app.payment.insurance.click.InquirySubmitListener;
import app.bill.details.BillDetails;
import app.wallet.core.models.favorites.responses.InquiryResponse;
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

public class InquiryInsurances extends BaseActivity {
    public LinearLayout backButton;
    public EditText insuranceNumberInput;
    public Button showDetailsButton;
    public TextView toolbarTitle;
    public LinearLayout addFavButton;
    public String userPhone;
    public String accessToken;
    public LoadingDialog loadingDialog;
    public String serviceName;
    public SessionManager session;
    public String insuranceNumber;
    public String serviceId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_insurances);

        addFavButton=(LinearLayout)findViewById(R.id.addFav);
        insuranceNumberInput=(EditText)findViewById(R.id.insuranceNumber);
        showDetailsButton=(Button)findViewById(R.id.show_details_inqInsurances);
        toolbarTitle=(TextView)findViewById(R.id.titleToolbar);
        backButton=(LinearLayout)findViewById(R.id.back);

        // These extras are forwarded unchanged to the payment screen, so a null here reaches that
        // screen too.
        serviceId=getIntent().getStringExtra("ServiceID");
        serviceName=getIntent().getStringExtra("ServiceName");

        toolbarTitle.setText(serviceName);

        addFavButton.setVisibility(View.VISIBLE);

        session=new SessionManager(this);
        // The key and agent id are read once, so a session change made while this screen is open
        // is not seen by its requests.
        accessToken=session.getSecretKey();
        userPhone=session.getAgentId();

        backButton.setOnClickListener(new InquiryHomeListener(this));

        showDetailsButton.setOnClickListener(new InquirySubmitListener(this));



        addFavButton.setOnClickListener(new InquiryLoadListener(this));

    }

    /**
     * Asks the server for the bill of insuranceNumber under serviceId, sending "v2" and three
     * empty strings in the other slots. The result arrives asynchronously, and both callbacks
     * dismiss the loading dialog.
     */
    public final void requestBillDetails(){

        RetrofitClient.getInstance()
                .createService()
                .getShippingInvoice("v2","",userPhone,accessToken,serviceId,insuranceNumber,"")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        loadingDialog.dialog.dismiss();
                        // An HTTP error or an empty body lands here. A code of 500 or higher shows
                        // err_try, and any other code, such as 404, shows pleaseTryagain. The
                        // button becomes clickable again so the user can retry.
                        if (!response.isSuccessful() || response.body() == null) {
                            showDetailsButton.setClickable(true);
                            Toast.makeText(InquiryInsurances.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        } else {
                            BillDetails billDetails = response.body();
                            String status=billDetails.getStatus();

                            String message=billDetails.getMessage();
                            String number=billDetails.getNumber();

                            // Status and message are compared exactly, with case and spacing
                            // significant.
                            if (status.equals("Success")) {
                                Intent intent;
                                // Service 327 with bill number "506" opens
                                // PayMasrAlhayaInsurances. Every other success, including 327 with
                                // any other number, opens PayInsurances.
                                if (serviceId.equals("327") && number.equals("506")){
                                    intent = new Intent(InquiryInsurances.this, PayMasrAlhayaInsurances.class);
                                } else{
                                    intent = new Intent(InquiryInsurances.this, PayInsurances.class);
                                }
                                // PayInsurances reads these four extras under the same keys, so
                                // renaming a key here breaks that screen.
                                intent.putExtra("BillDetails", billDetails);
                                intent.putExtra("InsuranceNumber", insuranceNumber);
                                intent.putExtra("ServiceName", serviceName);
                                intent.putExtra("ServiceID", serviceId);
                                startActivity(intent);
                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent logout = new Intent(InquiryInsurances.this, Login.class);
                                // These flags start Login as the root of a fresh task, so Back
                                // cannot return to wallet screens after logout.
                                logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(logout);
                            }
                            else {
                                // Clickability is restored on every path that stays on this
                                // screen. The success and logout paths leave it as it was.
                                showDetailsButton.setClickable(true);
                                Toast.makeText(InquiryInsurances.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        showDetailsButton.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // Timeouts and ServerErrors get their own messages. Any other Throwable
                        // gets the generic retry text.
                        if(t instanceof SocketTimeoutException)
                        {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        }else if(t instanceof ServerError)
                        {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else
                        {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }
                    }
                });
    }

    /**
     * Saves serviceId as a favourite for this agent. Unlike the inquiry, every response path
     * re-enables the favourite button before it looks at the result.
     */
    public final void addToFavourites() {

        RetrofitClient.getInstance()
                .createService()
                .addFavorite(serviceId, userPhone, accessToken)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        addFavButton.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        if (!response.isSuccessful() || response.body() == null) {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        } else {
                            String message = response.body().getMessage();
                            // "Saved" counts as success. Either of the two not-found messages
                            // counts as a dead session. Here Login is started before
                            // session.logout runs, the reverse of the inquiry's order.
                            if (message.equals("Saved")) {

                                Toast.makeText(InquiryInsurances.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                            } else if (message.equals("tookeen not found") || message.equals("user not found")) {
                                Intent logout = new Intent(InquiryInsurances.this, Login.class);
                                logout.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(logout);
                                session.logout();

                            } else {
                                Toast.makeText(InquiryInsurances.this, message, Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFavButton.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();

                        } else if (t instanceof ServerError) {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();

                        } else {
                            Toast.makeText(InquiryInsurances.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();

                        }

                    }
                });

    }
}
