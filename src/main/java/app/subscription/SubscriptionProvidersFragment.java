/*
 * Lists the service providers for a new subscription. onCreateView binds the toolbar, back view,
 * list and title, and reads two session values. When connected, it shows a loading dialog and
 * enqueues getServiceProvider with ProvidersResponseCallback, which dismisses the dialog and fills
 * providersList or reports errors. When offline, it shows only a toast. The back view leaves for
 * Home through SubscriptionBackClickListener.
 */
package app.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.R;

public class SubscriptionProvidersFragment extends Fragment {
    public TextView titleView;
    public LinearLayout backLayout;
    public SessionManager sessionManager;
    /**
     * Null when the device was offline during onCreateView, because it is created only when the
     * request is sent.
     */
    public LoadingDialog loadingDialog;
    public RecyclerView providersList;
    /**
     * Shown by ProvidersResponseCallback only when at least one provider arrives.
     */
    public TextView titleText;
    public String agentKey;
    public String secretKey;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_add_subscription, container, false);
        titleView = view.findViewById(R.id.titleToolbar);
        backLayout = view.findViewById(R.id.back);
        providersList = view.findViewById(R.id.recycle_subscription);
        titleText = view.findViewById(R.id.text_title1);
        titleView.setText(getResources().getString(R.string.add_subscription));

        sessionManager = new SessionManager(getActivity());
        agentKey = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();

        // The request runs on each onCreateView while connected, so every new view of this
        // fragment reloads the list.
        if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show(true);
           RetrofitClient.getInstance()
                   .createService()
                    .getServiceProvider(secretKey,agentKey)
                    .enqueue(new ProvidersResponseCallback(this));
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
        // Wired on both paths, so the user can leave even when offline.
        backLayout.setOnClickListener(new SubscriptionBackClickListener(this));
        return view;
    }
}
