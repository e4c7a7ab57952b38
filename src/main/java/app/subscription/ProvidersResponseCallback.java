/*
 * Handles the reply to the provider-list request that SubscriptionProvidersFragment enqueues. It
 * drops replies that arrive after the fragment is detached, then dismisses the loading dialog the
 * fragment created just before enqueueing. A Success reply with providers fills providersList
 * through a ProvidersAdapter and shows titleText. Two exact Error messages clear the session and
 * open Login. Empty lists, error codes and transport failures end in toasts.
 */
package app.subscription;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.ServerError;
import app.adapter.ProvidersAdapter;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.model.provider.ProviderItem;
import app.model.provider.ProvidersResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProvidersResponseCallback implements Callback<ProvidersResponse> {
    @NonNull
    public final SubscriptionProvidersFragment fragment;

    public ProvidersResponseCallback(@NonNull SubscriptionProvidersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<ProvidersResponse> call, @NonNull Response<ProvidersResponse> response) {
        // Once the fragment is detached, getResources and startActivity cannot be used, so the
        // reply is ignored and the dialog is not dismissed.
        if (!fragment.isAdded()) return;
        // Safe to dereference because the fragment enqueues this callback only after creating
        // loadingDialog.
        fragment.loadingDialog.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String Response = response.body().getResponse();
            String message = response.body().getMessage();
            // The comparison is exact and case-sensitive, so only "Success" fills the list.
            if (Response.equals("Success")) {
                final ArrayList<ProviderItem> productItems = response.body().getProviders();
                // With zero providers, no adapter is set and titleText keeps the visibility it
                // already had.
                if (productItems.size() == 0) {
                    Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.no_provider), Toast.LENGTH_SHORT).show();
                } else {
                    // Each Success reply sets a new layout manager, animator and adapter, which
                    // replaces any earlier list.
                    ProvidersAdapter adapter = new ProvidersAdapter
                            (fragment.getActivity(), productItems);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(fragment.getActivity(), LinearLayoutManager.VERTICAL, false);
                    fragment.providersList.setLayoutManager(mLayoutManager);
                    fragment.providersList.setItemAnimator(new DefaultItemAnimator());
                    fragment.providersList.setAdapter(adapter);
                    fragment.titleText.setVisibility(View.VISIBLE);
                }

            } else if (Response.equals("Error")) {
                // Only these exact strings, each ending with a space, log the user out. Any other
                // Error message leaves the screen unchanged and shows no toast.
                if ((message).equals("Agent Not Found ") || (message).equals("Invalied Secret Key , Try Again Later ")) {
                    fragment.sessionManager.logout();
                    Intent intent = new Intent(fragment.getContext(), Login.class);
                    // Login starts in a fresh task and the current one is cleared, so Back cannot
                    // return here after logout.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                }

            } else {
                // A response value that is neither Success nor Error, for example "", toasts the
                // server's message.
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500) {
            // Example: 500 or 503 shows err_try as a long toast.
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            // Other non-2xx replies and null bodies both show the not-connected message.
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ProvidersResponse> call, @NonNull Throwable t) {
        if (!fragment.isAdded()) return;

        // Dismissed before the toast so the dialog does not stay over the message.
        fragment.loadingDialog.dialog.dismiss();

        // A timeout, a ServerError and any other throwable each get their own long toast.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
