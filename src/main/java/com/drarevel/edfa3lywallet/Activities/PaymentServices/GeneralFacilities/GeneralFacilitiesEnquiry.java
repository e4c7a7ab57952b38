/*
 * Takes a customer number for one chosen service, asks the server for the matching bill, and opens
 * GeneralFacilitiesPay with the result. onCreate reads title, serviceID, billsID and billsName
 * from the intent, reads the session's secret key and agent id, and attaches the back and enquiry
 * listeners. sendEnquiry sends the request. It needs number and loadingDialog to be set
 * beforehand, since nothing in this class assigns either one.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.ServerError;
import app.wallet.core.home.payment.facilities.EnquiryBackListener;
import app.wallet.core.home.payment.facilities.EnquiryButtonListener;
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

public class GeneralFacilitiesEnquiry extends BaseActivity {

    public TextView titleToolbar;
    public LinearLayout back;
    public EditText numElect;
    public Button enquiryElect;
    public LoadingDialog loadingDialog;

    /**
     * number is the customer number that is sent in the enquiry and forwarded to the pay screen.
     * The empty defaults of serviceId, billsId and billsName are overwritten by getStringExtra,
     * which returns null for a missing extra.
     */
    public String title,serviceId="",userKeyStr,accessTokenStr,number,billsId="",billsName="";
    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_enquiry);

        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        numElect = findViewById(R.id.num_elect);
        enquiryElect = findViewById(R.id.enquiry_elect);

        title = getIntent().getStringExtra("title");
        serviceId = getIntent().getStringExtra("serviceID");
        billsId = getIntent().getStringExtra("billsID");
        billsName = getIntent().getStringExtra("billsName");

        titleToolbar.setText(title);

        sessionManager = new SessionManager(this);
        accessTokenStr = this.sessionManager.getSecretKey();
        userKeyStr = this.sessionManager.getAgentId();

        back.setOnClickListener(new EnquiryBackListener(this));
        enquiryElect.setOnClickListener(new EnquiryButtonListener(this));
    }

    /**
     * Sends serviceId, billsId and number with the session credentials; the first and last
     * arguments are fixed values.
     */
    public final void sendEnquiry() {
        RetrofitClient.getInstance()
                .createService()
                .getShippingInvoice("v2",serviceId,userKeyStr,accessTokenStr,billsId,number,"")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        // The dialog is dismissed and the button re-enabled before anything else,
                        // so every outcome leaves the screen usable.
                        loadingDialog.dialog.dismiss();
                        enquiryElect.setClickable(true);
                        if (response.isSuccessful() && response.body()!=null) {
                            BillDetails mainResponse = response.body();
                            String status = mainResponse.getStatus();
                            String message = mainResponse.getMessage();

                            // status chooses the path, while message is used only for the session
                            // check and the toast.
                            if (status.equals("Success")) {

                                Intent intent = new Intent(GeneralFacilitiesEnquiry.this, GeneralFacilitiesPay.class);
                                // BillDetails travels as an intent extra, so it must be
                                // Serializable or Parcelable. The pay screen receives the service
                                // id under the key "serviceId".
                                intent.putExtra("BillDetails",mainResponse);
                                intent.putExtra("number",number);
                                intent.putExtra("title",title);
                                intent.putExtra("serviceId",serviceId);
                                intent.putExtra("billsID",billsId);
                                intent.putExtra("billsName",billsName);
                                startActivity(intent);

                            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")){

                                // Only this exact message ends the session, and the match includes
                                // its trailing space. Logout runs before Login is started with
                                // flags that clear the back stack.
                                sessionManager.logout();
                                Intent intent = new Intent(GeneralFacilitiesEnquiry.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                            }
                            else {
                                Toast.makeText(GeneralFacilitiesEnquiry.this, message, Toast.LENGTH_SHORT).show();

                            }
                        }else if (response.code() >= 500){
                            // With no usable body, codes of 500 and above get the server-error
                            // text. Other codes, including a 2xx reply with no body, get the retry
                            // text.
                            Toast.makeText(GeneralFacilitiesEnquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(GeneralFacilitiesEnquiry.this,getResources().getString(R.string.pleaseTryagain),Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        enquiryElect.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // Uses the same mapping as the favourites request: a timeout shows the
                        // connection message, ServerError the error text, and anything else the
                        // retry text.
                        if(t instanceof SocketTimeoutException) {
                            Toast.makeText(GeneralFacilitiesEnquiry.this,getResources().getString(R.string.notConnect),Toast.LENGTH_LONG).show();
                        }else if (t instanceof ServerError ){
                            Toast.makeText(GeneralFacilitiesEnquiry.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(GeneralFacilitiesEnquiry.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }
}
