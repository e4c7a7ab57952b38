/*
 * Handles the reply to the service-package request that SpeedFragment enqueues. It drops replies
 * after the fragment is detached, then dismisses the fragment's loading dialog. A Success reply
 * with packages fills speedList through a SpeedAdapter built with the fragment's subscriptionId
 * and shows emptyTitle. Two exact Error messages clear the session and open Login. Empty lists,
 * error codes and transport failures end in toasts.
 */
package app.subscription;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.ServerError;
import app.adapter.SpeedAdapter;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import app.model.speed.ServicePackagesResponse;
import app.model.speed.SpeedItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SpeedResponseCallback implements Callback<ServicePackagesResponse> {
    @NonNull
    public final SpeedFragment fragment;

    public SpeedResponseCallback(@NonNull SpeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(@NonNull Call<ServicePackagesResponse> call, @NonNull Response<ServicePackagesResponse> response) {
        // Once the fragment is detached, getResources and startActivity cannot be used, so the
        // reply is ignored and the dialog is not dismissed.
        if (!fragment.isAdded()) return;
        // Safe to dereference because SpeedFragment enqueues this callback only after creating
        // loadingDialog.
        fragment.loadingDialog.dialog.dismiss();
        if (response.isSuccessful() && response.body() != null) {
            String Response = response.body().getResponse();
            String message = response.body().getMessage();
            // The comparison is exact and case-sensitive, so only "Success" fills the list.
            if (Response.equals("Success")) {
                final ArrayList<SpeedItem> speedItems = response.body().getPackages();
                // With zero packages, speedList gets no adapter and emptyTitle keeps its current
                // visibility.
                if (speedItems.size() == 0) {
                    Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.no_speed), Toast.LENGTH_SHORT).show();
                } else {
                    // The adapter receives subscriptionId as SpeedFragment read it from "id_sub",
                    // which may be null.
                    SpeedAdapter adapter = new SpeedAdapter
                            (fragment.getActivity(), speedItems, fragment.subscriptionId);
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(fragment.getActivity(),
                            LinearLayoutManager.VERTICAL, false);
                    fragment.speedList.setLayoutManager(mLayoutManager);
                    fragment.speedList.setItemAnimator(new DefaultItemAnimator());
                    fragment.speedList.setAdapter(adapter);
                    // emptyTitle is made visible only when at least one package arrives.
                    fragment.emptyTitle.setVisibility(View.VISIBLE);
                }

            } else if (Response.equals("Error")) {
                // Only these exact strings, each ending with a space, log the user out. Any other
                // Error message shows no toast and changes nothing.
                if ((message).equals("Agent Not Found ") || (message).equals("Invalied Secret Key , Try Again Later ")) {
                    fragment.sessionManager.logout();
                    Intent intent = new Intent(fragment.getContext(), Login.class);
                    // Login starts in a fresh task and the current one is cleared, so Back cannot
                    // return to this list.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                }

            } else {
                // A response value that is neither Success nor Error toasts the server's message
                // as it is.
                Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500) {
            // Example: 502 shows err_try as a long toast.
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            // Other non-2xx replies and null bodies both show the not-connected message.
            Toast.makeText(fragment.getContext(), fragment.getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(@NonNull Call<ServicePackagesResponse> call, @NonNull Throwable t) {
        if (!fragment.isAdded()) return;

        // Dismissed before the toast so the dialog does not cover the message.
        fragment.loadingDialog.dialog.dismiss();
        // A timeout shows notConnect, a ServerError shows err_try, and any other throwable shows
        // try_again, all as long toasts.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(fragment.getContext(), fragment.getResources()
                    .getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(fragment.getContext(), fragment.getResources().
                    getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(fragment.getContext(), fragment.getResources().
                    getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
