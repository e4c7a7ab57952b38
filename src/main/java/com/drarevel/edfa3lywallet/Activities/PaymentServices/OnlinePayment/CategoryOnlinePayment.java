/*
 * Shows the online payment service cards, hides each card that the stored privilege set marks as
 * disabled, then attaches one listener to each card. Privileges are read as a string set from the
 * "pref_privilage" shared preferences. The digits of each entry give a service id, and its other
 * characters give a flag. Hiding happens before the listeners are attached, so hidden cards still
 * get listeners, but a GONE view receives no taps. With no stored set, every card stays visible.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.payments.onlinepayment.CategoryBTechBillListener;
import app.payments.onlinepayment.CategoryEnquiryUberListener;
import app.payments.onlinepayment.CategoryFawryPayEnquiryListener;
import app.payments.onlinepayment.CategoryFinancialTransaction326Listener;
import app.payments.onlinepayment.CategoryFinancialTransaction73Listener;
import app.payments.onlinepayment.CategoryFinancialTransaction74Listener;
import app.payments.onlinepayment.CategoryFinancialTransaction75Listener;
import app.payments.onlinepayment.CategoryGooglePlayEnquiryListener;
import app.payments.onlinepayment.CategoryHomeListener;
import app.payments.onlinepayment.CategoryItunesEnquiryListener;
import app.payments.onlinepayment.CategoryOlxEnquiryListener;
import app.payments.onlinepayment.CategorySkypeEnquiryListener;
import app.payments.onlinepayment.CategoryUberBusDuesEnquiryListener;
import app.payments.onlinepayment.CategoryVezeetaEnquiryListener;
import app.payments.onlinepayment.CategoryWafraEnquiryListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class CategoryOnlinePayment extends BaseActivity {


    public LinearLayout backButton;
    public TextView titleView;
    /**
     * One field per service card, each looked up by view id in onCreate.
     */
    public CardView fawryPayCard, wafrhaCard, skypeCard, googlePlayCard,etisalatCashCard,
            itunesCard, olxCard, uberBusDuesCard , vezetaCard, uberPartnersCard,
    bTechCard , orangeMoneyCard , wePayCard , vodafoneCashCard;

@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_online_payment);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
    fawryPayCard = findViewById(R.id.fawryPay);
    vezetaCard = findViewById(R.id.vezeta);
    wafrhaCard = findViewById(R.id.wafrha);
    skypeCard = findViewById(R.id.skype);
    googlePlayCard = findViewById(R.id.googlePlay);
    itunesCard = findViewById(R.id.itones);
    olxCard = findViewById(R.id.olx);
    uberPartnersCard = findViewById(R.id.depositUberpartners);
    uberBusDuesCard = findViewById(R.id.uberBusDues);
    etisalatCashCard = findViewById(R.id.etisalatCash);
    wePayCard = findViewById(R.id.wePay);
    vodafoneCashCard = findViewById(R.id.vodafoneCash);
    orangeMoneyCard = findViewById(R.id.orangeMoney);
    bTechCard = findViewById(R.id.bTech);


    titleView.setText(getResources().getString(R.string.onlinePayment));

    // get and format priviliage array
    SharedPreferences prefs = getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);
    // A null default lets a missing key be told apart from an empty set; both end with no card
    // hidden.
    Set<String> defaultPrivilage = null;
    Set<String> stored = prefs.getStringSet("arr_priviliage", defaultPrivilage);

    ArrayList<String> mystring = new ArrayList<>();
    String result = "";
    if (stored != null) {
        // Copying into a list allows indexed access. The set's order is not defined, but each
        // entry is handled on its own, so the order does not change the outcome.
        mystring = new ArrayList<>(stored);
    }

    // Each entry is split into two strings: result collects every non-digit character in order,
    // and clearString every digit. For example, "237false" gives clearString "237" and result
    // "false", so the card for 237 is hidden. "false237" splits the same way, while "237true"
    // yields "true" and hides nothing.
    for(int i=0; i< mystring.size(); i++) {
        String element = mystring.get(i);
        for (int j = 0; j < element.length(); j++) {
            if (!(Character.isDigit(element.charAt(j)))) {
                result += element.charAt(j);
            }
        }
        String clearString = mystring.get(i).replaceAll("[^0-9]", "");
        // A card is hidden only when the non-digit text is exactly "false", so any extra character
        // such as a separator or space keeps it visible. Ids not listed in this chain hide
        // nothing.
        if (clearString.equals("237") && result.equals("false")) {
            vezetaCard.setVisibility(View.GONE);
        } else if (clearString.equals("239") && result.equals("false")) {
            fawryPayCard.setVisibility(View.GONE);
        } else if (clearString.equals("248") && result.equals("false")) {
            wafrhaCard.setVisibility(View.GONE);
        } else if (clearString.equals("253") && result.equals("false")) {
            skypeCard.setVisibility(View.GONE);
        } else if (clearString.equals("254") && result.equals("false")) {
            googlePlayCard.setVisibility(View.GONE);
        } else if (clearString.equals("257") && result.equals("false")) {
            itunesCard.setVisibility(View.GONE);
        } else if (clearString.equals("347") && result.equals("false")) {
            uberBusDuesCard.setVisibility(View.GONE);
        } else if (clearString.equals("346") && result.equals("false")) {

            uberPartnersCard.setVisibility(View.GONE);
        } else if (clearString.equals("73") && result.equals("false")) {

            orangeMoneyCard.setVisibility(View.GONE);
        } else if (clearString.equals("74") && result.equals("false")) {

            vodafoneCashCard.setVisibility(View.GONE);
        } else if (clearString.equals("75") && result.equals("false")) {
            etisalatCashCard.setVisibility(View.GONE);
        } else if (clearString.equals("326") && result.equals("false")) {
            wePayCard.setVisibility(View.GONE);
        } else if (clearString.equals("236") && result.equals("false")) {
            bTechCard.setVisibility(View.GONE);
        }
        // The reset is required because result grows with +=; without it, the next entry's
        // characters would be appended to this one's and the test against "false" would fail.
        result = "";
    }


        // The back control and each card get their own listener object built around this activity.
        backButton.setOnClickListener(new CategoryHomeListener(this));
        vezetaCard.setOnClickListener(new CategoryVezeetaEnquiryListener(this));
        fawryPayCard.setOnClickListener(new CategoryFawryPayEnquiryListener(this));
        wafrhaCard.setOnClickListener(new CategoryWafraEnquiryListener(this));
    skypeCard.setOnClickListener(new CategorySkypeEnquiryListener(this));
    googlePlayCard.setOnClickListener(new CategoryGooglePlayEnquiryListener(this));
    itunesCard.setOnClickListener(new CategoryItunesEnquiryListener(this));
    olxCard.setOnClickListener(new CategoryOlxEnquiryListener(this));
    uberBusDuesCard.setOnClickListener(new CategoryUberBusDuesEnquiryListener(this));
    uberPartnersCard.setOnClickListener(new CategoryEnquiryUberListener(this));
    orangeMoneyCard.setOnClickListener(new CategoryFinancialTransaction73Listener(this));
    vodafoneCashCard.setOnClickListener(new CategoryFinancialTransaction74Listener(this));
    etisalatCashCard.setOnClickListener(new CategoryFinancialTransaction75Listener(this));
    wePayCard.setOnClickListener(new CategoryFinancialTransaction326Listener(this));
    bTechCard.setOnClickListener(new CategoryBTechBillListener(this));

}
}
