/*
 * Retrofit callback for MainHome's company-information request that passes the AppInfo list from a
 * "Success" reply, together with the activity, to the static MainHome.saveCompanyData.
 */
package app.home.listeners;

import app.info.AppInfo;
import app.info.CommunicationResponse;

import com.drarevel.edfa3lywallet.Activities.MainHome;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainServicesCallback implements Callback<CommunicationResponse> {
    public final MainHome activity;

    public MainServicesCallback(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<CommunicationResponse> call, Response<CommunicationResponse> response) {
        if (response.isSuccessful() && response.body() != null) {
            String code = response.body().getResponse();
            String msg = response.body().getMessage();

            // Any other reply code, an HTTP error or a network failure is ignored without a toast,
            // unlike HomeServicesCallback.
            if (code.equals("Success")) {
                ArrayList<AppInfo> data = response.body().getCommunicationData();
                MainHome.saveCompanyData(activity, data);
            }
        }
    }

    @Override
    public void onFailure(Call<CommunicationResponse> call, Throwable t) {

    }
}
