/*
 * Retrofit callback for Home's company-information request. A "Success" reply hands its AppInfo
 * list to Home.saveCompanyInfo, and any other reply code shows the server's message as a short
 * toast.
 */
package app.home.listeners;

import android.widget.Toast;

import app.info.AppInfo;
import app.info.CommunicationResponse;

import com.drarevel.edfa3lywallet.Activities.Home;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeServicesCallback implements Callback<CommunicationResponse> {
    public final Home activity;

    public HomeServicesCallback(Home activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommunicationResponse> call, Response<CommunicationResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            String code = response.body().getResponse();
            String msg = response.body().getMessage();

            if (code.equals("Success")) {
                ArrayList<AppInfo> data = response.body().getCommunicationData();
                activity.saveCompanyInfo(data);

            } else {
                // Unlike MainServicesCallback, a non-success code is shown to the user here; HTTP
                // errors, empty bodies and network failures still pass silently.
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(Call<CommunicationResponse> call, Throwable t) {
    }
}
