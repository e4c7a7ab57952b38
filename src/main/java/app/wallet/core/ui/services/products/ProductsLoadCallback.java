/*
 * Handles the reply that lists products for RequestProducts. Every outcome first hides
 * progressLayout. A "Success" reply stores the product list on the activity and binds it to
 * productsList through a ProductAdapter given the activity. An "Error" with the exact
 * session-expired message logs out and opens Login. Other replies, HTTP errors and failures only
 * show a toast.
 */
package app.wallet.core.ui.services.products;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.ServerError;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Products.RequestProducts;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;

import app.model.product.ProductsResponse;
import app.wallet.core.adapter.ProductAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the products of getProducts in the list; a tap on one orders it through the activity.
 */
public class ProductsLoadCallback implements Callback<ProductsResponse> {
    /**
     * The products screen whose list, session and progress layout this callback uses.
     */
    public final RequestProducts activity;

    public ProductsLoadCallback(RequestProducts activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ProductsResponse> call, Response<ProductsResponse> response) {
        // Hidden before any branch, so the loader goes away whatever the outcome.
        activity.progressLayout.setVisibility(View.GONE);
        if (response.isSuccessful() && response.body() != null) {
            String status = response.body().getResponse();
            String message = response.body().getMessage();
            if (status.equals("Success")) {
                // Stored on the activity as well as passed to the adapter, so the activity holds
                // the same list the adapter shows.
                activity.products = response.body().getProducts();
                // The layout manager and adapter are set only on success; after an error the list
                // keeps whatever it showed before.
                activity.productsList.setLayoutManager(new LinearLayoutManager(activity));
                activity.productsList.setAdapter(new ProductAdapter(activity.products, activity));
            } else if (status.equals("Error") && message.equals("Invalied SecretKey ")) {
                activity.userSession.logout();
                Intent intent = new Intent(activity, Login.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                // A status that is neither "Success" nor the session-expired error shows the
                // server's message briefly.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else if (response.code() >= 500) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailure(Call<ProductsResponse> call, Throwable t) {
        activity.progressLayout.setVisibility(View.GONE);
        // A timeout shows notConnect, a Volley ServerError shows err_try and any other throwable
        // shows try_again.
        if (t instanceof SocketTimeoutException) {
            Toast.makeText(activity, activity.getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
        } else if (t instanceof ServerError) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
        }
    }
}
