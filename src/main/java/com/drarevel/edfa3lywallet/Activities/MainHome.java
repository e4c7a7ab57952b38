/*
 * Builds the wallet's home screen and routes taps on it to payment screens. onCreate inflates the
 * layout, fills each service row through StringHelper.prepareItems or setupRecyclerView, shows
 * session values cached by SessionManager and builds the drawer's expandable menu. When a network
 * is present it also starts the account-data, communications and privileges requests. Service
 * tiles report their label to onServiceClick, which compares it with string resources in turn and
 * starts the matching screen with its extras. The public fields are shared state that
 * BalanceCallback and the listener classes read and write; refreshBalance needs the serviceApi
 * that onCreate creates.
 */
package com.drarevel.edfa3lywallet.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StringHelper;
import app.adapter.ExpandableMenuAdapter;
import app.wallet.main.adapter.ServiceAdapter;
import app.home.listeners.EvriZaClickListener;
import app.home.listeners.DrawerOpenClickListener;
import app.wallet.main.listeners.ExitDialogListener;
import app.home.listeners.MainChildClickListener;
import app.home.listeners.MainDonationsListener;
import app.home.listeners.MainFacilitiesListener;
import app.home.listeners.MainFavoritesListener;
import app.home.listeners.MainGamesListener;
import app.home.listeners.MainGroupClickListener;
import app.home.listeners.MainInternetBillsListener;
import app.home.listeners.MainNotificationsListener;
import app.home.listeners.MainOnlinePaymentListener;
import app.home.listeners.MainPrivilegesCallback;
import app.home.listeners.MainRefreshListener;
import app.home.listeners.MainServicesCallback;
import app.home.listeners.MobileBillsClickListener;
import app.home.listeners.ProcessesReportsClickListener;
import app.client.core.models.ChildItem;
import app.wallet.main.model.ServiceItem;
import app.info.AppInfo;
import app.info.CommunicationResponse;
import app.wallet.main.model.response.AccountDataResponse;
import com.services.app.model.user.GoldenPointsResponse;
import app.network.RetrofitClient;
import app.network.ServiceApi;
import app.utils.LoadingDialog;
import app.util.NetworkUtils;
import app.wallet.core.utils.SessionManager;

import com.android.volley.ServerError;

import com.drarevel.edfa3lywallet.R;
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

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the OnServiceClickListener of each ServiceAdapter that setupRecyclerView creates, so
 * tile taps from those rows arrive at onServiceClick. Fields are public because helper classes
 * that receive this activity, such as BalanceCallback and the Main* listeners, read and write them
 * directly.
 */
public class MainHome extends BaseActivity implements ServiceAdapter.OnServiceClickListener {

    /**
     * One horizontal row per service category; onCreate fills each row from its own block of
     * ServiceItem entries.
     */
    public RecyclerView evriZaRecycler, mobileRecycler, billsRecycler, generalFacilitiesRecycler, onlinePaymentRecycler, gamesRecycler, donationsRecycler, installmentsRecycler;
    /**
     * Each of these eleven icons gets its own listener class in onCreate, constructed with this
     * activity.
     */
    public ImageView nextEvriZaIcon, nextBillsIcon, nextMobileIcon, nextOnlinePayIcon, nextGamesIcon
            , nextDonationsIcon, refreshIcon, nextFacilitiesIcon, notifyIcon, menuIcon, favIcon;
    /**
     * BalanceCallback rewrites creditText and timeText after a balance reply. userNameText,
     * centerNumberText, versionText and dateText are set once in onCreate, and transactionsText
     * only gets a click listener.
     */
    public TextView creditText, timeText, userNameText, transactionsText, versionText, dateText, centerNumberText;
    /**
     * Copies of session values taken in onCreate. token and centerNumber are the two arguments of
     * every API call this class makes, so they must be loaded before refreshBalance or loadPoints
     * runs.
     */
    public String centerNumber, lastTime, token, userName, creditBalance;
    public DrawerLayout drawerLayout;
    public ExpandableListView expandableList;
    /**
     * Drawer groups in the order they were added; the adapter receives this list together with
     * childrenMap.
     */
    public List<ChildItem> groupList = new ArrayList<>();
    /**
     * Keyed by the parent ChildItem instance itself. Only groups whose expandable flag is true get
     * an entry, so the leaf groups added at the end have none.
     */
    public HashMap<ChildItem, List<ChildItem>> childrenMap = new HashMap<>();
    /**
     * Source of the token, agent id, centre name, cached balance and last refresh time.
     * BalanceCallback also writes the balance and time, and calls logout, through it.
     */
    public SessionManager prefsHelper;
    /**
     * Must hold a dialog before loadPoints or refreshBalance(1) is called, because their callbacks
     * call loadingDialogHolder.dialog.dismiss() without a null check.
     */
    public LoadingDialog loadingDialogHolder;
    /**
     * onCreate sets this only when NetworkUtils reports a connection. refreshBalance calls through
     * it, so after an offline start onCreate leaves it unset.
     */
    public ServiceApi serviceApi;

    /**
     * Static entry that forwards to storeCompanyData on the given activity; the list must contain
     * at least one element.
     */
    public static void saveCompanyData(MainHome home, ArrayList<AppInfo> list) {
        home.storeCompanyData(list);
    }

    /**
     * Sets up the whole screen in one pass: views, service rows, cached session values, drawer
     * menu, network requests and listeners, in that order. The session must be read before the
     * requests, because they send token and centerNumber.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below; until then they return
        // null.
        setContentView(R.layout.activity_main_home);
        //  call ui's
        {
            // Every view used later by this class or its helper listeners is looked up here once.
            // An id missing from activity_main_home leaves its field null.
            evriZaRecycler = findViewById(R.id.recycleEvriZa);
            mobileRecycler = findViewById(R.id.recycleMobile);
            billsRecycler = findViewById(R.id.recycleBills);
            generalFacilitiesRecycler = findViewById(R.id.recycelGeneralFacilities);
            onlinePaymentRecycler = findViewById(R.id.recycleOnlinePayment);
            gamesRecycler = findViewById(R.id.recycelGames);
            donationsRecycler = findViewById(R.id.recycelDonations);
            installmentsRecycler = findViewById(R.id.recycleInstallments);
            refreshIcon = findViewById(R.id.refresh);
            notifyIcon = findViewById(R.id.notify);
            creditText = findViewById(R.id.creditHome);
            transactionsText = findViewById(R.id.transactions);
            timeText = findViewById(R.id.time);
            menuIcon = findViewById(R.id.menu);
            userNameText = findViewById(R.id.userName);
            drawerLayout = findViewById(R.id.drawerLayout);
            expandableList = findViewById(R.id.expandableListView);
            nextEvriZaIcon = findViewById(R.id.nextEvriZa);
            nextBillsIcon = findViewById(R.id.nextBills);
            nextMobileIcon = findViewById(R.id.nextMobile);
            nextDonationsIcon = findViewById(R.id.nextDonations);
            nextOnlinePayIcon = findViewById(R.id.nextOnlinePay);
            nextGamesIcon = findViewById(R.id.nextGames);
            nextFacilitiesIcon = findViewById(R.id.nextFacilities);
            ImageView nextInstallmentsICon = findViewById(R.id.nextInstallments);
            versionText = findViewById(R.id.versionNum);
            dateText = findViewById(R.id.date);
            centerNumberText = findViewById(R.id.CenterNumber);
            favIcon = findViewById(R.id.fav);
        }

        // air charge services
        ArrayList<ServiceItem> itemsList = new ArrayList<>();
        {
            // Each tile label comes from the same string resource that onServiceClick matches
            // against. Changing or reusing a resource therefore changes which branch the tile
            // opens.
            itemsList.add(new ServiceItem(getResources().getString(R.string.ch_vod), R.drawable.logo_vod, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.ch_orange), R.drawable.orangeicon, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.ch_etislat), R.drawable.ittisalat, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.ch_we), R.drawable.we, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.chargeMardVod), R.drawable.logo_vod, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.orangeAhsnNas), R.drawable.orangeicon, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.chargeMardEtisalat), R.drawable.ittisalat, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.flexVodafone), R.drawable.logo_vod, false));
        }
        // prepareItems receives this activity, the filled list and the row's RecyclerView, and its
        // return value becomes itemsList. The next category's entries are appended to that
        // returned list.
        itemsList = StringHelper.prepareItems(this, itemsList, evriZaRecycler);

        // mobile bills services
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.Vodafone_mobile_bill), R.drawable.logo_vod, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.orange_mobile_bill), R.drawable.orangeicon, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.etislat_mobile_bill), R.drawable.ittisalat, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.we_mobile_bill), R.drawable.we, false));
        }

        // Same hand-off for the four mobile bill tiles, into mobileRecycler.
        itemsList = StringHelper.prepareItems(this, itemsList, mobileRecycler);

        // call internet bills
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.land_Phone_Bill), R.drawable.landphone, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.newWe), R.drawable.we, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.etislat_kh), R.drawable.ittisalat, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.linkdotnet), R.drawable.orangeicon, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.vodDsl), R.drawable.logo_vod, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.adsl_nor), R.drawable.noor, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.internetEgypt), R.drawable.internet_egypt, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.alfager), R.drawable.alfagr, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.add_gigat), R.drawable.we, false));


        }
        // The nine internet and landline tiles go to billsRecycler the same way.
        itemsList = StringHelper.prepareItems(this, itemsList, billsRecycler);

        //  generaal facilities
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.electricity_bills), R.drawable.electricity, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.waterBills), R.drawable.water, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.gasBills), R.drawable.fire, false));
        }
        itemsList = StringHelper.prepareItems(this, itemsList, generalFacilitiesRecycler);

        // online paying
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.etisalt_cash), R.drawable.etisalatcash, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.wePay), R.drawable.wepay, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.vodafone_cash), R.drawable.vodcash, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.orange_mone), R.drawable.orangcash, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.bTech), R.drawable.btech, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.vezeeta), R.drawable.vezeta, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.fawryPay), R.drawable.fawry, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.wafrhaCom), R.drawable.wafraha, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.skype), R.drawable.skype, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.googlePlay), R.drawable.google, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.itones), R.drawable.ituns, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.olx), R.drawable.olx, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.depositUberpartners), R.drawable.uber, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.uberBusDues), R.drawable.uberbus, true));
        }
        itemsList = StringHelper.prepareItems(this, itemsList, onlinePaymentRecycler);

        //installments
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.housingDevelopmentBank), R.drawable.devlopmentbank, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.alexandriaBusinessmen), R.drawable.bussinessalex, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.dakahliaBusinessmen), R.drawable.dahlia, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.valu), R.drawable.valu, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.cashU), R.drawable.cashu, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.masrInsuranceAlhya), R.drawable.masralhaya, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.allianzInsurance), R.drawable.allianz, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.suezCanalLifeInsurance), R.drawable.suze, true));

        }
        itemsList = StringHelper.prepareItems(this, itemsList, installmentsRecycler);

        //  Donation
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.Food_Bank_donations), R.drawable.bank_food_egypt, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.Donations_Long_live_Egypt), R.drawable.ta7ya_masr, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.Donations_Beit_Zakah), R.drawable.bank_alzaka, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.hospital_25), R.drawable.hospital_25, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.hospital_500), R.drawable.hospital_500, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.oncology_institute), R.drawable.awram, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.ammar_land), R.drawable.aamar_alard, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.abo_rayash), R.drawable.abo_resh, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.zewail_city), R.drawable.zewail, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.hospital_ainShams), R.drawable.ain_shams, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.liver_foundation), R.drawable.el_kabd, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.nour_foundation), R.drawable.nor, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.magdyYaqoub_foundation), R.drawable.magdy_y3oub, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.bank_alshefa), R.drawable.bank_alshefa, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.resla_club), R.drawable.resala, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.masr_al5eer), R.drawable.masr_al5air, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.oncology_institute_777), R.drawable.hospital_777, true));
        }
        itemsList = StringHelper.prepareItems(this, itemsList, donationsRecycler);

        //  games
        {
            itemsList.add(new ServiceItem(getResources().getString(R.string.crossFire), R.drawable.crossfire, false));
            itemsList.add(new ServiceItem(getResources().getString(R.string.wolfteam), R.drawable.wolfteam, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.concer), R.drawable.concer, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.pubg), R.drawable.pubg, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.SilkRoad), R.drawable.silkroad, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.SteamWallet), R.drawable.steamwallet, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.FreeFire), R.drawable.freefire, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.beinSport), R.drawable.bein, true));
            itemsList.add(new ServiceItem(getResources().getString(R.string.renewART), R.drawable.art, true));

        }
        // The last category calls setupRecyclerView directly instead of prepareItems, and nothing
        // is reassigned because no category follows.
        setupRecyclerView(itemsList, gamesRecycler);

        // prefsHelper must exist before the cached values are read and before refreshBalance,
        // whose callback writes the balance and time through it.
        prefsHelper = new SessionManager(this);
        token = prefsHelper.getSecretKey();
        centerNumber = prefsHelper.getAgentId();
        userName = prefsHelper.getCenterName();
        creditBalance = prefsHelper.getCreditBalance();
        lastTime = prefsHelper.getLastTime();

        // Cached values are shown at once, so the balance and time from the last refresh appear
        // before any network reply replaces them.
        timeText.setText(lastTime);
        userNameText.setText(userName);
        centerNumberText.setText(centerNumber);
        // The version and date labels are fixed literals, not read from package info or the clock.
        versionText.setText("V.8.0");
        dateText.setText("22122022");
        // The cached balance string is displayed as stored, with no formatting.
        creditText.setText(creditBalance);

        //fill expandable list
        {

            // Each drawer group is a ChildItem built from a label, two flags and an icon. addGroup
            // receives groupList and the parent and returns the list its children are added to.
            ChildItem parent1 = new ChildItem(getResources().getString(R.string.reports), true, true, R.drawable.services); // Parent Item
            List<ChildItem> children1 = StringHelper.addGroup(groupList, parent1);

            {
                children1.add(new ChildItem(getResources().getString(R.string.transactions), false, false, R.drawable.white_report));
                children1.add(new ChildItem(getResources().getString(R.string.report_day), false, false, R.drawable.news));
            }

            // Only an expandable parent has its children registered in childrenMap; with the flag
            // false, the children built above would not reach the adapter.
            if (parent1.expandable) {
                childrenMap.put(parent1, children1);
            }


            ChildItem parent2 = new ChildItem(getResources().getString(R.string.services), true, true, R.drawable.services); // Parent Item
            // This services group gets the largest child list, mixing account tools with the
            // payment entries marked below.
            List<ChildItem> children2 = StringHelper.addGroup(groupList, parent2);
            {

                children2.add(new ChildItem(getResources().getString(R.string.upload_receipts), false, false, R.drawable.receipt));
                children2.add(new ChildItem(getResources().getString(R.string.Open_new_ticket), false, false, R.drawable.ticket));
                children2.add(new ChildItem(getResources().getString(R.string.showTicket), false, false, R.drawable.research));
                children2.add(new ChildItem(getResources().getString(R.string.myPoints), false, false, R.drawable.points));
                children2.add(new ChildItem(getResources().getString(R.string.chargeMyAcc), false, false, R.drawable.visa));
                children2.add(new ChildItem(getResources().getString(R.string.view_receipts), false, false, R.drawable.view));
                // Payment screens that no card or tile opens.
                children2.add(new ChildItem(getResources().getString(R.string.adminstrative_services), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.channels), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.Financial_transactions), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.Insurances), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.OneCard), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.cashU), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.evriZaTotal), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.ScholasticExpenses), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.tickets), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.buyNewLine), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.broker), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.reqProduct), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.performa), false, false, R.drawable.services));
                children2.add(new ChildItem(getResources().getString(R.string.companyInvoices), false, false, R.drawable.services));
                // The four card entries use the cards icon; the entries above them use their own
                // icons or the shared services icon.
                children2.add(new ChildItem(getResources().getString(R.string.card_vod), false, false, R.drawable.cards));
                children2.add(new ChildItem(getResources().getString(R.string.card_orange), false, false, R.drawable.cards));
                children2.add(new ChildItem(getResources().getString(R.string.card_etislat), false, false, R.drawable.cards));
                children2.add(new ChildItem(getResources().getString(R.string.card_we), false, false, R.drawable.cards));

            }


            if (parent2.expandable) {
                childrenMap.put(parent2, children2);
            }


            ChildItem parent3 = new ChildItem(getResources().getString(R.string.settings), true, true, R.drawable.services); // Parent Item
            List<ChildItem> children3 = StringHelper.addGroup(groupList, parent3);

            {
                children3.add(new ChildItem(getResources().getString(R.string.change_password), false, false, R.drawable.pass));
                children3.add(new ChildItem(getResources().getString(R.string.change_language), false, false, R.drawable.random));
            }


            if (parent3.expandable) {
                childrenMap.put(parent3, children3);
            }


            ChildItem parent4 = new ChildItem(getResources().getString(R.string.other), true, true, R.drawable.services); // Parent Item
            List<ChildItem> children4 = StringHelper.addGroup(groupList, parent4);
            {
                children4.add(new ChildItem(getResources().getString(R.string.send_myPlace), false, false, R.drawable.send_place));
                children4.add(new ChildItem(getResources().getString(R.string.nearest_points_sale), false, false, R.drawable.pin));
                children4.add(new ChildItem(getResources().getString(R.string.uploadApp), false, false, R.drawable.downloads));
            }


            if (parent4.expandable) {
                childrenMap.put(parent4, children4);
            }


            ChildItem parent5 = new ChildItem(getResources().getString(R.string.technicalSupport), true, true, R.drawable.services); // Parent Item
            List<ChildItem> children5 = StringHelper.addGroup(groupList, parent5);
            {
                children5.add(new ChildItem(getResources().getString(R.string.helpTelegram), false, false, R.drawable.telegram_grey));
                children5.add(new ChildItem(getResources().getString(R.string.helpWithCall), false, false, R.drawable.phone_call_grey));
            }

            if (parent5.expandable) {
                childrenMap.put(parent5, children5);
            }

            // parent1 to parent3 are reused for three leaf groups. These go straight into
            // groupList, with no children list and no childrenMap entry. Reassigning the variables
            // leaves the earlier ChildItem objects in groupList and childrenMap unchanged.
            parent1 = new ChildItem(getResources().getString(R.string.aboutUs), true, false, R.drawable.refresh);
            groupList.add(parent1);

            parent2 = new ChildItem(getResources().getString(R.string.help), true, false, R.drawable.refresh);
            groupList.add(parent2);

            parent3 = new ChildItem(getResources().getString(R.string.logout), true, false, R.drawable.refresh);
            groupList.add(parent3);


            // The adapter receives the finished groupList and childrenMap, so every group and
            // child must be added before this point.
            ExpandableMenuAdapter expandableListAdapter = new ExpandableMenuAdapter(this, groupList, childrenMap);

            expandableList.setAdapter(expandableListAdapter);

            // Group taps, including the three leaf groups, and child taps are handled by separate
            // listener classes, each constructed with this activity.
            expandableList.setOnGroupClickListener(new MainGroupClickListener(this));

            expandableList.setOnChildClickListener(new MainChildClickListener(this));


        }

        // check connection and loading data
        if (NetworkUtils.getInstance(getApplicationContext()).isConnected()) {

            // call api
            serviceApi = RetrofitClient
                    .getInstance()
                    .createService();

            // get account data
            refreshBalance(0);

            // get communications
            Call<CommunicationResponse> callCommunication = serviceApi.getCommunicationData(centerNumber, token);
            // The communications call runs asynchronously alongside refreshBalance(0) before it
            // and the privileges call after it, so the replies may arrive in any order. Retrofit
            // on Android delivers their callbacks on the main thread, which lets them update
            // views. createApplicationPrivilege takes token before centerNumber, the reverse of
            // the other two calls.
            callCommunication.enqueue(new MainServicesCallback(this));

            // Get processing privileges
            serviceApi.createApplicationPrivilege(token, centerNumber).enqueue(new MainPrivilegesCallback(this));

        } else {
            // After an offline start only this toast appears and serviceApi is left unset; the
            // click listeners below are still attached.
            Toast.makeText(this, getResources().getString(R.string.notConnect_internet),
                    Toast.LENGTH_SHORT).show();
        }



        // on click listeners
        {

            // Every icon listener receives this activity and works through its public fields. They
            // are attached whether or not the network requests above were started.
            refreshIcon.setOnClickListener(new MainRefreshListener(this));

            notifyIcon.setOnClickListener(new MainNotificationsListener(this));

            favIcon.setOnClickListener(new MainFavoritesListener(this));

            transactionsText.setOnClickListener(new ProcessesReportsClickListener(this));

            menuIcon.setOnClickListener(new DrawerOpenClickListener(this));

            // The arrow icons open whole categories through their own listener classes, while
            // individual tiles go through onServiceClick.
            nextEvriZaIcon.setOnClickListener(new EvriZaClickListener(this));


            nextMobileIcon.setOnClickListener(new MobileBillsClickListener(this));


            // go to special activity
            nextGamesIcon.setOnClickListener(new MainGamesListener(this));

            nextFacilitiesIcon.setOnClickListener(new MainFacilitiesListener(this));

            nextOnlinePayIcon.setOnClickListener(new MainOnlinePaymentListener(this));

            nextDonationsIcon.setOnClickListener(new MainDonationsListener(this));


            nextBillsIcon.setOnClickListener(new MainInternetBillsListener(this));
        }
    }

    /**
     * Gives the row a horizontal LinearLayoutManager and a new ServiceAdapter over itemsList, then
     * registers this activity as the adapter's click listener. That registration is how tile taps
     * reach onServiceClick.
     */
    public final void setupRecyclerView(ArrayList<ServiceItem> itemsList, RecyclerView recyclerView) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        ServiceAdapter adapter = new ServiceAdapter(itemsList);
        recyclerView.setAdapter(adapter);
        // The listener is a field assigned after construction; it must point at this activity for
        // taps in this row to reach onServiceClick.
        adapter.listener = this;

    }


    /**
     * super is not called, so back does not close the screen directly. It opens a confirmation
     * dialog, and the yes button is handled by ExitDialogListener with this activity.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        // Setting Dialog Title
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setTitle(getResources().getString(R.string.exit));

        // Setting Dialog Message
        alertDialog.setMessage(getResources().getString(R.string.are_sure));

        alertDialog.setPositiveButton(getResources().getString(R.string.yes), new ExitDialogListener(this));

        // A null listener on the no button just lets the dialog dismiss itself.
        alertDialog.setNegativeButton(getResources().getString(R.string.no), null);

        // Showing Alert Message
        AlertDialog alert = alertDialog.show();

        // The buttons are styled only after show(), because an AlertDialog creates its buttons
        // when it is shown and getButton returns null before that.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.white2));
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.white2));

        alert.getButton(AlertDialog.BUTTON_POSITIVE).setBackgroundResource(R.drawable.button);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setBackgroundResource(R.drawable.button);

        // New LinearLayout params replace whatever params the buttons had and size each button to
        // its content.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Margins in LayoutParams are raw pixels, so this is a 10 px left gap on each button, not
        // 10 dp; the same params object is set on both.
        params.setMargins(10, 0, 0, 0);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setLayoutParams(params);
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setLayoutParams(params);
    }

    /**
     * Sends a fresh account-data call and passes code through as BalanceCallback's mode. Mode 1
     * means a loading dialog shown by the caller must be dismissed and errors toasted; mode 0
     * stays silent. Needs serviceApi, centerNumber and token from onCreate.
     */
    public final void refreshBalance(int code) {
        Call<AccountDataResponse> callAccountData = serviceApi.getAccountData(centerNumber, token);
        callAccountData.enqueue(new BalanceCallback(this, code));

    }

    /**
     * Keeps only the first AppInfo. Its customer-service number and text go to the private
     * companyData preferences under the keys Phone and TextBelow. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public final void storeCompanyData(ArrayList<AppInfo> appInfoList) {

        String customerServiceNumber = appInfoList.get(0).getCustomerServiceNumber();
        String textBelow = appInfoList.get(0).getTextBelow();

        SharedPreferences prefs = getSharedPreferences("companyData", MODE_PRIVATE);

        // Two separate editors each call apply. The in-memory preferences update at once and the
        // disk writes happen in the background.
        prefs.edit().putString("Phone", customerServiceNumber).apply();
        prefs.edit().putString("TextBelow", textBelow).apply();
    }

    /**
     * Fetches the golden points through a service built here from RetrofitClient rather than
     * serviceApi, so it does not depend on onCreate having been online. Both callbacks first
     * dismiss loadingDialogHolder.dialog, so the caller must have shown that dialog.
     */
    public final void loadPoints() {

        RetrofitClient
                .getInstance()
                .createService()
                .getGoldenPoints(centerNumber, token)
                .enqueue(new Callback<GoldenPointsResponse>() {

                    // A SocketTimeoutException, such as a server that accepts the connection but
                    // answers too late, gets the notConnect message.
                    @Override
                    public void onFailure(Call<GoldenPointsResponse> call, Throwable t) {

                        // dismiss loading dialog
                        loadingDialogHolder.dialog.dismiss();
                        //handle failure
                        if (t instanceof SocketTimeoutException) {
                            // taking action on timeout error
                            Toast.makeText(MainHome.this, getResources().getString(R.string.notConnect), Toast.LENGTH_LONG).show();
                        } else if (t instanceof ServerError) {
                            // A ServerError gets its own message; every other throwable falls
                            // through to try_again.
                            Toast.makeText(MainHome.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MainHome.this, getResources().getString(R.string.try_again), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onResponse(Call<GoldenPointsResponse> call, Response<GoldenPointsResponse> response) {

                        // dismiss loading dialog
                        loadingDialogHolder.dialog.dismiss();
                        // Outcomes: a 2xx with a body whose status is exactly Success
                        // (case-sensitive) opens the points dialog. A 2xx with any other status
                        // toasts the server's message. A 503 toasts err_try. A 404, or a 200 with
                        // a null body, falls to pleaseTryagain.
                        if (response.isSuccessful() && response.body() != null) {

                            // A null status makes equals throw NullPointerException inside this
                            // callback, after the dialog is already dismissed.
                            String result = response.body().getStatus();
                            String message = response.body().getMessage();

                            if (result.equals("Success")) {

                                // The points value is passed on as the server's string, without
                                // parsing.
                                String points = response.body().getPoints();
                                showPointsDialog(points);

                            } else {

                                Toast.makeText(MainHome.this, message, Toast.LENGTH_SHORT).show();
                            }
                        } else if (response.code() >= 500) {
                            // Any status of 500 or above lands here, for example 502.
                            Toast.makeText(MainHome.this, getResources().getString(R.string.err_try), Toast.LENGTH_LONG).show();
                        } else {

                            Toast.makeText(MainHome.this, getResources().getString(R.string.pleaseTryagain), Toast.LENGTH_LONG).show();

                        }
                    }
                });

    }

    /**
     * Builds a new untitled Dialog on each call. StringHelper.setupDialog receives its window, the
     * dialog_points layout and the points id and returns that view. The view is cast to TextView,
     * so R.id.points must be a TextView in that layout.
     */
    public final void showPointsDialog(String points) {

        final Dialog dialog = new Dialog(this);

        // requestWindowFeature must come before the content view is set, which happens inside
        // setupDialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        TextView text = (TextView) StringHelper.setupDialog(0, dialog.getWindow(), dialog, R.layout.dialog_points, R.id.points);
        text.setText(points);

        dialog.show();
    }

    public final void ensureStoragePermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 600 must match the check in onRequestPermissionsResult; changing one
            // number without the other loses the result. The request is made only when the
            // permission is not yet granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 600);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Results for other request codes are ignored here.
        if (requestCode == 600) {
            // An empty grantResults array means the request was interrupted. That case and a
            // denial are both only logged, so nothing here stops the caller from going on without
            // the permission.
            if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                Log.e("** permision", "can't take it");
            }
        }
    }

    /**
     * Static wrapper that lets code holding a MainHome trigger the permission check.
     */
    public static void requestStoragePermission(MainHome home) {
        home.ensureStoragePermission();
    }

    /**
     * Receives the tapped tile's label and walks an if-else chain, comparing it through
     * StringHelper.matchesService with one string resource per branch. The first match wins and an
     * unmatched label does nothing. For example, a tile labelled with we_mobile_bill passes every
     * earlier check and starts MobileBills with ServiceID 109. Extra keys are case-sensitive, and
     * each target gets its own spelling: ServiceID, serviceID or ServiceId.
     */
    @Override
    public void onServiceClick(String serviceName) {

        // go to air charge
        if (StringHelper.matchesService(this , R.string.ch_vod , serviceName)) {

            // All four air charge labels open EvriZa and differ only in the int "key" extra: 1,
            // 2, 3 or 4.
            Intent intent = new Intent(this, EvriZa.class);
            intent.putExtra("key", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.ch_orange , serviceName)) {

            Intent intent = new Intent(this, EvriZa.class);
            intent.putExtra("key", 2);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.ch_etislat , serviceName)) {

            Intent intent = new Intent(this, EvriZa.class);
            intent.putExtra("key", 3);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.ch_we , serviceName)) {
            Intent intent = new Intent(this, EvriZa.class);
            intent.putExtra("key", 4);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // go to charge mard
        } else if (StringHelper.matchesService(this, R.string.chargeMardEtisalat , serviceName)) {

            // The three charge-mard screens get no extras; the target class alone separates them.
            Intent intent = new Intent(this, ChargeEtisalatMard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this, R.string.chargeMardVod , serviceName)) {

            Intent intent = new Intent(this, ChargeVodafoneMard.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this, R.string.orangeAhsnNas , serviceName)) {

            Intent intent = new Intent(this, ChargeOrangeAhsnNas.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // mobile bill air charge
        } else if (StringHelper.matchesService(this, R.string.Vodafone_mobile_bill , serviceName)) {

            Intent intent = new Intent(this, MobileBills.class);
            // The four MobileBills branches differ only in the ServiceID string: 4, 5, 6 and 109
            // for Vodafone_mobile_bill, orange_mobile_bill, etislat_mobile_bill and
            // we_mobile_bill.
            intent.putExtra("ServiceID", "4");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.flexVodafone , serviceName)) {

            // flexVodafone is checked after Vodafone_mobile_bill and opens RenewBundles with
            // ServiceID 605 instead of MobileBills.
            Intent intent = new Intent(this, RenewBundles.class);
            intent.putExtra("ServiceID", "605");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this, R.string.orange_mobile_bill , serviceName)) {

            Intent intent = new Intent(this, MobileBills.class);
            intent.putExtra("ServiceID", "5");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this, R.string.etislat_mobile_bill , serviceName)) {

            Intent intent = new Intent(this, MobileBills.class);
            intent.putExtra("ServiceID", "6");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.we_mobile_bill , serviceName)) {

            Intent intent = new Intent(this, MobileBills.class);
            intent.putExtra("ServiceID", "109");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // got to internet bills
        } else if (StringHelper.matchesService(this, R.string.land_Phone_Bill , serviceName)) {

            // The land phone branch opens its own screen with no extras.
            Intent intent = new Intent(this, LandPhoneBill.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this, R.string.newWe , serviceName)) {

            // InternetBillsInquiry gets a ServiceID and a title. The title is read from the same
            // resource used for matching, so the screen shows the tile's own label.
            Intent intent = new Intent(this, InternetBillsInquiry.class);
            intent.putExtra("ServiceID", "195");
            intent.putExtra("title", this.getResources().getString(R.string.newWe));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.etislat_kh , serviceName)) {

            Intent intent = new Intent(this, InternetBillsInquiry.class);
            intent.putExtra("ServiceID", "2");
            intent.putExtra("title", this.getResources().getString(R.string.etislat_kh));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.linkdotnet , serviceName)) {

            Intent intent = new Intent(this, InternetBillsInquiry.class);
            intent.putExtra("ServiceID", "8");
            intent.putExtra("title", this.getResources().getString(R.string.linkdotnet));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.vodDsl , serviceName)) {

            // vodDsl uses InquiryVodafoneDsl but passes the same two extras, ServiceID and title,
            // as the other internet bill branches.
            Intent intent = new Intent(this, InquiryVodafoneDsl.class);
            intent.putExtra("ServiceID", "129");
            intent.putExtra("title", this.getResources().getString(R.string.vodDsl));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.adsl_nor , serviceName)) {

            Intent intent = new Intent(this, InternetBillsInquiry.class);
            intent.putExtra("ServiceID", "126");
            intent.putExtra("title", this.getResources().getString(R.string.adsl_nor));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.internetEgypt , serviceName)) {

            Intent intent = new Intent(this, InternetBillsInquiry.class);
            intent.putExtra("ServiceID", "289");
            intent.putExtra("title", this.getResources().getString(R.string.internetEgypt));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.alfager , serviceName)) {

            Intent intent = new Intent(this, InternetBillsInquiry.class);
            intent.putExtra("ServiceID", "211");
            intent.putExtra("title", this.getResources().getString(R.string.alfager));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.add_gigat , serviceName)) {

            // The add_gigat branch opens AddGigatEnquiry with no extras.
            Intent intent = new Intent(this, AddGigatEnquiry.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // general facilities
        } else if (StringHelper.matchesService(this , R.string.electricity_bills , serviceName)) {

            // GeneralFacilitiesCompanies takes the billsID and billsName keys; the IDs are 25, 234
            // and 232 for the electricity, water and gas labels.
            Intent intent = new Intent(this, GeneralFacilitiesCompanies.class);
            intent.putExtra("billsID", "25");
            // The name extra comes from electricity_Bills, a separate resource from the
            // electricity_bills label matched above, so the two texts need not be the same.
            intent.putExtra("billsName", this.getResources().getString(R.string.electricity_Bills));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.waterBills , serviceName)) {

            Intent intent = new Intent(this, GeneralFacilitiesCompanies.class);
            intent.putExtra("billsID", "234");
            intent.putExtra("billsName", this.getResources().getString(R.string.waterBills));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        } else if (StringHelper.matchesService(this , R.string.gasBills , serviceName)) {

            Intent intent = new Intent(this, GeneralFacilitiesCompanies.class);
            intent.putExtra("billsID", "232");
            intent.putExtra("billsName", this.getResources().getString(R.string.gasBills));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            // financial transactions
        } else if (StringHelper.matchesService(this , R.string.etisalt_cash , serviceName)) {

            // FinancialTransaction gets only a serviceID extra with a lower-case s: 75, 73, 74 and
            // 326 for etisalt_cash, orange_mone, vodafone_cash and wePay.
            Intent financial5 = new Intent(this, FinancialTransaction.class);
            financial5.putExtra("serviceID", "75");
            financial5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(financial5);


        } else if (StringHelper.matchesService(this , R.string.orange_mone , serviceName)) {
            Intent financial6 = new Intent(this, FinancialTransaction.class);
            financial6.putExtra("serviceID", "73");
            financial6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(financial6);

        } else if (StringHelper.matchesService(this , R.string.vodafone_cash , serviceName)) {
            Intent financial7 = new Intent(this, FinancialTransaction.class);
            financial7.putExtra("serviceID", "74");
            financial7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(financial7);

        } else if (StringHelper.matchesService(this , R.string.wePay , serviceName)) {

            Intent financial8 = new Intent(this, FinancialTransaction.class);
            financial8.putExtra("serviceID", "326");
            financial8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(financial8);



            // online payment
        } else if (StringHelper.matchesService(this , R.string.bTech , serviceName)) {

            // The bTech branch opens BTechBill with no extras.
            Intent online18 = new Intent(this, BTechBill.class);
            online18.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(online18);

        } else if (StringHelper.matchesService(this , R.string.vezeeta , serviceName)) {

            // buildIntent receives the target class, the flag set and one key/value pair, here
            // serviceID 237. The returned intent then gets the name and containList extras before
            // it starts.
            Intent online19 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "237");
            // putNameExtra receives the label resource and the key serviceName. The donation and
            // insurance branches pass ServiceName instead, so each key must keep its exact case.
            StringHelper.putNameExtra(this, R.string.vezeeta, online19, "serviceName");
            // containList is false for vezeeta, fawryPay, wafrhaCom, olx, valu and cashU, and true
            // for skype, googlePlay and itones.
            online19.putExtra("containList", false);
            startActivity(online19);

        } else if (StringHelper.matchesService(this , R.string.fawryPay , serviceName)) {

            Intent online20 = new Intent(this, EnquiryOnlinePayment.class);
            online20.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            StringHelper.putNameExtra(this, R.string.fawryPay, online20, "serviceName");
            // This intent gets the serviceID after the name; the order in which extras are put
            // does not matter to the receiving Intent.
            online20.putExtra("serviceID", "239");
            online20.putExtra("containList", false);
            startActivity(online20);

        } else if (StringHelper.matchesService(this , R.string.wafrhaCom , serviceName)) {

            Intent online21 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "248");
            StringHelper.putNameExtra(this, R.string.wafrhaCom, online21, "serviceName");
            online21.putExtra("containList", false);
            startActivity(online21);

        } else if (StringHelper.matchesService(this , R.string.skype , serviceName)) {

            Intent online22 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "253");
            StringHelper.putNameExtra(this, R.string.skype, online22, "serviceName");
            online22.putExtra("containList", true);
            startActivity(online22);

        } else if (StringHelper.matchesService(this , R.string.googlePlay , serviceName)) {

            Intent online23 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "254");
            StringHelper.putNameExtra(this, R.string.googlePlay, online23, "serviceName");
            online23.putExtra("containList", true);
            startActivity(online23);

        } else if (StringHelper.matchesService(this , R.string.itones , serviceName)) {

            Intent online24 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "257");
            StringHelper.putNameExtra(this, R.string.itones, online24 , "serviceName");
            online24.putExtra("containList", true);
            startActivity(online24);

        } else if (StringHelper.matchesService(this , R.string.olx , serviceName)) {

            Intent online25 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "348");
            StringHelper.putNameExtra(this, R.string.olx, online25, "serviceName");
            online25.putExtra("containList", false);
            startActivity(online25);

        } else if (StringHelper.matchesService(this , R.string.depositUberpartners , serviceName)) {

            Intent online26 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "346");
            // The depositUberpartners and uberBusDues branches put the name with putExtra directly
            // and add no containList extra.
            online26.putExtra("serviceName", this.getResources().getString(R.string.depositUberpartners));
            startActivity(online26);

        } else if (StringHelper.matchesService(this , R.string.uberBusDues , serviceName)) {

            Intent online27 = StringHelper.buildIntent(this, EnquiryOnlinePayment.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "347");
            online27.putExtra("serviceName", this.getResources().getString(R.string.uberBusDues));
            startActivity(online27);

            // games
        } else if (StringHelper.matchesService(this , R.string.crossFire , serviceName)) {

            // GamesEnquiry gets serviceID plus a serviceName read from the matched resource.
            // Across the seven game labels the IDs are 249, 250, 251, 354, 355, 358 and 359.
            Intent games = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "249");
            games.putExtra("serviceName", this.getResources().getString(R.string.crossFire));
            startActivity(games);

        } else if (StringHelper.matchesService(this , R.string.wolfteam , serviceName)) {

            Intent games1 = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "250");
            games1.putExtra("serviceName", this.getResources().getString(R.string.wolfteam));
            startActivity(games1);

        } else if (StringHelper.matchesService(this , R.string.concer , serviceName)) {

            Intent games2 = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "251");
            games2.putExtra("serviceName", this.getResources().getString(R.string.concer));
            startActivity(games2);

        } else if (StringHelper.matchesService(this , R.string.pubg , serviceName)) {

            Intent games3 = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "354");
            games3.putExtra("serviceName", this.getResources().getString(R.string.pubg));
            startActivity(games3);

        } else if (StringHelper.matchesService(this , R.string.SilkRoad , serviceName)) {

            Intent games4 = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "355");
            games4.putExtra("serviceName", this.getResources().getString(R.string.SilkRoad));
            startActivity(games4);

        } else if (StringHelper.matchesService(this , R.string.SteamWallet , serviceName)) {

            Intent games5 = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "358");
            games5.putExtra("serviceName", this.getResources().getString(R.string.SteamWallet));
            startActivity(games5);

        } else if (StringHelper.matchesService(this , R.string.FreeFire , serviceName)) {

            Intent games6 = StringHelper.buildIntent(this, GamesEnquiry.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "serviceID", "359");
            games6.putExtra("serviceName", this.getResources().getString(R.string.FreeFire));
            startActivity(games6);

        } else if (StringHelper.matchesService(this , R.string.beinSport , serviceName)) {

            // beinSport and renewART sit in the games row but open their own channel screens with
            // no extras.
            Intent games7 = new Intent(MainHome.this, BeinSportInquiry.class);
            games7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(games7);

        } else if (StringHelper.matchesService(this , R.string.renewART , serviceName)) {

            Intent games8 = new Intent(MainHome.this, RenewART.class);
            games8.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(games8);


            // donations
        } else if (StringHelper.matchesService(this , R.string.Food_Bank_donations , serviceName)) {

            // Donations gets ServiceId with a lower-case d: 28, 29 and 30, then 169 through 182,
            // in the same order as the donation tiles. hasChildren is true only for
            // magdyYaqoub_foundation, bank_alshefa, resla_club and masr_al5eer.
            Intent donation = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "28");
            StringHelper.putNameExtra(this, R.string.Food_Bank_donations, donation, "ServiceName");
            donation.putExtra("hasChildren", false);
            startActivity(donation);


        } else if (StringHelper.matchesService(this , R.string.Donations_Long_live_Egypt , serviceName)) {

            Intent donation1 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "29");
            StringHelper.putNameExtra(this, R.string.Donations_Long_live_Egypt, donation1, "ServiceName");
            donation1.putExtra("hasChildren", false);
            startActivity(donation1);


        } else if (StringHelper.matchesService(this , R.string.Donations_Beit_Zakah , serviceName)) {

            Intent donation2 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "30");
            StringHelper.putNameExtra(this, R.string.Donations_Beit_Zakah, donation2, "ServiceName");
            donation2.putExtra("hasChildren", false);
            startActivity(donation2);

        } else if (StringHelper.matchesService(this , R.string.hospital_25 , serviceName)) {

            Intent donation3 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "169");
            StringHelper.putNameExtra(this, R.string.hospital_25, donation3, "ServiceName");
            donation3.putExtra("hasChildren", false);
            startActivity(donation3);

        } else if (StringHelper.matchesService(this , R.string.hospital_500 , serviceName)) {

            Intent donation4 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "170");
            StringHelper.putNameExtra(this, R.string.hospital_500, donation4, "ServiceName");
            donation4.putExtra("hasChildren", false);
            startActivity(donation4);

        } else if (StringHelper.matchesService(this , R.string.oncology_institute , serviceName)) {

            Intent donation5 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "171");
            StringHelper.putNameExtra(this, R.string.oncology_institute, donation5, "ServiceName");
            donation5.putExtra("hasChildren", false);
            startActivity(donation5);

        } else if (StringHelper.matchesService(this , R.string.ammar_land , serviceName)) {

            Intent donation6 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "172");
            StringHelper.putNameExtra(this, R.string.ammar_land, donation6, "ServiceName");
            donation6.putExtra("hasChildren", false);
            startActivity(donation6);

        } else if (StringHelper.matchesService(this , R.string.abo_rayash , serviceName)) {

            Intent donation7 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "173");
            StringHelper.putNameExtra(this, R.string.abo_rayash, donation7, "ServiceName");
            donation7.putExtra("hasChildren", false);
            startActivity(donation7);

        } else if (StringHelper.matchesService(this , R.string.zewail_city , serviceName)) {

            Intent donation8 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "174");
            StringHelper.putNameExtra(this, R.string.zewail_city, donation8, "ServiceName");
            donation8.putExtra("hasChildren", false);
            startActivity(donation8);

        } else if (StringHelper.matchesService(this , R.string.hospital_ainShams , serviceName)) {

            Intent donation9 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "175");
            StringHelper.putNameExtra(this, R.string.hospital_ainShams, donation9, "ServiceName");
            donation9.putExtra("hasChildren", false);
            startActivity(donation9);

        } else if (StringHelper.matchesService(this , R.string.liver_foundation , serviceName)) {

            Intent donation10 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "176");
            StringHelper.putNameExtra(this, R.string.liver_foundation, donation10, "ServiceName");
            donation10.putExtra("hasChildren", false);
            startActivity(donation10);

        } else if (StringHelper.matchesService(this , R.string.nour_foundation , serviceName)) {

            Intent donation11 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "177");
            StringHelper.putNameExtra(this, R.string.nour_foundation, donation11, "ServiceName");
            donation11.putExtra("hasChildren", false);
            startActivity(donation11);

        } else if (StringHelper.matchesService(this , R.string.magdyYaqoub_foundation , serviceName)) {

            Intent donation12 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "178");
            StringHelper.putNameExtra(this, R.string.magdyYaqoub_foundation, donation12, "ServiceName");
            // hasChildren switches to true here, for ServiceId 178 through 181, and back to false
            // for 182.
            donation12.putExtra("hasChildren", true);
            startActivity(donation12);

        } else if (StringHelper.matchesService(this , R.string.bank_alshefa , serviceName)) {

            Intent donation13 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "179");
            StringHelper.putNameExtra(this, R.string.bank_alshefa, donation13, "ServiceName");
            donation13.putExtra("hasChildren", true);
            startActivity(donation13);

        } else if (StringHelper.matchesService(this , R.string.resla_club , serviceName)) {

            Intent donation14 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "180");
            StringHelper.putNameExtra(this, R.string.resla_club, donation14, "ServiceName");
            donation14.putExtra("hasChildren", true);
            startActivity(donation14);

        } else if (StringHelper.matchesService(this , R.string.masr_al5eer , serviceName)) {

            Intent donation15 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "181");
            StringHelper.putNameExtra(this, R.string.masr_al5eer, donation15, "ServiceName");
            donation15.putExtra("hasChildren", true);
            startActivity(donation15);

        } else if (StringHelper.matchesService(this , R.string.oncology_institute_777 , serviceName)) {

            Intent donation16 = StringHelper.buildIntent(this, Donations.class, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                    "ServiceId", "182");
            StringHelper.putNameExtra(this, R.string.oncology_institute_777, donation16, "ServiceName");
            donation16.putExtra("hasChildren", false);
            startActivity(donation16);


            // installments
        } else if (StringHelper.matchesService(this , R.string.alexandriaBusinessmen , serviceName)) {

            // BusinessMenInquiry gets ServiceID 463 or 464 and a ServiceName from the matched
            // label.
            Intent installment = new Intent(this, BusinessMenInquiry.class);
            installment.putExtra("ServiceID", "463");
            installment.putExtra("ServiceName", this.getResources().getString(R.string.alexandriaBusinessmen));
            installment.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment);

        } else if (StringHelper.matchesService(this , R.string.dakahliaBusinessmen , serviceName)) {

            Intent installment1 = new Intent(this, BusinessMenInquiry.class);
            installment1.putExtra("ServiceID", "464");
            installment1.putExtra("ServiceName", this.getResources().getString(R.string.dakahliaBusinessmen));
            installment1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment1);

        } else if (StringHelper.matchesService(this , R.string.valu , serviceName)) {

            // valu and cashU go to EnquiryOnlinePayment like the online payment tiles, with
            // serviceID 454 and 455 and containList false.
            Intent installment2 = new Intent(this, EnquiryOnlinePayment.class);
            installment2.putExtra("serviceID", "454");
            StringHelper.putNameExtra(this, R.string.valu, installment2, "serviceName");
            installment2.putExtra("containList", false);
            startActivity(installment2);

        } else if (StringHelper.matchesService(this , R.string.cashU , serviceName)) {

            Intent installment3 = new Intent(this, EnquiryOnlinePayment.class);
            installment3.putExtra("serviceID", "455");
            StringHelper.putNameExtra(this, R.string.cashU, installment3, "serviceName");
            installment3.putExtra("containList", false);
            installment3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment3);

        } else if (StringHelper.matchesService(this , R.string.masrInsuranceAlhya , serviceName)) {

            // InquiryInsurances takes ServiceName and ServiceID; the IDs are 327, 220 and 461 for
            // the three insurance labels.
            Intent installment4 = new Intent(this, InquiryInsurances.class);
            StringHelper.putNameExtra(this, R.string.masrInsuranceAlhya, installment4, "ServiceName");
            installment4.putExtra("ServiceID", "327");
            installment4.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment4);

        } else if (StringHelper.matchesService(this , R.string.allianzInsurance , serviceName)) {

            Intent installment5 = new Intent(this, InquiryInsurances.class);
            StringHelper.putNameExtra(this, R.string.allianzInsurance, installment5, "ServiceName");
            installment5.putExtra("ServiceID", "220");
            installment5.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment5);

        } else if (StringHelper.matchesService(this , R.string.suezCanalLifeInsurance , serviceName)) {

            Intent installment6 = new Intent(this, InquiryInsurances.class);
            StringHelper.putNameExtra(this, R.string.suezCanalLifeInsurance, installment6, "ServiceName");
            installment6.putExtra("ServiceID", "461");
            installment6.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment6);

        } else if (StringHelper.matchesService(this , R.string.housingDevelopmentBank , serviceName)) {

            // The last branch opens HousingDevelopmentBank with no extras.
            Intent installment7 = new Intent(this, HousingDevelopmentBank.class);
            installment7.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(installment7);
        }
    }
}
