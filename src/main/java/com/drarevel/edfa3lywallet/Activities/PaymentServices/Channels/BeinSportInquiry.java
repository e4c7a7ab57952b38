/*
 * Lets an agent look up a channel subscription bill by phone number and save the service as a
 * favorite. onCreate reads the agent credentials from the session and hands the show, back and
 * add-favorite taps to listener objects that receive this activity. checkSubscription and payBill
 * are the two requests on this screen. Both dereference loadingDialog, and payBill also reads
 * phoneNumber, so these must be assigned before either is called. A successful lookup passes the
 * bill and the phone to BeinSportPay, while an unrecognized credential clears the session and
 * restarts at Login.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.bill.details.BillDetails;
import app.home.listeners.channels.AddFavClick;
import app.home.listeners.channels.InquiryBackClick;
import app.home.listeners.channels.InquiryShowClick;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;
import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeinSportInquiry extends BaseActivity {
    public String phoneNumber;
    public EditText phone_et;
    public Button show_res;
    public LinearLayout back_ll, addFav_ll;
    public LoadingDialog loadingDialog;
    public SessionManager sessionManager;
    public String userToken, userName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bein_sport_inquiry);
        this.phone_et = (EditText) findViewById(R.id.phoneNum_Bein);
        this.show_res = (Button) findViewById(R.id.show_res_Bein);
        this.back_ll = (LinearLayout) findViewById(R.id.back);
        this.addFav_ll = (LinearLayout) findViewById(R.id.addFav);
        ((TextView) findViewById(R.id.titleToolbar)).setText(getResources().getString(R.string.beinSport));
        this.addFav_ll.setVisibility(View.VISIBLE);
        this.sessionManager = new SessionManager(this);
        this.userToken = this.sessionManager.getSecretKey();
        this.userName = this.sessionManager.getAgentId();
        this.back_ll.setOnClickListener(new InquiryBackClick(this));
        this.show_res.setOnClickListener(new InquiryShowClick(this));
        this.addFav_ll.setOnClickListener(new AddFavClick(this));
    }

    /**
     * Sends addFavorite with the fixed identifier "127", the same one payBill sends, plus the
     * agent credentials.
     */
    public final void checkSubscription() {
        Call<InquiryResponse> call = RetrofitClient.getInstance().createService().addFavorite("127", this.userName, this.userToken);
        call.enqueue(new Callback<InquiryResponse>() {
            @Override
            public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                // Clickable is restored and the loading dialog dismissed before anything else, on
                // success too, so every outcome frees the add-favorite row.
                BeinSportInquiry.this.addFav_ll.setClickable(true);
                BeinSportInquiry.this.loadingDialog.dialog.dismiss();
                // A non-2xx code or an empty body ends here. Codes of 500 and above show err_try
                // and others show pleaseTryagain: 503 gives err_try, while 404 or a 200 with no
                // body gives pleaseTryagain.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    return;
                }
                String status = response.body().getStatus();
                // Status strings are matched exactly and case-sensitively. "Saved" confirms;
                // either not-found string sends the user to Login, starting it before logout here;
                // any other status is shown verbatim.
                if (status.equals("Saved")) {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                } else if (status.equals("tookeen not found") || status.equals("user not found")) {
                    Intent intent = new Intent(BeinSportInquiry.this, Login.class);
                    // CLEAR_TASK with NEW_TASK empties the task, so Back from Login cannot return
                    // to this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    BeinSportInquiry.this.startActivity(intent);
                    BeinSportInquiry.this.sessionManager.logout();
                } else {
                    Toast.makeText(BeinSportInquiry.this, status, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<InquiryResponse> call, Throwable t) {
                BeinSportInquiry.this.addFav_ll.setClickable(true);
                BeinSportInquiry.this.loadingDialog.dialog.dismiss();
                // Timeouts, ServerErrors and all other failures each get a different message.
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests the bill for phoneNumber under the same "127" identifier, passing "v2" and two
     * empty strings in the other positions. The method never reads phone_et itself.
     */
    public final void payBill() {
        Call<BillDetails> call = RetrofitClient.getInstance().createService().getShippingInvoice("v2", "", this.userName, this.userToken, "127", this.phoneNumber, "");
        call.enqueue(new Callback<BillDetails>() {
            @Override
            public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                BeinSportInquiry.this.loadingDialog.dialog.dismiss();
                // The code-based message choice matches checkSubscription. show_res is re-enabled
                // here and in the other failure branches, but not after Success or a session
                // reset, since both start another activity.
                if (!response.isSuccessful() || response.body() == null) {
                    BeinSportInquiry.this.show_res.setClickable(true);
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                    return;
                }
                BillDetails billDetails = response.body();
                String status = billDetails.getStatus();
                String Msg = billDetails.getMessage();
                // The whole BillDetails object goes in the intent under "BillDetails", which
                // putExtra accepts only for a Serializable or Parcelable type; "Phone" carries the
                // number looked up.
                if (status.equals("Success")) {
                    Intent intent = new Intent(BeinSportInquiry.this, BeinSportPay.class);
                    intent.putExtra("BillDetails", billDetails);
                    intent.putExtra("Phone", BeinSportInquiry.this.phoneNumber);
                    BeinSportInquiry.this.startActivity(intent);
                } else if (status.equals("Error") && Msg.equals("Invalied SecretKey ")) {
                    BeinSportInquiry.this.sessionManager.logout();
                    Intent intent = new Intent(BeinSportInquiry.this, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    BeinSportInquiry.this.startActivity(intent);
                } else {
                    BeinSportInquiry.this.show_res.setClickable(true);
                    Toast.makeText(BeinSportInquiry.this, Msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BillDetails> call, Throwable t) {
                // Runs when no HTTP response was obtained, such as on a timeout; the dialog and
                // button are restored before the message is chosen.
                BeinSportInquiry.this.loadingDialog.dialog.dismiss();
                BeinSportInquiry.this.show_res.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(BeinSportInquiry.this, BeinSportInquiry.this.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
