/*
 * Retrofit callback for Home's privilege request. On a "Success" reply it stores the user's
 * privileges as strings in shared preferences. On two specific "Error" messages it logs the user
 * out and restarts at Login. Other replies, HTTP errors and network failures change nothing.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;

import app.client.core.models.remote.privileges.ApplicationPrivilegeResponse;
import app.client.core.models.remote.privileges.PrivilegeItem;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;

import java.util.ArrayList;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomePrivilegesCallback implements Callback<ApplicationPrivilegeResponse> {
    public final Home activity;

    public HomePrivilegesCallback(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ApplicationPrivilegeResponse> call, Response<ApplicationPrivilegeResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            String code = response.body().getResponse();
            String msg = response.body().getMessage();

            if (code.equals("Success")) {
                ArrayList<PrivilegeItem> data = response.body().getData();
                ArrayList<String> result = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    // Each entry is type and name joined with no separator, so type "A" with name
                    // "B" is stored as "AB".
                    result.add(data.get(i).getPrivilegeType() + data.get(i).getPrivilegeName());
                }
                // Writing a HashSet drops duplicate strings and replaces the whole previously
                // stored set; apply saves asynchronously.
                activity.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE).edit().putStringSet("arr_priviliage", new HashSet<>(result)).apply();

            } else if (code.equals("Error")) {
                // The messages must match exactly, case included; any other error leaves the
                // session alone.
                if (msg.equals("Agent Not Found") || msg.equals("Invalied SecretKey")) {
                    activity.prefs.logout();

                    Intent intent;
                    intent = new Intent(activity, Login.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ApplicationPrivilegeResponse> call, Throwable t) {
    }
}
