/*
 * Lists the companies for one bill category and lets the user open an enquiry for one of them or
 * save the category as a favourite. onCreate reads billsID and billsName from the launching
 * intent. When online, it requests the company list and hands the reply to BillServicesCallback.
 * showServices binds the array field to the recycler view, and onServiceSelected forwards the
 * chosen service together with the category to GeneralFacilitiesEnquiry. The session's secret key
 * and agent id are read once in onCreate and sent with each request.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.ServerError;
import app.util.StringHelper;
import app.adapter.ServiceSelectListener;
import app.wallet.core.home.payment.facilities.AddFavouriteListener;
import app.wallet.core.home.payment.facilities.BillServicesCallback;
import app.wallet.core.home.payment.facilities.CompaniesBackListener;
import app.wallet.core.models.favorites.responses.InquiryResponse;
import app.service.GeneralService;
import app.network.RetrofitClient;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneralFacilitiesCompanies extends BaseActivity implements ServiceSelectListener.ServiceClickListener {

    public TextView titleToolbar;
    public LinearLayout back;
    public LinearLayout addFav;

    public RecyclerView recyclerView;
    /**
     * Nothing in this class assigns this, yet both addToFavourites callbacks dismiss its dialog,
     * so it must be set before that request is sent.
     */
    public LoadingDialog loadingDialog;
    public LinearLayout linProgress;
    /**
     * This is the company list that showServices binds, so it must be filled before showServices
     * runs.
     */
    public ArrayList<GeneralService> array;
    /**
     * billsId picks which request onCreate sends. It is also reused by addToFavourites and passed
     * on to the enquiry screen.
     */
    public String userKeyStr,accessTokenStr,billsId="",billsName="";
    public SessionManager sessionManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_category);

        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycleElect);
        linProgress = findViewById(R.id.linProgressElect);
        addFav = findViewById(R.id.addFav);

        billsId = getIntent().getStringExtra("billsID");
        billsName = getIntent().getStringExtra("billsName");

        titleToolbar.setText(billsName);

        addFav.setVisibility(View.VISIBLE);

        sessionManager = new SessionManager(this);
        accessTokenStr = this.sessionManager.getSecretKey();
        userKeyStr = this.sessionManager.getAgentId();

        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()){
            // Id 25 uses its own endpoint, while 234 and 232 share getBills with the id passed in.
            // Any other id sends no request, so the list stays empty.
            if (billsId.equals("25")){
                RetrofitClient.getInstance()
                        .createService()
                        .getElectricityBills(accessTokenStr,userKeyStr)
                        .enqueue(new BillServicesCallback(this));
            }
            else if (billsId.equals("234") || billsId.equals("232")){
                RetrofitClient.getInstance()
                        .createService()
                        .getBills(billsId,accessTokenStr,userKeyStr)
                        .enqueue(new BillServicesCallback(this));
            }

        }
        else {
            // Offline, no request is made and the list stays empty; nothing in this class retries
            // it.
            Toast.makeText(this,getResources().getString(R.string.notConnect_internet),Toast.LENGTH_SHORT).show();

        }

        back.setOnClickListener(new CompaniesBackListener(this));
        addFav.setOnClickListener(new AddFavouriteListener(this));



    }

    /**
     * Static, so it takes the activity whose array and recyclerView it uses. Each call builds a
     * new adapter over the current array with a vertical, non-reversed layout.
     */
    public static void showServices(GeneralFacilitiesCompanies generalFacilitiesCompanies) {
        ServiceSelectListener electricityCompaniesAdapter = new ServiceSelectListener(generalFacilitiesCompanies, generalFacilitiesCompanies.array);
        StringHelper.setLayoutManager(LinearLayoutManager.VERTICAL, false, generalFacilitiesCompanies.recyclerView);
        generalFacilitiesCompanies.recyclerView.setAdapter(electricityCompaniesAdapter);
    }

    /**
     * Saves billsId as a favourite for the agent. Both callbacks first re-enable addFav and
     * dismiss the loading dialog, so the button works again whatever the result.
     */
    public final void addToFavourites() {
        RetrofitClient.getInstance()
                .createService()
                .addFavorite(billsId,userKeyStr,accessTokenStr)
                .enqueue(new Callback<InquiryResponse>() {
                    @Override
                    public void onResponse(Call<InquiryResponse> call, Response<InquiryResponse> response) {
                        addFav.setClickable(true);
                        loadingDialog.dialog.dismiss();
                        // A usable body is judged by its message text. A failed status of 500 or
                        // above gets the server-error text, and any other failed status gets the
                        // retry text. A 2xx reply with no body also gets the retry text.
                        if (response.isSuccessful() && response.body()!=null) {
                            String message = response.body().getMessage();

                            if(message.equals("Saved")){
                                Toast.makeText(GeneralFacilitiesCompanies.this,getResources().getText(R.string.addFav),Toast.LENGTH_SHORT).show();
                            }else if (message.equals("tookeen not found") || message.equals("user not found")){
                                Intent intent = new Intent(GeneralFacilitiesCompanies.this, Login.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                                sessionManager.logout();
                            }else {
                                Toast.makeText(GeneralFacilitiesCompanies.this,message,Toast.LENGTH_SHORT).show();

                            }

                        }else if (response.code() >= 500){
                            Toast.makeText(GeneralFacilitiesCompanies.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else{
                            Toast.makeText(GeneralFacilitiesCompanies.this,getResources().getString(R.string.pleaseTryagain),Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onFailure(Call<InquiryResponse> call, Throwable t) {
                        addFav.setClickable(true);
                        loadingDialog.dialog.dismiss();

                        // A timeout gets the connection message, ServerError the error message,
                        // and any other failure a generic retry message.
                        if(t instanceof SocketTimeoutException) {
                            Toast.makeText(GeneralFacilitiesCompanies.this,getResources().getString(R.string.notConnect),Toast.LENGTH_LONG).show();
                        }else if (t instanceof ServerError ){
                            Toast.makeText(GeneralFacilitiesCompanies.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(GeneralFacilitiesCompanies.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }

                    }
                });

    }

    /**
     * Receives the picked service's id and name through
     * ServiceSelectListener.ServiceClickListener, the interface this activity hands to the
     * adapter.
     */
    @Override
    public void onServiceSelected(String id, String tookeenName) {

        Intent intent=new Intent( this, GeneralFacilitiesEnquiry.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // These keys must match the ones GeneralFacilitiesEnquiry reads: title, serviceID, billsID
        // and billsName.
        intent.putExtra("title",tookeenName);
        intent.putExtra("serviceID",id);
        intent.putExtra("billsID",billsId);
        intent.putExtra("billsName",billsName);
        startActivity(intent);

    }
}
