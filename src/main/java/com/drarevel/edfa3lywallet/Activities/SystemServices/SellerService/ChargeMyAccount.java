/*
 * Account top-up screen. onCreate inflates the layout, switches the app locale to Arabic, reads
 * the secret key and agent id from SessionManager, and hands the back and pay buttons to listener
 * objects that receive this activity. A CheckConnectivity receiver is registered and unregistered
 * with the lifecycle, and JsBridge offers a JavaScript-callable method that logs what it receives.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.seller.ticketing.ChargeAccountHomeClick;
import app.seller.ticketing.ChargeAccountPayClick;
import app.utils.LoadingDialog;
import app.wallet.core.utils.SessionManager;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;
import com.drarevel.edfa3lywallet.Utils.CheckConnectivity;

import java.util.Locale;

public class ChargeMyAccount extends BaseActivity {
    public LinearLayout backButton;
    public TextView toolbarTitle;
    public EditText amount;
    public Button transfer;
    public SessionManager session;
    public WebView visaWebView;
    public String userToken , userId ;
    public CardView transactionData;
    public LoadingDialog loadingHelper;
    public BroadcastReceiver mReceiver;
    public String extraData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_my_account);

        // The locale changes after setContentView, so the already inflated layout keeps the
        // earlier configuration. Later getResources lookups, such as the toolbar title below, use
        // Arabic strings and a right-to-left direction. Locale.setDefault also changes the default
        // locale for the whole process.
        Locale locale = new Locale("ar");
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());


        toolbarTitle = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        transfer = findViewById(R.id.Transfer);
        amount = findViewById(R.id.amount);
        transactionData = findViewById(R.id.cardData);
        visaWebView = findViewById(R.id.visaWebView);


        // Listens for connectivity changes. It is registered here in onCreate and again in onRestart.
        mReceiver = new CheckConnectivity();
        registerReceiver(mReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        loadingHelper = new LoadingDialog(this);

            toolbarTitle.setText(getResources().getString(R.string.chargeMyAcc));



        session = new SessionManager(ChargeMyAccount.this);
        userToken = session.getSecretKey();
        userId = session.getAgentId();

        backButton.setOnClickListener(new ChargeAccountHomeClick(this));
        transfer.setOnClickListener(new ChargeAccountPayClick(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterConnectivityReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterConnectivityReceiver();
    }

    /**
     * Pairs with the unregister in onStop, so the receiver is active again each time the activity
     * returns from the stopped state.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        registerReceiver(mReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Across a normal stop and destroy, the receiver is unregistered twice. onStop removes it, and
     * the later call from onDestroy throws IllegalArgumentException, which is caught and printed
     * here.
     */
    public void unregisterConnectivityReceiver(){
        try {
            unregisterReceiver(mReceiver);
        }catch(IllegalArgumentException e){
            e.printStackTrace();
        }
    }

     /**
      * As an inner class, each instance keeps a reference to the enclosing activity; the
      * constructor ignores its context argument.
      */
     public class JsBridge {

         public JsBridge(Context context) {

        }

        /**
         * Send data from WebView to Android side.
         * The annotation will expose this method to JavaScript and is mandatory.
         */
        @JavascriptInterface
        public void sendData(String data) {
            // Only writes the payload to the log at error level; nothing is stored or passed on.
            Log.e("** data", data);

        }
    }
}
