/*
 * Retrofit callback for MainHome's privilege request, with the same handling as Home's. A
 * "Success" reply stores each privilege as one string in the "pref_privilage" preferences. The
 * "Agent Not Found" and "Invalied SecretKey" errors log out through prefsHelper and restart at
 * Login. Both callbacks write the same file and key, so the latest reply to arrive replaces the
 * stored set.
 */
package app.home.listeners;

import android.content.Context;
import android.content.Intent;

import app.client.core.models.remote.privileges.ApplicationPrivilegeResponse;
import app.client.core.models.remote.privileges.PrivilegeItem;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;

import java.util.ArrayList;
import java.util.HashSet;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPrivilegesCallback implements Callback<ApplicationPrivilegeResponse> {
    public final MainHome activity;

    public MainPrivilegesCallback(MainHome activity) {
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
                    // Type and name are joined without a separator; type "A" with name "B" is
                    // stored as "AB".
                    result.add(data.get(i).getPrivilegeType() + data.get(i).getPrivilegeName());
                }
                activity.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE).edit().putStringSet("arr_priviliage", new HashSet<>(result)).apply();

            } else if (code.equals("Error")) {
                // Only exact matches trigger logout; other error messages, HTTP errors and network
                // failures leave the session as it is.
                if (msg.equals("Agent Not Found") || msg.equals("Invalied SecretKey")) {
                    activity.prefsHelper.logout();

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
