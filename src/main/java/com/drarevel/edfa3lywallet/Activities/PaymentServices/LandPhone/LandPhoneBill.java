/*
 * Looks up a landline bill for a governorate code and a number and hands a found bill to
 * InternetBillsPay; it can also save the service as a favourite. Each action starts from a click
 * that checks the network, locks its control, shows the shared loadingDialog and fires an
 * asynchronous Retrofit call, and every callback dismisses that dialog. Credentials are read once
 * from SessionManager and sent with both requests. Server statuses that reject the credentials log
 * the user out and restart at Login with the task cleared; other failures end in a toast.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone;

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
import app.util.NetworkUtils;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsPay;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Landline bill inquiry (service 1), opened without extras by MainHome's carousel, Favorites,
 * InternetBillsCategories and CategoryLandPhone. The user enters the governorate code and the
 * number; a found bill is paid on InternetBillsPay, like the internet bills. The service can also
 * be saved as a favourite.
 */
public class LandPhoneBill extends BaseActivity {

    public TextView titleText;
    public LinearLayout backLayout, addFavLayout;
    public EditText governCodeInput, telNumInput;
    public Button showResButton;

    public String title, governCode, phoneNumber;
    /**
     * The landline id, used for the favourite, the inquiry and the "ServiceID" passed on. It is
     * the id whose privilege hides the landline bill cards.
     */
    public String serviceId = "1";

    public SessionManager session;
    /**
     * userName holds the session's secret key and userKey the agent id. Both requests pass userKey
     * first and then userName.
     */
    public String userName, userKey;
    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_land_phone_bill);

        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        governCodeInput = findViewById(R.id.govern_code);
        telNumInput = findViewById(R.id.tel_num);
        showResButton = findViewById(R.id.show_res);
        addFavLayout = findViewById(R.id.addFav);
        // One dialog for the whole screen, shared by both actions; each callback dismisses it.
        loadingDialog = new LoadingDialog(this);

        session = new SessionManager(this);
        userName = session.getSecretKey();
        userKey = session.getAgentId();
        // Shown in the toolbar and passed on as "Title", so InternetBillsPay shows the same
        // heading.
        title = getResources().getString(R.string.land_Phone_Bill);

        titleText.setText(title);
        // Made visible here, so this screen offers the add-to-favourites action.
        addFavLayout.setVisibility(View.VISIBLE);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back rebuilds MainHome as a fresh task instead of finishing, so the screen that
                // opened this one is not returned to.
                Intent intent = new Intent(LandPhoneBill.this, MainHome.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        showResButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // Read untrimmed and checked only for emptiness, so a value of spaces is sent
                    // as typed.
                    governCode = governCodeInput.getText().toString();
                    phoneNumber = telNumInput.getText().toString();
                    if (governCode.isEmpty() || phoneNumber.isEmpty()) {
                        Toast.makeText(LandPhoneBill.this, getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
                    } else {
                        // Locked until the inquiry answers; requestInquiry re-enables it on every
                        // path that stays on this screen.
                        showResButton.setClickable(false);
                        loadingDialog.show(false);
                        requestInquiry();
                    }
                } else
                    Toast.makeText(LandPhoneBill.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }
        });

        addFavLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                    // Locked until the favourite request answers, so repeated taps do not send
                    // duplicate saves.
                    addFavLayout.setClickable(false);
                    loadingDialog.show(false);
                    addToFavorites();
                } else
                    Toast.makeText(LandPhoneBill.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Saves this service to the user's favourites. Every outcome dismisses the dialog and makes
     * addFavLayout clickable again.
     */
    public final void addToFavorites() {
        RetrofitClient.getInstance().createService().addFavorite(serviceId, userKey, userName)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFavLayout.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        showFailure(t);
                    }

                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        addFavLayout.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String status = response.body().getStatus();
                            // Only the exact status "Saved" counts as success; for any other
                            // unmatched value the server's own status text is shown.
                            if (status.equals("Saved")) {
                                Toast.makeText(LandPhoneBill.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                            } else if (status.equals("tookeen not found") || status.equals("user not found")) {
                                // These two statuses mean the credentials were rejected; Login is
                                // started first and the session cleared after.
                                Intent intent = new Intent(LandPhoneBill.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                session.logout();
                            } else {
                                Toast.makeText(LandPhoneBill.this, status, Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() >= 500) {
                            Toast.makeText(LandPhoneBill.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(LandPhoneBill.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * Requests the bill with API version "v2"; the governorate code goes with the number, as on
     * the DSL inquiry screens. A found bill opens InternetBillsPay.
     */
    public final void requestInquiry() {
        // The governorate code goes in the second argument; the number follows the service id.
        RetrofitClient.getInstance().createService()
                .getShippingInvoice("v2", governCode, userKey, userName, serviceId, phoneNumber, "")
                .enqueue(new Callback<BillDetails>() {
                    @Override
                    public void onFailure(Call<BillDetails> call, Throwable t) {
                        loadingDialog.dialog.dismiss();
                        showResButton.setClickable(true);
                        showFailure(t);
                    }

                    @Override
                    public void onResponse(Call<BillDetails> call, Response<BillDetails> response) {
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            BillDetails billDetails = response.body();
                            String responseStatus = billDetails.getStatus();
                            String responseMsg = billDetails.getMessage();
                            // Only the exact text "Success" opens the payment screen.
                            if (responseStatus.equals("Success")) {
                                Intent intent = new Intent(LandPhoneBill.this, InternetBillsPay.class);
                                // BillDetails goes whole as an extra, so it must be Parcelable or
                                // Serializable.
                                intent.putExtra("BillDetails", billDetails);
                                intent.putExtra("Phone", phoneNumber);
                                intent.putExtra("ServiceID", serviceId);
                                intent.putExtra("Title", title);
                                startActivity(intent);
                                // Re-enabled after InternetBillsPay starts, so the button works
                                // again when the user comes back.
                                showResButton.setClickable(true);
                            } else if (responseStatus.equals("Error") && responseMsg.equals("Invalied SecretKey ")) {
                                session.logout();
                                Intent intent = new Intent(LandPhoneBill.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                showResButton.setClickable(true);
                                Toast.makeText(LandPhoneBill.this, responseMsg, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            showResButton.setClickable(true);
                            // Same mapping as for favourites: 500 and up shows err_try, lower
                            // codes show pleaseTryagain.
                            Toast.makeText(LandPhoneBill.this, getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    private void showFailure(Throwable t) {
        // SocketTimeoutException gives notConnect and Volley's ServerError gives err_try; every
        // other throwable gives try_again.
        if (t instanceof SocketTimeoutException)
            Toast.makeText(this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        else if (t instanceof ServerError)
            Toast.makeText(this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        else
            Toast.makeText(this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
    }
}
