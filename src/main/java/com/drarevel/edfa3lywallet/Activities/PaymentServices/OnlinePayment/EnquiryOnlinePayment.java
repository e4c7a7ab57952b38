/*
 * Enquiry screen for one online payment service. It adapts the input label and keyboard to the
 * service id, can fetch a list of sub-types for a spinner, and can add the service to the user's
 * favourites. onCreate reads serviceID, serviceName and containList from the Intent, and the token
 * and agent id from SessionManager. When containList is true, the result card stays hidden until
 * populateTypes runs; otherwise it is shown at once. addToFavourites re-enables the favourite
 * button and dismisses loadingDialog in both callbacks, so loadingDialog must be set and shown
 * before it is called.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.adapter.SpinnerAdapter;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.model.servicepayload.ServiceKeyValue;
import app.network.RetrofitClient;
import app.payments.onlinepayment.EnquiryHomeListener;
import app.wallet.core.ui.payments.onlinepayment.EnquiryResponseCallback;
import app.payments.onlinepayment.EnquirySubmitListener;
import app.payments.onlinepayment.EnquiryWalletCheckListener;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;
import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnquiryOnlinePayment extends BaseActivity {
    public String serviceId, token, userId, serviceName, extraLabel = "", extraText = "", extraInfo;
    public boolean containList;
    public ArrayList<ServiceKeyValue> types;
    public EditText numberInput, clientNumberInput;
    public CardView resultCard;
    public SessionManager session;
    public LinearLayout backButton, progressLayout, typesLayout, clientNumLayout, addFavButton;
    public Button showResButton;
    public TextView titleToolbar, labelView;
    /**
     * Not assigned in onCreate; addToFavourites dereferences it, so it must be set before that
     * call.
     */
    public LoadingDialog loadingDialog;
    public Spinner typesSpinner;

    /**
     * Only the key of each ServiceKeyValue goes into the spinner, so spinner position i matches
     * arrayList index i. Making the types row and the result card visible here is what reveals the
     * form in the list case. An empty list still shows both, with an empty spinner.
     */
    public final void populateTypes(ArrayList<ServiceKeyValue> arrayList) {
        ArrayList<String> temp = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++)
            temp.add(arrayList.get(i).getKey());
        SpinnerAdapter spinnerAdapter = new SpinnerAdapter(this, temp);
        typesSpinner.setAdapter(spinnerAdapter);
        typesLayout.setVisibility(View.VISIBLE);
        resultCard.setVisibility(View.VISIBLE);
    }

    public final void addToFavourites() {
        RetrofitClient.getInstance()
                .createService()
                .addFavorite(serviceId, userId, token)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        // This runs for every response, so the button can be tapped again even
                        // after a failed request.
                        addFavButton.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        if (response.isSuccessful() && response.body() != null) {
                            String msg = response.body().getMessage();
                            // A successful body has three outcomes. "Saved" shows the added
                            // message. Either of the two not-found messages sends the user to
                            // Login and ends the session. Any other text is shown exactly as
                            // returned.
                            if (msg.equals("Saved")) {
                                Toast.makeText(EnquiryOnlinePayment.this, getResources().getText(R.string.addFav), Toast.LENGTH_SHORT).show();
                            } else if (msg.equals("tookeen not found") || msg.equals("user not found")) {
                                Intent intent = new Intent(EnquiryOnlinePayment.this, Login.class);
                                // The new-task and clear flags drop this screen and its back
                                // stack, so Back cannot return here after logout.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                session.logout();
                            } else {
                                Toast.makeText(EnquiryOnlinePayment.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() >= 500) {
                            Toast.makeText(EnquiryOnlinePayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EnquiryOnlinePayment.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFavButton.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // A timeout gets the connection message, a ServerError gets err_try, and
                        // everything else gets try_again.
                        if (t instanceof SocketTimeoutException) {
                            Toast.makeText(EnquiryOnlinePayment.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {

                            Toast.makeText(EnquiryOnlinePayment.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(EnquiryOnlinePayment.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_online_payment);
        titleToolbar = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        showResButton = findViewById(R.id.show_res);
        numberInput = findViewById(R.id.txtNum);
        labelView = findViewById(R.id.textName);
        progressLayout = findViewById(R.id.layoutProgress);
        resultCard = findViewById(R.id.layoutView);
        typesLayout = findViewById(R.id.layoutTypes);
        clientNumLayout = findViewById(R.id.layoutClientNum);
        typesSpinner = findViewById(R.id.spinnerTypes);
        clientNumberInput = findViewById(R.id.clientNumber);
        addFavButton = findViewById(R.id.addFav);
        session = new SessionManager(this);
        token = session.getSecretKey();
        userId = session.getAgentId();
        serviceId = getIntent().getStringExtra("serviceID");
        serviceName = getIntent().getStringExtra("serviceName");
        // Defaults to false when the extra is missing, which takes the path that shows the result
        // card immediately.
        containList = getIntent().getBooleanExtra("containList", false);

        titleToolbar.setText(serviceName);
        addFavButton.setVisibility(View.VISIBLE);
        // A switch on a String throws NullPointerException when the value is null, so the
        // serviceID extra must be present. Ids not listed keep the layout's default label and
        // input type.
        switch (serviceId) {
            case "237":
                labelView.setText(getResources().getString(R.string.mobile_num));
                numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "239":
                labelView.setText(getResources().getString(R.string.registrationNumber));
                numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "248":
                // Services 248 and 247 change only the label and keep the layout's input type.
                labelView.setText(getResources().getString(R.string.payNum));
                break;
            case "247":
                labelView.setText(getResources().getString(R.string.orderNum));
                break;
            case "238":
                labelView.setText(getResources().getString(R.string.fawryCode));
                numberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        // Only service 348 gets the extra client number field; for other ids this method leaves
        // its visibility as the layout sets it.
        if(serviceId.equals("348")){
            clientNumLayout.setVisibility(View.VISIBLE);

        }

        // In the list case, the request runs only when connected. Offline, a toast is shown and
        // this method never makes the result card visible, so nothing can be entered.
        if (containList) {
            if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
                // The progress view is shown before the request is queued, so it is visible while
                // the reply is pending.
                progressLayout.setVisibility(View.VISIBLE);
                RetrofitClient.getInstance()
                        .createService()
                        .getOnlinePaymentServices(serviceId)
                        .enqueue(new EnquiryResponseCallback(this));
            } else {
                Toast.makeText(this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
            }
        } else
            resultCard.setVisibility(View.VISIBLE);

        // The back control, the submit button and the favourite button each get their own listener
        // built around this activity.
        backButton.setOnClickListener(new EnquiryHomeListener(this));
        showResButton.setOnClickListener(new EnquirySubmitListener(this));
        addFavButton.setOnClickListener(new EnquiryWalletCheckListener(this));
    }

}
