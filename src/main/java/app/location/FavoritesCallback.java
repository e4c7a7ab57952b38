/*
 * Handles the reply to a favorites request from the Favorites screen and shows a removal toast on
 * success. Both callbacks first dismiss the screen's loading dialog, so that dialog must exist
 * before the call is enqueued. A success message shows the progress layout and reloads the list. A
 * missing-token or missing-user message opens Login in a fresh task and ends the session. Any
 * other message is shown as received, and HTTP errors and transport failures map to localized
 * toasts.
 */
package app.location;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ServerError;

import app.wallet.core.models.favorites.responses.InquiryResponse;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.Favorites;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FavoritesCallback implements Callback<InquiryResponse> {

    public final Favorites favorites;

    public FavoritesCallback(Favorites favorites) {
        this.favorites = favorites;
    }

    @Override
    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
        // dismiss loadingDialog
        favorites.loadingDialog.dialog.dismiss();

        if (response.isSuccessful() && response.body() != null) {
            String submitResult = response.body().getMessage();
            // The match is exact, leading space included, so a plain "success" reply falls through
            // to the last branch and is shown as a toast.
            if (submitResult.equals(" success")) {
                Toast.makeText(favorites, favorites.getResources().getText(R.string.removeFav), Toast.LENGTH_SHORT).show();

                // progressLayout
                favorites.progressLayout.setVisibility(View.VISIBLE);

                // load favorites
                favorites.loadFavorites();

            } else if (submitResult.equals("tookeen not found") || submitResult.equals("user not found")) {
                // The flags clear the back stack, so Back from Login cannot return here; the
                // session is ended right after the launch.
                Intent intent = new Intent(favorites, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                favorites.startActivity(intent);

                // sessionManager destroy
                favorites.sessionManager.logout();
            } else {
                Toast.makeText(favorites, submitResult, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500) {
            // Only status codes of 500 and above get the server-error text.
            Toast.makeText(favorites, favorites.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            // Other non-2xx replies and empty bodies share one generic retry message.
            Toast.makeText(favorites, favorites.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onFailure(Call<InquiryResponse> call, Throwable t) {
        favorites.loadingDialog.dialog.dismiss();

        // Retrofit reports transport failures here; a socket timeout gets the no-connection
        // message.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(favorites, favorites.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else {
            if (t instanceof ServerError) {
                Toast.makeText(favorites, favorites.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
            } else {
                // Any other failure, such as an I/O or body-conversion error, gets the general
                // retry text.
                Toast.makeText(favorites, favorites.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
            }
        }
    }
}
