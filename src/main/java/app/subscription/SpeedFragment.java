/*
 * Shows the service packages of one subscription. onCreateView reads the subscription id from the
 * arguments. When connected, it shows a loading dialog and enqueues getServicePackages with
 * SpeedResponseCallback, which dismisses the dialog and fills speedList. When offline, it shows
 * only a toast and sends no request. Both the toolbar back view and the hardware back key call
 * onBackListener.onBack2(), so the host must call setBackListener before either can fire.
 */
package app.subscription;

import android.os.Bundle;
import android.view.KeyEvent;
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

public class SpeedFragment extends Fragment {
    public TextView titleView, emptyTitle;
    public LinearLayout backLayout;
    public RecyclerView speedList;
    public SessionManager sessionManager;
    public LoadingDialog loadingDialog;
    public String agentKey;
    public String secretKey;
    /**
     * Read from the "id_sub" argument and null if it is absent. It is sent to getServicePackages
     * and later passed to SpeedAdapter as it is.
     */
    public String subscriptionId;

    /**
     * Not set by this class; it stays null until setBackListener is called.
     */
    public OnSpeedBackListener onBackListener;


    public interface OnSpeedBackListener {
        public void onBack2();
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_speed, container, false);
        titleView = view.findViewById(R.id.titleToolbar);
        backLayout = view.findViewById(R.id.back);
        speedList = view.findViewById(R.id.recycle_speed);
        emptyTitle = view.findViewById(R.id.text_title2);

        titleView.setText(getResources().getString(R.string.add_subscription));
        if (getArguments() != null) {
            subscriptionId = getArguments().getString("id_sub");
        }

        sessionManager = new SessionManager(getActivity());
        agentKey = sessionManager.getSecretKey();
        secretKey = sessionManager.getAgentId();
        // loadingDialog is created only on this path, which is also the only path that enqueues
        // the callback that dismisses it.
        if (NetworkUtils.getInstance(getActivity().getApplicationContext()).isConnected()) {
            loadingDialog = new LoadingDialog(getActivity());
            loadingDialog.show(true);
            RetrofitClient.getInstance().createService()
                    .getServicePackages(subscriptionId, secretKey, agentKey)
                    .enqueue(new SpeedResponseCallback(this));
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
        // Wired even when offline, so the user can still leave an empty screen.
        backLayout.setOnClickListener(new SpeedBackClickListener(this));
        return view;
    }

    /**
     * Must be called before the view can receive a back tap or back key, because both handlers use
     * the listener without a null check.
     */
    public void setBackListener(OnSpeedBackListener listener) {
        this.onBackListener = listener;
    }


    @Override
    public void onResume() {
        super.onResume();
        // getView is null when no view was created, and in that case no key handling is installed.
        if (getView() == null) {
            return;
        }
        // The root view must be focusable and focused, or its OnKeyListener receives no key
        // events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP means one back press calls onBack2 once, not once for
                // the press and again for the release. Returning true consumes that key-up.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackListener.onBack2();
                    return true;
                }
                return false;
            }
        });

    }
}
