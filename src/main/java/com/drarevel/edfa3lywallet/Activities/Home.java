/*
 * Builds the agent's main screen: a navigation drawer with four fixed expandable menu groups, a
 * two-column grid of payment-service tiles, and a header with name, agent number and credit
 * balance taken from SessionManager. Tiles come from privilege strings stored in the
 * "pref_privilage" preferences, and a category is hidden only when the number of its privileges
 * marked false hits an exact total. When online, onCreate builds the Retrofit service and starts
 * the balance, communication-data and privilege requests. loadCredit needs serviceApi set first,
 * so offline it does nothing. Tile taps arrive at onCategoryClick, which opens the matching
 * category activity through openActivity.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.adapter.ExpandableMenuAdapter;
import app.home.listeners.ExitConfirmListener;
import app.home.listeners.HomeChildClickListener;
import app.home.listeners.HomeConnectButtonListener;
import app.home.listeners.HomeDrawerClickListener;
import app.home.listeners.HomeGroupClickListener;
import app.home.listeners.HomeNotificationsListener;
import app.home.listeners.HomePrivilegesCallback;
import app.home.listeners.HomeProfileListener;
import app.home.listeners.HomeServicesCallback;
import app.client.core.models.ChildItem;
import app.wallet.main.model.ServiceItem;
import app.info.AppInfo;
import app.info.CommunicationResponse;
import app.wallet.main.model.response.AccountDataResponse;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards.ChargeCardsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Donations;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Games.GamesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities.GeneralFacilitesCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills.MobileBillsCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the CategoryAdapter's click listener once onCreate assigns it to the adapter, so tile
 * taps come back to onCategoryClick.
 */
public class Home extends BaseActivity implements CategoryAdapter.CategoryClickListener {

    /**
     * Views and state are public, so the listener and callback objects built with this activity
     * can reach them.
     */
    public ImageView refreshButton, menuButton, notifyButton, userImage;
    public TextView creditView, pointsView, versionView, centerNumView, userNameView;
    public RecyclerView recycleHome;
    public DrawerLayout drawerLayout;
    public ExpandableListView menuList;

    /**
     * Filled from SessionManager in onCreate and sent with every request here.
     * createApplicationPrivilege takes the token first, while the other two calls take the agent
     * number first.
     */
    public String centerNumber, sessionToken, userName;
    public ServiceApi serviceApi;

    public SessionManager prefs;
    public LoadingDialog loadingDialog;

    public List<ChildItem> groups = new ArrayList<>();
    public HashMap<ChildItem, List<ChildItem>> listDatas = new HashMap<>();

    /**
     * Counts, per category, the privileges marked false. The loop in onCreate fills them, and the
     * checks after it compare them with fixed totals to decide which tiles appear. gamesCount
     * starts at 0 as an int field default.
     */
    public int gamesCount, evriZaCount = 0, shippingCount = 0,
            billsCount = 0, mobileBillsCount = 0,
            generalFacilitiesCount = 0, onlinePaymentCount = 0, donationsCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        refreshButton = findViewById(R.id.refreshCredit);
        creditView = findViewById(R.id.creditHome);
        recycleHome = findViewById(R.id.recycle_home);
        drawerLayout = findViewById(R.id.drawerLayout);
        userNameView = findViewById(R.id.userNameHeader);
        pointsView = findViewById(R.id.points);
        userImage = findViewById(R.id.imgUserHeader);
        menuList = findViewById(R.id.expandableListView);
        centerNumView = findViewById(R.id.centerNum);
        versionView = findViewById(R.id.versionNum);
        notifyButton = findViewById(R.id.notfy);
        menuButton = findViewById(R.id.menu);

        // SessionManager is created before the header is filled, because its key, agent id and
        // name feed both the views and the requests.
        prefs = new SessionManager(Home.this);
        sessionToken = prefs.getSecretKey();
        centerNumber = prefs.getAgentId();
        userName = prefs.getCenterName();
        userNameView.setText(userName);
        centerNumView.setText(centerNumber);
        versionView.setText("V.8.0");

        // Groups and their child lists are built in a fixed order, and the adapter receives groups
        // as one ordered list together with the map.
        ChildItem group1 = new ChildItem(getResources().getString(R.string.reports),
                true, true, R.drawable.services);
        groups.add(group1);
        List<ChildItem> child1 = new ArrayList<>();
        child1.add(new ChildItem(getResources().getString(R.string.new_report), false, false, R.drawable.reports));
        child1.add(new ChildItem(getResources().getString(R.string.report_day), false, false, R.drawable.search));
        child1.add(new ChildItem(getResources().getString(R.string.view_receipts), false, false, R.drawable.view));
        child1.add(new ChildItem(getResources().getString(R.string.showTicket), false, false, R.drawable.view_ticket));
        child1.add(new ChildItem(getResources().getString(R.string.collected_commission), false, false, R.drawable.commission));
        child1.add(new ChildItem(getResources().getString(R.string.dailyCredit), false, false, R.drawable.credit));
        child1.add(new ChildItem(getResources().getString(R.string.returnedReport), false, false, R.drawable.reports));
        // Every group here is built with expandable true, so each one gets its child list.
        // listDatas is keyed by the same ChildItem instances that go into groups, so a group must
        // be added to both as one object.
        if (group1.expandable == true) {
            listDatas.put(group1, child1);
        }
        ChildItem group2 = new ChildItem(getResources().getString(R.string.serviceSeller),
                true, true, R.drawable.services);
        groups.add(group2);
        List<ChildItem> child2 = new ArrayList<>();
        child2.add(new ChildItem(getResources().getString(R.string.Credit_transfer), false, false, R.drawable.transfer_money));
        child2.add(new ChildItem(getResources().getString(R.string.credit_agent), false, false, R.drawable.search));
        child2.add(new ChildItem(getResources().getString(R.string.createCenter), false, false, R.drawable.add));
        child2.add(new ChildItem(getResources().getString(R.string.upload_receipts), false, false, R.drawable.upload_gray));
        child2.add(new ChildItem(getResources().getString(R.string.Open_new_ticket), false, false, R.drawable.open_ticket));

        if (group2.expandable == true) {
            listDatas.put(group2, child2);
        }
        ChildItem group3 = new ChildItem(getResources().getString(R.string.settings),
                true, true, R.drawable.services);
        groups.add(group3);
        List<ChildItem> child3 = new ArrayList<>();
        child3.add(new ChildItem(getResources().getString(R.string.change_password), false, false, R.drawable.key));
        child3.add(new ChildItem(getResources().getString(R.string.change_language), false, false, R.drawable.change_lan));
        child3.add(new ChildItem(getResources().getString(R.string.change_type), false, false, R.drawable.print));
        if (group3.expandable == true) {
            listDatas.put(group3, child3);
        }
        ChildItem group4 = new ChildItem(getResources().getString(R.string.other),
                true, true, R.drawable.services);
        groups.add(group4);
        List<ChildItem> child4 = new ArrayList<>();
        child4.add(new ChildItem(getResources().getString(R.string.send_myPlace), false, false, R.drawable.send));
        child4.add(new ChildItem(getResources().getString(R.string.nearest_points_sale), false, false, R.drawable.placeholder));

        if (group4.expandable == true) {
            listDatas.put(group4, child4);
        }

        // The adapter is created only after all four groups and child lists are filled, because it
        // is handed these same list and map objects.
        ExpandableMenuAdapter expandableListAdapter = new ExpandableMenuAdapter(this, groups, listDatas);
        menuList.setAdapter(expandableListAdapter);
        menuList.setOnGroupClickListener(new HomeGroupClickListener(this));

        menuList.setOnChildClickListener(new HomeChildClickListener(this));
        ArrayList<ServiceItem> serviceItems = new ArrayList<>();
        // Privileges are read as a string set from this preferences file and key. If none is
        // stored, arrPrivileges stays empty, every count stays 0 and all eight tiles are shown.
        SharedPreferences priveliges_sp = getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);
        Set<String> set = priveliges_sp.getStringSet("arr_priviliage", null);
        ArrayList<String> arrPrivileges = new ArrayList<>();
        if (set != null)
            arrPrivileges = new ArrayList<>(set);

        String myVar;
        // Each entry is split into its non-digit text and its digits. For example, "false37" gives
        // myVar "false" and number "37", which adds 1 to evriZaCount. An entry whose text is not
        // exactly "false" adds to no count.
        for (int i = 0; i < arrPrivileges.size(); i++) {
            myVar = "";
            String myStrPrivi = arrPrivileges.get(i);
            // keep only the non-digit part, e.g. "true" / "false"
            for (int j = 0; j < myStrPrivi.length(); j++) {
                if (!Character.isDigit(myStrPrivi.charAt(j))) {
                    myVar += myStrPrivi.charAt(j);
                }
            }

            // Digits are joined in order wherever they appear and compared as text, so "037" does
            // not equal "37".
            String number = arrPrivileges.get(i).replaceAll("[^0-9]", "");

            // Each if is tested on its own, but no number appears in more than one list, so an
            // entry adds to at most one count.
            if ((number.equals("7") || number.equals("37") || number.equals("38") || number.equals("39")) && myVar.equals("false")) {
                evriZaCount += 1;
            }

            if ((number.equals("292") || number.equals("291") || number.equals("350")) && myVar.equals("false")) {
                shippingCount += 1;
            }

            if ((number.equals("4") || number.equals("6") || number.equals("5") || number.equals("71") || number.equals("109")) && myVar.equals("false")) {
                mobileBillsCount += 1;
            }

            if (((number.equals("1") || number.equals("195") || number.equals("2") || number.equals("31")) || (number.equals("129") ||
                    number.equals("126") || number.equals("289") || number.equals("211") || number.equals("35"))) && myVar.equals("false")) {
                billsCount += 1;
            }

            if ((number.equals("25") || number.equals("232") || number.equals("234")) && myVar.equals("false")) {
                generalFacilitiesCount += 1;
            }

            if ((number.equals("75") || number.equals("326") || number.equals("74") || number.equals("73") || number.equals("236") ||
                    number.equals("237") || number.equals("239") || number.equals("248") || number.equals("253") || number.equals("254") ||
                    number.equals("257") || number.equals("348") || number.equals("346") || number.equals("347")) && myVar.equals("false")) {
                onlinePaymentCount += 1;
            }

            if ((number.equals("249") || number.equals("250") || number.equals("251") || number.equals("354") ||
                    number.equals("355") || number.equals("358") || number.equals("359") || number.equals("349") ||
                    number.equals("127")) && myVar.equals("false")) {
                gamesCount += 1;
            }

            // The empty-string case matches an entry with no digits at all, so a bare "false" also
            // adds to donationsCount.
            if ((number.equals("29") || number.equals("30") || number.equals("28") || number.equals("169") ||
                    number.equals("170") || number.equals("171") || number.equals("172") || number.equals("173") || number.equals("174")
                    || number.equals("175") || number.equals("176") || number.equals("177") || number.equals("178") ||
                    number.equals("179") || number.equals("180") || number.equals("181") || number.equals("182")
                    || number.equals("")) && myVar.equals("false")) {
                donationsCount += 1;
            }

        }

        // A tile is dropped only when its count equals the listed total exactly. For example, if
        // all four of 7, 37, 38 and 39 are stored as false, evriZaCount is 4 and Air charging is
        // left out. Any other count, lower or higher, keeps the tile.
        if (evriZaCount != 4) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.Air_charging), R.drawable.evriza));
        }

        if (shippingCount != 3) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.Shipping_Cards), R.drawable.cards));
        }

        if (mobileBillsCount != 5) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.mobile_bills), R.drawable.mobilephone));
        }

        if (billsCount != 9) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.bills), R.drawable.tickets));
        }

        if (generalFacilitiesCount != 3) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.generalFacilites), R.drawable.lamp));
        }

        if (onlinePaymentCount != 14) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.onlinePayment), R.drawable.online_pay));


        }

        if (gamesCount != 9) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.games), R.drawable.gamepad));
        }

        if (donationsCount != 28) {
            serviceItems.add(new ServiceItem(getResources().getString(R.string.Donations), R.drawable.donations));
        }

        // Two columns with vertical scrolling, so the tiles fill the grid row by row in the order
        // they were added above.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleHome.setLayoutManager(mLayoutManager);

        CategoryAdapter adapterService = new CategoryAdapter(serviceItems);
        recycleHome.setAdapter(adapterService);
        // The click listener is set through a field after the adapter is attached to the
        // RecyclerView.
        adapterService.clickListener = Home.this;

        // serviceApi is created only when the connectivity check passes. Offline it stays null, so
        // every later loadCredit call, including the one from onResume, returns without a request.
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {
            serviceApi = RetrofitClient.getInstance().createService();
            // A from value of 0 means no loading dialog is involved, so a failed request here
            // leaves the views as they are and shows nothing.
            loadCredit(0);
            Call<CommunicationResponse> callServices = serviceApi.getCommunicationData(centerNumber, sessionToken);
            // The communication-data and privilege calls run asynchronously and may finish in
            // either order. Each callback is given this activity.
            callServices.enqueue(new HomeServicesCallback(this));
            serviceApi.createApplicationPrivilege(sessionToken, centerNumber).enqueue(new HomePrivilegesCallback(this));

        } else {
            Toast.makeText(Home.this, getResources().getString(R.string.notConnect_internet), Toast.LENGTH_SHORT).show();
        }

        // Click listeners are attached last, and each one is built with this activity.
        menuButton.setOnClickListener(new HomeDrawerClickListener(this));

        refreshButton.setOnClickListener(new HomeConnectButtonListener(this));

        notifyButton.setOnClickListener(new HomeNotificationsListener(this));

        userImage.setOnClickListener(new HomeProfileListener(this));
    }

    /**
     * Pass 1 only when loadingDialog has been assigned and shown, since it is dismissed here and
     * never set in this class. Unsuccessful responses, empty bodies and failures leave the views
     * unchanged; with 1 they close the dialog and show an error.
     */
    public final void loadCredit(int from) {
        // Covers the offline case from onCreate, where serviceApi is never created.
        if (serviceApi == null) {
            return;
        }
        Call<AccountDataResponse> callPinfo = serviceApi.getAccountData(centerNumber, sessionToken);
        callPinfo.enqueue(new Callback<AccountDataResponse>() {
            @Override
            public void onResponse(Call<AccountDataResponse> call, Response<AccountDataResponse> response) {
                if (response.isSuccessful()
                        && response.body() != null) {

                    // Inside a successful response, a message equal to "tookeen not found" logs
                    // the session out and restarts at Login with a cleared task. Any other message
                    // shows an error toast. The balance is written only when something in this try
                    // block throws.
                    try {
                        if (response.body().getMessage().equals("tookeen not found")) {
                            prefs.logout();
                            Intent iDolog = new Intent(Home.this, Login.class);
                            iDolog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(iDolog);
                        } else {
                            Toast.makeText(Home.this, "there exists error", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // no message in the response: it carries the credit
                        String creditAmount = response.body().getBalance();
                        // One balance string goes to both the credit view and the points view and
                        // is also saved through setCreditBalance.
                        creditView.setText(creditAmount);
                        pointsView.setText(creditAmount);
                        prefs.setCreditBalance(creditAmount);
                    }

                    // Reached after both branches of the try, including the logout path, so a
                    // successful response always closes the dialog when from is 1.
                    if (from == 1) {
                        loadingDialog.dialog.dismiss();
                    }
                } else if (from == 1) {
                    loadingDialog.dialog.dismiss();
                    Toast.makeText(Home.this, "there exists error", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AccountDataResponse> call, Throwable t) {
                // When from is 0 a network failure is ignored, and the last balance shown stays on
                // screen.
                if (from == 1) {
                    loadingDialog.dialog.dismiss();
                    Toast.makeText(Home.this, "there exists error", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {

        // Only request code 600 is handled here. A denied request, or a cancelled one with an
        // empty grantResults, is only logged.
        if (requestCode == 600) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                // permission was not granted
                Log.e("** permision", "can't take it");
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Pressing back does not leave the screen directly: it asks for confirmation. Only the
        // positive button acts, through ExitConfirmListener, while the negative button just closes
        // the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        String exitTitle = getResources().getString(R.string.exit);
        builder.setTitle(exitTitle);
        String are_sure = getResources().getString(R.string.are_sure);
        builder.setMessage(are_sure);
        builder.setPositiveButton(getResources().getString(R.string.yes), new ExitConfirmListener(this));
        builder.setNegativeButton(getResources().getString(R.string.no), null);

        AlertDialog dialog = builder.show();

        // getButton returns the dialog's buttons only after the dialog has been shown, which is
        // why the styling comes after builder.show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                getResources().getColor(R.color.white2));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                getResources().getColor(R.color.white2));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setBackgroundResource(R.drawable.button);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setBackgroundResource(R.drawable.button);
        // One LayoutParams object, wrap-content with a 10-pixel left margin, is shared by both
        // buttons.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        ll.setMargins(10, 0, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setLayoutParams(ll);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setLayoutParams(ll);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so on a fresh start the balance is requested twice. When
        // the user comes back from another screen, it refreshes the header balance.
        loadCredit(0);
    }

    /**
     * This uses the clear-task and clear-top flags.
     */
    public final void openActivity(Class claz) {
        // Called from onCategoryClick with a category activity class. Home does not call finish
        // here.
        Intent i = new Intent(Home.this, claz);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onCategoryClick(String name) {
        // Tile names are matched against the same resource strings used to build serviceItems, so
        // the labels and the matching stay in step. A name that matches none of the eight opens
        // nothing.
        if (name.equals(getResources().getString(R.string.Air_charging))) {
            openActivity(EvriZaCategory.class);
        } else if (name.equals(getResources().getString(R.string.Shipping_Cards))) {
            openActivity(ChargeCardsCategory.class);
        } else if (name.equals(getResources().getString(R.string.bills))) {
            openActivity(InternetBillsCategories.class);
        } else if (name.equals(getResources().getString(R.string.mobile_bills))) {
            openActivity(MobileBillsCategory.class);
        } else if (name.equals(getResources().getString(R.string.generalFacilites))) {
            openActivity(GeneralFacilitesCategory.class);
        } else if (name.equals(getResources().getString(R.string.onlinePayment))) {
            openActivity(CategoryOnlinePayment.class);
        } else if (name.equals(getResources().getString(R.string.Donations))) {
            openActivity(Donations.class);
        } else if (name.equals(getResources().getString(R.string.games))) {
            openActivity(GamesCategory.class);
        }
    }

    public final void saveCompanyInfo(ArrayList<AppInfo> data) {
        // Reads only the first element, so data must hold at least one, or get(0) throws
        // IndexOutOfBoundsException. The two values are stored under "Phone" and "TextBelow" in
        // the "companyData" file through two separate asynchronous apply calls.
        String phone = data.get(0).getCustomerServiceNumber();
        String text = data.get(0).getTextBelow();
        SharedPreferences servicesSp =
                getSharedPreferences("companyData", Context.MODE_PRIVATE);
        servicesSp.edit().putString("Phone", phone).apply();
        servicesSp.edit().putString("TextBelow", text).apply();

    }
}
