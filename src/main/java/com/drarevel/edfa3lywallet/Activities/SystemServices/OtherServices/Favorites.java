/*
 * Shows the signed-in agent's favorite services as a list and opens the matching payment screen
 * when one is picked. onCreate reads the agent ID and secret key from SessionManager into fields
 * and, when online, calls loadFavorites. loadFavorites fetches the list through RetrofitClient and
 * hands a non-empty result to showFavorites. That method puts a ServiceAdapter, built with this
 * activity, on the RecyclerView. The activity implements the adapter's listener: onServiceSelected
 * maps a service ID to a target screen and its extras, and requestService sends a deleteFavorite
 * request with the same ID and stored credentials. Both requests read userId and authToken, so
 * onCreate must have filled them first.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ServiceAdapter;
import app.location.FavoritesCallback;
import app.location.FavoritesHomeClickListener;
import app.network.RetrofitClient;

import com.android.volley.ServerError;
import app.wallet.main.data.favorites.model.response.FavoriteItem;
import com.services.app.model.user.favorite.list.FavoriteListResponse;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.RenewBundles;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.BeinSportInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.RenewART;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeEtisalatMard;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeOrangeAhsnNas;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeFaka.ChargeVodafoneMard;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Donations;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BTechBill;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.BusinessMen.BusinessMenInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.FinancialTransaction;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.HousingDevelopmentBank;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitiesCompanies;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Gigat.AddGigatEnquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances.InquiryInsurances;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InquiryVodafoneDsl;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsInquiry;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone.LandPhoneBill;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBills;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;
import com.drarevel.edfa3lywallet.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements ServiceAdapter.ServiceSelectListener and passes itself to the adapter in
 * showFavorites, so the adapter can reach onServiceSelected and requestService. The fields are
 * public and are set in onCreate, apart from loadingDialog, which requestService sets.
 */
public class Favorites extends BaseActivity implements ServiceAdapter.ServiceSelectListener {

    /**
     * Toolbar title view. It gets a fixed string resource in onCreate, and no other code here
     * writes to it.
     */
    public TextView titleView;
    public LinearLayout backButton;
    /**
     * Created in onCreate and used for two things: reading the credentials once, and calling
     * logout when the server reports an unknown token or user.
     */
    public SessionManager sessionManager;
    /**
     * Agent ID read once from SessionManager in onCreate. Both getFavoriteList and deleteFavorite
     * send it, so it stays null if either request is made before onCreate runs.
     */
    public String userId;
    /**
     * Secret key read once in onCreate and sent next to userId on every request here. It is not
     * refreshed later, so a key changed elsewhere is only picked up when the activity is created
     * again.
     */
    public String authToken;
    public RecyclerView recyclerView;
    /**
     * Null until the first requestService call. Each online call replaces it with a new
     * LoadingDialog. Nothing in this class dismisses it; the FavoritesCallback built with this
     * activity is what the delete request reports to.
     */
    public LoadingDialog loadingDialog;
    /**
     * Made visible just before loadFavorites in onCreate. Both onResponse and onFailure hide it
     * first, so it ends hidden whichever way the request ends.
     */
    public LinearLayout progressLayout;
    /**
     * Made visible only when a successful response holds zero favorites. Nothing here hides it
     * again, and it stays hidden when the device is offline or the request fails.
     */
    public RelativeLayout emptyLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The BaseActivity setup must run before the layout is set and views are looked up.
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; otherwise those lookups would find nothing
        // and return null.
        setContentView(R.layout.activity_favorites);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.recycleFav);
        progressLayout = findViewById(R.id.layoutProgress);
        emptyLayout = findViewById(R.id.layNoFav);
        titleView.setText(getResources().getString(R.string.favourite));
        // The session is read before the connectivity check because loadFavorites, called just
        // below, needs both credential fields already set.
        sessionManager = new SessionManager(this);
        authToken = sessionManager.getSecretKey();
        userId = sessionManager.getAgentId();

        // When offline, no request is made. The progress layout and the empty layout both stay
        // hidden, so the screen shows only the toast and an empty list, with no automatic retry.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            // Shown before the request is queued so that the spinner covers the whole round trip.
            // The callbacks hide it again.
            progressLayout.setVisibility(View.VISIBLE);
            loadFavorites();
        } else {
            Toast.makeText(this, getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }
        // The back listener is attached whether or not the device is online, so the user can
        // always leave the screen.
        backButton.setOnClickListener(new FavoritesHomeClickListener(this));
    }

    /**
     * Asynchronous: enqueue returns at once, and Retrofit on Android runs the callback on the main
     * thread, which is why the callback can touch views directly. Each call starts a new request;
     * an earlier result is only replaced if a later success calls showFavorites again.
     */
    public final void loadFavorites() {
        RetrofitClient.getInstance()
                .createService()
                .getFavoriteList(userId, authToken)
                .enqueue(new Callback<FavoriteListResponse>() {
                    @Override
                    public void onResponse(Call<FavoriteListResponse> call, Response<FavoriteListResponse> response) {
                        // Hidden before any branch is taken, so every response path, including the
                        // error toasts, ends with the spinner gone. For example, a 503 shows
                        // err_try; a 404, or a 200 with no body, shows pleaseTryagain.
                        progressLayout.setVisibility(View.GONE);
                        // A non-2xx response or an empty body skips the status switch and shows
                        // err_try for a 5xx, else the generic retry message.
                        if (response.isSuccessful() && response.body() != null) {
                            // The status string decides the outcome, not the HTTP code. A 2xx
                            // response can still lead to a logout or an error toast.
                            String status = response.body().getStatus();
                            // A switch on a String compares with equals, so each label must match
                            // the server's text exactly, including case and spacing.
                            switch (status) {
                                case " success":
                                    // Only this branch reads the favorites list; the other
                                    // statuses ignore it.
                                    List<FavoriteItem> favorites = response.body().getFavorites();
                                    // A zero-length list shows the empty-state layout and leaves
                                    // the RecyclerView without an adapter. With three items, for
                                    // example, showFavorites builds an adapter holding those
                                    // three.
                                    if (favorites.size() == 0)
                                        emptyLayout.setVisibility(View.VISIBLE);
                                    else
                                        showFavorites(favorites);
                                    break;

                                // Both statuses share the logout branch by falling through to the
                                // same code.
                                case "tookeen not found":
                                case "user not found":
                                    // Sends the user back to the Login screen when the server does
                                    // not recognize the stored credentials.
                                    Intent intent = new Intent(Favorites.this, Login.class);
                                    // NEW_TASK together with CLEAR_TASK starts Login in a fresh
                                    // task, so Back from Login does not return to this screen or
                                    // any earlier one.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // The session is cleared after the Login launch is queued. The
                                    // stored credentials are gone before the user can sign in
                                    // again.
                                    sessionManager.logout();
                                    break;

                                // Any other status is shown to the user word for word as a toast,
                                // and the list is left untouched.
                                default:
                                    Toast.makeText(Favorites.this, status, Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() >= 500)
                            Toast.makeText(Favorites.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(Favorites.this, getResources().getText(R.string.pleaseTryagain), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(Call<FavoriteListResponse> call, Throwable t) {
                        // A transport failure, such as no route or a timeout, never reaches
                        // onResponse, so the spinner is also hidden here.
                        progressLayout.setVisibility(View.GONE);
                        // A socket timeout gets the notConnect message. Other throwable types fall
                        // through to the later branches, and the last one shows try_again.
                        if (t instanceof java.net.SocketTimeoutException)
                            Toast.makeText(Favorites.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        else if (t instanceof ServerError)
                            Toast.makeText(Favorites.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        else
                            Toast.makeText(Favorites.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Builds a new adapter and a new layout manager on every call, replacing whatever the
     * RecyclerView held before rather than updating it.
     */
    public final void showFavorites(List<FavoriteItem> iteams) {
        // The activity passes itself, which is also what lets the adapter call back into the
        // listener methods below.
        ServiceAdapter adapter = new ServiceAdapter(this, iteams);
        // Vertical and not reversed, so items appear top to bottom in the order the server
        // returned them.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Sends a deleteFavorite request for the given ID with the stored agent ID and secret key. The
     * response goes to a FavoritesCallback that holds this activity. When offline, it only shows a
     * toast and creates no dialog.
     */
    @Override
    public void requestService(String serviceID) {
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            // A new dialog is made on every online call and stored in the field, replacing the
            // earlier reference.
            loadingDialog = new LoadingDialog(this);
            loadingDialog.show(true);
            // The request goes out after the dialog is shown, so the dialog is already visible
            // while the request is in progress.
            RetrofitClient.getInstance().createService().deleteFavorite(serviceID, userId, authToken).enqueue(new FavoritesCallback(this));
        } else
            Toast.makeText(this, getResources().getText(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses two launch styles. Cases that need extras or special flags build and start their own
     * Intent inside the switch. Cases that need none only set activityClass, and the launch
     * happens after the switch through openActivity. An ID that matches no case starts nothing and
     * shows no message.
     */
    @Override
    public void onServiceSelected(String serviceID) {
        // Stays null unless a class-only case sets it. The check after the switch relies on that,
        // so each selection starts at most one screen.
        Class activityClass = null;
        // Reused by every case that builds its own Intent. It is never read after the switch.
        Intent intent = null;

        switch (serviceID) {
            // These four IDs all open EvriZa and differ only by "key". Note the mapping: 7 to
            // 1, 37 to 2, 39 to 3 and 38 to 4, so the order of the keys does not follow the order
            // of the IDs.
            case "7":
                // The EvriZa cases add no task flags, unlike most cases below.
                intent = new Intent(Favorites.this, EvriZa.class);
                intent.putExtra("key", 1);
                startActivity(intent);
                break;
            case "37":
                intent = new Intent(Favorites.this, EvriZa.class);
                intent.putExtra("key", 2);
                startActivity(intent);
                break;
            case "39":
                intent = new Intent(Favorites.this, EvriZa.class);
                intent.putExtra("key", 3);
                startActivity(intent);
                break;
            case "38":
                intent = new Intent(Favorites.this, EvriZa.class);
                intent.putExtra("key", 4);
                startActivity(intent);
                break;

            // The three charge-card IDs carry no extras, so they go through activityClass and pick
            // up openActivity's flags.
            case "291":/// Vodafone Card
                activityClass = ChargeVodafoneMard.class;
                break;

            case "350":/// Orange Card
                activityClass = ChargeOrangeAhsnNas.class;
                break;

            case "292":/// ETisalat Card
                activityClass = ChargeEtisalatMard.class;
                break;

            // The MobileBills IDs 4, 5, 6 and 109 each pass their own ID as the "ServiceID" string
            // extra, with the same CLEAR_TOP and CLEAR_TASK pair that openActivity uses.
            case "4":
                intent = new Intent(Favorites.this, MobileBills.class);
                intent.putExtra("ServiceID", "4");
                // These are the same two flags that openActivity adds, so a MobileBills launch
                // clears the back stack in the same way as a class-only case.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "5":
                intent = new Intent(Favorites.this, MobileBills.class);
                intent.putExtra("ServiceID", "5");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "6":
                intent = new Intent(Favorites.this, MobileBills.class);
                intent.putExtra("ServiceID", "6");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "109":
                intent = new Intent(Favorites.this, MobileBills.class);
                intent.putExtra("ServiceID", "109");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // No extras are needed, so only the class is recorded for the launch after the switch.
            case "1":  /// Land Phone
                activityClass = LandPhoneBill.class;
                break;

            // The internet-bill IDs 195, 2, 31, 126, 289 and 211 all open InternetBillsInquiry
            // with a "ServiceID" string and a "title" taken from string resources.
            case "195": /// New We


                intent = new Intent(Favorites.this, InternetBillsInquiry.class);
                intent.putExtra("ServiceID", "195");
                intent.putExtra("title", getResources().getString(R.string.newWe));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "2": //// Etisalat KH

                intent = new Intent(Favorites.this, InternetBillsInquiry.class);
                intent.putExtra("ServiceID", "2");
                intent.putExtra("title", getResources().getString(R.string.etislat_kh));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;

            // Here the "ServiceID" extra is not the matched ID: selecting "31" sends "8" to
            // InternetBillsInquiry.
            case "31": // Link .NET
                intent = new Intent(Favorites.this, InternetBillsInquiry.class);
                intent.putExtra("ServiceID", "8");
                intent.putExtra("title", getResources().getString(R.string.linkdotnet));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // Uses the same extra keys as the InternetBillsInquiry group but opens
            // InquiryVodafoneDsl instead.
            case "129":
                intent = new Intent(Favorites.this, InquiryVodafoneDsl.class);
                intent.putExtra("ServiceID", "129");
                intent.putExtra("title", getResources().getString(R.string.vodDsl));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "126": // ADSL Noor

                intent = new Intent(Favorites.this, InternetBillsInquiry.class);
                intent.putExtra("ServiceID", "126");
                intent.putExtra("title", getResources().getString(R.string.adsl_nor));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "289":

                intent = new Intent(Favorites.this, InternetBillsInquiry.class);
                intent.putExtra("ServiceID", "289");
                intent.putExtra("title", getResources().getString(R.string.internetEgypt));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "211":
                intent = new Intent(Favorites.this, InternetBillsInquiry.class);
                intent.putExtra("ServiceID", "211");
                intent.putExtra("title", getResources().getString(R.string.alfager));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // Like the charge cards, this case has no extras and is launched through openActivity.
            case "35":

                activityClass = AddGigatEnquiry.class;

                break;

            // GeneralFacilitiesCompanies reads "billsID" and "billsName" rather than the ServiceID
            // and title keys used above. The three utility IDs 25, 234 and 232 differ only in the
            // ID and the name resource.
            case "25":
                intent = new Intent(Favorites.this, GeneralFacilitiesCompanies.class);
                intent.putExtra("billsID", "25");
                intent.putExtra("billsName", getResources().getString(R.string.electricity_Bills));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;
            case "234":

                intent = new Intent(Favorites.this, GeneralFacilitiesCompanies.class);
                intent.putExtra("billsID", "234");
                intent.putExtra("billsName", getResources().getString(R.string.waterBills));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;

            case "232":
                intent = new Intent(Favorites.this, GeneralFacilitiesCompanies.class);
                intent.putExtra("billsID", "232");
                intent.putExtra("billsName", getResources().getString(R.string.gasBills));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;


            // FinancialTransaction reads a lowercase "serviceID" key. Extra keys are
            // case-sensitive, so it would not see a "ServiceID" value. The IDs 75, 326, 73 and 74
            // each pass their own ID.
            case "75":

                intent = new Intent(Favorites.this, FinancialTransaction.class);
                intent.putExtra("serviceID", "75");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;
            case "326":
                intent = new Intent(Favorites.this, FinancialTransaction.class);
                intent.putExtra("serviceID", "326");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "73":

                intent = new Intent(Favorites.this, FinancialTransaction.class);
                intent.putExtra("serviceID", "73");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;

            case "74":

                intent = new Intent(Favorites.this, FinancialTransaction.class);
                intent.putExtra("serviceID", "74");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;
            // No extras are needed, so the launch is deferred to openActivity.
            case "236":   // BTech.
                activityClass = BTechBill.class;
                break;

            // EnquiryOnlinePayment gets "serviceID", "serviceName" and a boolean "containList".
            // The flag is true only for 253, 254 and 257, and false for 237, 239, 248, 348, 455
            // and 454.
            case "237":  ///// Vezeeta

                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "237");
                intent.putExtra("serviceName", getResources().getString(R.string.vezeeta));
                intent.putExtra("containList", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "239": ///// Fawray

                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "239");
                intent.putExtra("serviceName", getResources().getString(R.string.fawryPay));
                intent.putExtra("containList", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "248": ///// Wafarha

                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "248");
                intent.putExtra("serviceName", getResources().getString(R.string.wafrhaCom));
                intent.putExtra("containList", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "253": ///// Skype Wallet

                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "253");
                intent.putExtra("serviceName", getResources().getString(R.string.skype));
                intent.putExtra("containList", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "254": ///// Google Play
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "254");
                intent.putExtra("serviceName", getResources().getString(R.string.googlePlay));
                intent.putExtra("containList", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "257": ///// iTunes
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "257");
                intent.putExtra("serviceName", getResources().getString(R.string.itones));
                intent.putExtra("containList", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "348": ///// OLX
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "348");
                intent.putExtra("serviceName", getResources().getString(R.string.olx));
                intent.putExtra("containList", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;


            // Unlike the other EnquiryOnlinePayment cases, 346 and 347 put no "containList" extra,
            // so the target sees whatever default it reads for a missing boolean.
            case "346":    /// Uber Partners
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "346");
                intent.putExtra("serviceName", getResources().getString(R.string.depositUberpartners));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "347":   ///// Uber Bus

                // Here the flags are added before the extras. The order has no effect, because all
                // of them are set before startActivity.
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("serviceID", "347");
                intent.putExtra("serviceName", getResources().getString(R.string.uberBusDues));
                startActivity(intent);

                break;

            // The game IDs 249, 250, 251, 354, 355, 358 and 359 all open GamesEnquiry with a
            // lowercase "serviceID" and "serviceName".
            case "249": /// Croos Fire
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("serviceID", "249");
                intent.putExtra("serviceName", getResources().getString(R.string.crossFire));
                startActivity(intent);

                break;

            case "250": // Wolf Team
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.putExtra("serviceID", "250");
                intent.putExtra("serviceName", getResources().getString(R.string.wolfteam));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "251":// Concer
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.putExtra("serviceID", "251");
                intent.putExtra("serviceName", getResources().getString(R.string.concer));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "354":///// PUBG
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.putExtra("serviceID", "354");
                intent.putExtra("serviceName", getResources().getString(R.string.pubg));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            case "355": /// Silk
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.putExtra("serviceID", "355");
                intent.putExtra("serviceName", getResources().getString(R.string.SilkRoad));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "358": /// Steam
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.putExtra("serviceID", "358");
                intent.putExtra("serviceName", getResources().getString(R.string.SteamWallet));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "359":   ////// Free Fire
                intent = new Intent(Favorites.this, GamesEnquiry.class);
                intent.putExtra("serviceID", "359");
                intent.putExtra("serviceName", getResources().getString(R.string.FreeFire));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                break;

            // Both channel screens, here and at 349, take no extras and go through openActivity.
            case "127":
                activityClass = BeinSportInquiry.class;
                break;

            case "349":
                activityClass = RenewART.class;
                break;

            // Donations reads "ServiceId", with a lowercase d, plus "ServiceName" and a boolean
            // "hasChildren". That flag is true only for IDs 178 through 181; every other donation
            // case here passes false.
            case "28":  // Food Bank
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "28");
                intent.putExtra("ServiceName", getResources().getString(R.string.Food_Bank_donations));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;

            case "29":      // Long live Egypt
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "29");
                intent.putExtra("ServiceName", getResources().getString(R.string.Donations_Long_live_Egypt));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;

            case "30":     //  Bait Zakah
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "30");
                intent.putExtra("ServiceName", getResources().getString(R.string.Donations_Beit_Zakah));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);


                break;

            case "169":

                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "169");
                intent.putExtra("ServiceName", getResources().getString(R.string.hospital_25));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "170":

                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "170");
                intent.putExtra("ServiceName", getResources().getString(R.string.hospital_500));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "171":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "171");
                intent.putExtra("ServiceName", getResources().getString(R.string.oncology_institute));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "172":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "172");
                intent.putExtra("ServiceName", getResources().getString(R.string.ammar_land));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;


            case "173":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "173");
                intent.putExtra("ServiceName", getResources().getString(R.string.abo_rayash));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "174":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "174");
                intent.putExtra("ServiceName", getResources().getString(R.string.zewail_city));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "175":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "175");
                intent.putExtra("ServiceName", getResources().getString(R.string.hospital_ainShams));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "176":

                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "176");
                intent.putExtra("ServiceName", getResources().getString(R.string.liver_foundation));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "177":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "177");
                intent.putExtra("ServiceName", getResources().getString(R.string.nour_foundation));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "178":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "178");
                intent.putExtra("ServiceName", getResources().getString(R.string.magdyYaqoub_foundation));
                // One of the four donation IDs that pass hasChildren true; the others are 179, 180
                // and 181.
                intent.putExtra("hasChildren", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "179":

                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "179");
                intent.putExtra("ServiceName", getResources().getString(R.string.bank_alshefa));
                intent.putExtra("hasChildren", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "180":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "180");
                intent.putExtra("ServiceName", getResources().getString(R.string.resla_club));
                intent.putExtra("hasChildren", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "181":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "181");
                intent.putExtra("ServiceName", getResources().getString(R.string.masr_al5eer));
                intent.putExtra("hasChildren", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "182":
                intent = new Intent(Favorites.this, Donations.class);
                intent.putExtra("ServiceId", "182");
                intent.putExtra("ServiceName", getResources().getString(R.string.oncology_institute_777));
                intent.putExtra("hasChildren", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // These two IDs, and 454 below, use the same EnquiryOnlinePayment extras as the
            // earlier group, with containList false.
            case "455":
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "455");
                intent.putExtra("serviceName", getResources().getString(R.string.cashU));
                intent.putExtra("containList", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "454":
                intent = new Intent(Favorites.this, EnquiryOnlinePayment.class);
                intent.putExtra("serviceID", "454");
                intent.putExtra("serviceName", getResources().getString(R.string.valu));
                intent.putExtra("containList", false);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // InquiryInsurances reads "ServiceName" and "ServiceID". The insurance IDs 327, 220
            // and 461 differ only in the ID and the name resource.
            case "327":
                intent = new Intent(Favorites.this, InquiryInsurances.class);
                intent.putExtra("ServiceName", getResources().getString(R.string.masrInsuranceAlhya));
                intent.putExtra("ServiceID", "327");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "220":
                intent = new Intent(Favorites.this, InquiryInsurances.class);
                intent.putExtra("ServiceName", getResources().getString(R.string.InsurancesAllianz));
                intent.putExtra("ServiceID", "220");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "461":
                intent = new Intent(Favorites.this, InquiryInsurances.class);
                intent.putExtra("ServiceName", getResources().getString(R.string.suezCanalLifeInsurance));
                intent.putExtra("ServiceID", "461");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // BusinessMenInquiry takes the same two keys as the insurance screens. Only the IDs
            // 463 and 464 reach it.
            case "463":
                intent = new Intent(Favorites.this, BusinessMenInquiry.class);
                intent.putExtra("ServiceID", "463");
                intent.putExtra("ServiceName", getResources().getString(R.string.alexandriaBusinessmen));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case "464":
                intent = new Intent(Favorites.this, BusinessMenInquiry.class);
                intent.putExtra("ServiceID", "464");
                intent.putExtra("ServiceName", getResources().getString(R.string.dakahliaBusinessmen));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // No extras are passed, yet the Intent is built inline with the same two flags that
            // openActivity would add, so the effect is the same as a class-only case.
            case "462":
                intent = new Intent(Favorites.this, HousingDevelopmentBank.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            // RenewBundles gets a "ServiceID" extra but, like EvriZa, no task flags.
            case "605":
                intent = new Intent(Favorites.this, RenewBundles.class);
                intent.putExtra("ServiceID", "605");
                startActivity(intent);
                break;
        }


        // Only reached with a non-null class after a class-only case. Every Intent-building case
        // leaves activityClass null, so no screen is started twice.
        if (activityClass != null) {
            openActivity(activityClass);
        }


    }

    /**
     * Launches the given class with no extras, adding CLEAR_TOP and CLEAR_TASK so that it matches
     * the flags most inline cases use. A null class is never passed here, because the only caller
     * checks for null first.
     */
    public final void openActivity(Class activityClass) {
        Intent intent = new Intent(this, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
