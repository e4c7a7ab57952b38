/*
 * Collects a new subscription form and sends it to the server. onCreateView inflates the layout,
 * binds the views, reads the provider id, package id and price from the arguments, loads two
 * session values and wires the send and back listeners. A send tap goes through
 * AddSubscriptionClickListener, which fills this fragment's string fields, creates loadingDialog
 * and calls sendSubscription. The request's callback dismisses the dialog and then opens Home,
 * logs out to Login, or makes the button clickable again with a toast. The host activity must
 * implement OnAddSubscriptionListener, because onCreateView casts it.
 */
package app.subscription;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.ServerError;

import app.bill.payment.PayBillResponse;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSubscriptionFragment extends Fragment {
    public TextView titleView;
    public LinearLayout backLayout;
    public Button sendButton;
    public EditText mobileEdit;
    public EditText agentEdit;
    public EditText addressEdit;
    public EditText ownerEdit;
    public EditText priceEdit;
    public EditText numberEdit;
    public EditText governorateEdit;
    /**
     * Set only from the arguments; it stays null when no arguments were given.
     */
    public String serviceProviderId;
    public String servicePackageId;
    /**
     * Only shown in priceEdit; sendSubscription does not send it.
     */
    public String price;
    /**
     * Along with the fields below, this holds text copied from the EditTexts at the last send tap,
     * not live text.
     */
    public String mobile;
    public String address;
    public String governorate;
    public String ownerName;
    public String numberValue;
    public String agentName;

    public String agentKey;
    public String secretKey;
    /**
     * Created anew on each accepted send tap; both callback methods dismiss its dialog, so it must
     * be set before sendSubscription runs.
     */
    public LoadingDialog loadingDialog;

    public SessionManager sessionManager;

    /**
     * Set to the host activity in onCreateView and used by AddSubscriptionBackClickListener.
     */
    public OnAddSubscriptionListener backListener;

    /**
     * Implemented by the host activity to handle leaving this form.
     */
    public interface OnAddSubscriptionListener {
        public void onBack();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_add_new_subscription, container, false);
        titleView = view.findViewById(R.id.titleToolbar);
        backLayout = view.findViewById(R.id.back);
        addressEdit = view.findViewById(R.id.add_sub);
        governorateEdit = view.findViewById(R.id.gov_sub);
        numberEdit = view.findViewById(R.id.num_sub);
        mobileEdit = view.findViewById(R.id.mob_sub);
        ownerEdit = view.findViewById(R.id.owner_sub);
        priceEdit = view.findViewById(R.id.price_sub);
        agentEdit = view.findViewById(R.id.agent_sub);
        sendButton = view.findViewById(R.id.send_new_sub);

        titleView.setText(getResources().getString(R.string.add_subscription));
        // The caller must use these exact keys. A missing key leaves its field null, and a null
        // price makes priceEdit show empty text.
        if (getArguments() != null) {
            serviceProviderId = getArguments().getString("ServiecProviderId");
            servicePackageId = getArguments().getString("ServicePackageId");
            price = getArguments().getString("price");
        }
        priceEdit.setText(price);

        // Both session values are read once for each created view and reused by every send from
        // that view.
        sessionManager = new SessionManager(getActivity());
        agentKey = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();
        // Throws ClassCastException if the host activity does not implement
        // OnAddSubscriptionListener.
        setBackListener((OnAddSubscriptionListener) getActivity());
        sendButton.setOnClickListener(new AddSubscriptionClickListener(this));
        backLayout.setOnClickListener(new AddSubscriptionBackClickListener(this));
        return view;
    }

    public void setBackListener(OnAddSubscriptionListener listener) {
        this.backListener = listener;
    }

    /**
     * Enqueues the request asynchronously with the last copied field values and two empty trailing
     * arguments, so the click handler returns at once and the reply arrives in the callback below.
     */
    public final void sendSubscription() {
        RetrofitClient.getInstance()
                .createService()
                .addLineContract(secretKey, agentKey, agentName,
                        serviceProviderId, servicePackageId,
                        ownerName, governorate, mobile, address, numberValue,
                        "","").enqueue(new Callback<PayBillResponse>() {
            @Override
            public void onResponse(@NonNull Call<PayBillResponse> call, @NonNull Response<PayBillResponse> response) {
                // A detached fragment cannot use getResources or startActivity, so a late reply is
                // dropped and its dialog is left as is.
                if (!isAdded()) return;
                loadingDialog.dialog.dismiss();
                // A 2xx reply with a null body skips this branch and falls to the else branch
                // below.
                if (response.isSuccessful() && response.body() != null) {
                    String response1 = response.body().getResponse();
                    String message = response.body().getMessage();
                    // Matching is exact and case-sensitive, so "done" is not treated as success.
                    if (response1.equals("Done")) {
                        Toast.makeText(getContext(), getResources().getString(R.string.done_add_subscribe), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getContext(), Home.class);
                        // These flags start Home in a fresh task and clear the old one, so Back
                        // cannot return to this form.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        loadingDialog.dialog.dismiss();
                    } else if (response1.equals("Error")) {
                        // Only these two exact messages clear the session and open Login. Any
                        // other Error message makes the button clickable again and is shown.
                        if ((message).equals("Agent Not Found") || (message).equals("Invalied Secret Key , Try Again Later")) {
                            // The session is cleared before Login is started, so the new task
                            // starts with no stored keys.
                            sessionManager.logout();
                            Intent intent = new Intent(getContext(), Login.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            sendButton.setClickable(true);
                            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        // A response value other than Done or Error, for example "Pending", also
                        // reaches this branch.
                        sendButton.setClickable(true);
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 5xx shows err_try; other error codes and empty bodies report a connection problem.
                    sendButton.setClickable(true);
                    // Example: 503 shows err_try, 404 shows notConnect_internet, and a 200 with no
                    // body has a code below 500, so it also shows notConnect_internet.
                    Toast.makeText(getContext(), getResources().getString(response.code() >= 500 ? R.string.err_try : R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(@NonNull Call<PayBillResponse> call, @NonNull Throwable t) {
                // As in onResponse, a failure that arrives after the fragment is detached is
                // dropped before any resource lookup.
                if (!isAdded()) return;
                // Every transport failure makes the button clickable again. A timeout shows
                // notConnect, a ServerError shows err_try, and anything else shows try_again.
                loadingDialog.dialog.dismiss();
                sendButton.setClickable(true);
                if (t instanceof SocketTimeoutException) {
                    Toast.makeText(getContext(), getResources()
                            .getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                } else if (t instanceof ServerError) {
                    Toast.makeText(getContext(), getResources()
                            .getString(R.string.err_try), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getContext(), getResources()
                            .getString(R.string.try_again), Toast.LENGTH_LONG).show();
                }
            }

        });
    }
}
