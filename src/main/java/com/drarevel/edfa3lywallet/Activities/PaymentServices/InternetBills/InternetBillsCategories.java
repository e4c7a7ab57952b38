/*
 * Shows the internet and landline bill providers as cards, hides the cards that the stored
 * privileges disable, and sends each tap to its own listener class. onCreate binds nine cards to
 * fields, then reads a string set from shared preferences. Each entry is split into its digit
 * characters, taken as a service id, and its other characters, taken as a flag. An entry whose id
 * matches one of the nine cards and whose flag is exactly "false" hides that card. Three more
 * views are looked up only to attach listeners, and no privilege entry can hide them.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringHelper;
import core.wallet.app.ui.payment.internet.AlfagrListener;
import core.wallet.app.ui.payment.internet.BackListener;
import core.wallet.app.ui.payment.internet.EtisalatKhListener;
import core.wallet.app.ui.payment.internet.GigatListener;
import core.wallet.app.ui.payment.internet.InternetEgyptListener;
import core.wallet.app.ui.payment.internet.LandPhoneBillListener;
import core.wallet.app.ui.payment.internet.LinkListener;
import core.wallet.app.ui.payment.internet.NewWeListener;
import core.wallet.app.ui.payment.internet.NorDslListener;
import core.wallet.app.ui.payment.internet.VodDslListener;
import core.wallet.app.ui.payment.internet.OrangeDslListener;
import core.wallet.app.ui.payment.internet.UpDownListener;
import core.wallet.app.ui.payment.internet.LandPhoneCategoryListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class InternetBillsCategories extends BaseActivity {

    public TextView titleText;
    public LinearLayout backLayout;

    public CardView link;
    public CardView etisalatKh;
    public CardView norDsl;
    public CardView vodDsl;
    public CardView newWe;
    public CardView alfagr;
    public CardView landPhoneBill;
    public CardView internetEgypt;
    public CardView gigat;




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_internet_bills);

        titleText = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        link=findViewById(R.id.link);
        etisalatKh=findViewById(R.id.etisalat_kh);
        norDsl=findViewById(R.id.norDsl);
        vodDsl=findViewById(R.id.vodDsl);
        newWe=findViewById(R.id.newWe);
        alfagr=findViewById(R.id.alfagr);
        landPhoneBill=findViewById(R.id.landPhoneBill);
        internetEgypt=findViewById(R.id.internetEgypt);
        gigat=findViewById(R.id.gigat);

        titleText.setText(getResources().getString(R.string.internet_bills));


        // The file name and key must match exactly where the privileges are saved. If the set was
        // never stored, the list stays empty and every card remains visible.
        SharedPreferences prefs = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        Set<String> retreivedSet = prefs.getStringSet("arr_priviliage", null);
        ArrayList<String> retArray = new ArrayList<>();

        if (retreivedSet != null) {
            // Each entry is handled on its own, so the set's unspecified iteration order does not
            // change which cards end up hidden.
            retArray = new ArrayList<>(retreivedSet);
        }

        // Each privilege entry holds a service id (its digits) and an enabled flag (the remaining characters)
        for (int index = 0; index < retArray.size(); index++) {
            // Rebuilt from empty for every entry, so characters from one entry never carry over to
            // the next.
            String flagStr="";
            for (int j = 0; j <retArray.get(index).length(); j++) {
                if (!Character.isDigit(retArray.get(index).charAt(j))) {

                    flagStr= StringHelper.appendCharAt(retArray.get(index),j, StringHelper.newBuilder(flagStr));
                }
            }

            // Removes every character that is not 0–9, for example "129false" becomes "129".
            // Digits spread through an entry are joined, so "1x2" becomes "12".
            String numStr=retArray.get(index).replaceAll("[^0-9]", "");

            // Each entry hides at most one card. An id not listed here, a flag such as "true", or
            // any other text changes nothing, and no branch ever makes a card visible again.
            if (numStr.equals("8") && flagStr.equals("false")){
                link.setVisibility(View.GONE);
            }else if (numStr.equals("2") && flagStr.equals("false")){
               etisalatKh.setVisibility(View.GONE);
            }else if (numStr.equals("126") && flagStr.equals("false")){
               norDsl.setVisibility(View.GONE);
            }else if (numStr.equals("129") && flagStr.equals("false")){
               vodDsl.setVisibility(View.GONE);
            }else if (numStr.equals("195") && flagStr.equals("false")){
               newWe.setVisibility(View.GONE);
            }else if (numStr.equals("211") && flagStr.equals("false")){
               alfagr.setVisibility(View.GONE);
            }else if (numStr.equals("1") && flagStr.equals("false")){
               landPhoneBill.setVisibility(View.GONE);
            }else if (numStr.equals("289") && flagStr.equals("false")){
               internetEgypt.setVisibility(View.GONE);
            }else if (numStr.equals("35") && flagStr.equals("false")){
               gigat.setVisibility(View.GONE);
            }
        }



        // Cards hidden above still receive listeners, but a GONE view cannot be tapped.
        link.setOnClickListener(new LinkListener(this));

        etisalatKh.setOnClickListener(new EtisalatKhListener(this));

        norDsl.setOnClickListener(new NorDslListener(this));

        gigat.setOnClickListener(new GigatListener(this));

        landPhoneBill.setOnClickListener(new LandPhoneBillListener(this));

        vodDsl.setOnClickListener(new VodDslListener(this));

        backLayout.setOnClickListener(new BackListener(this));

        newWe.setOnClickListener(new NewWeListener(this));

        alfagr.setOnClickListener(new AlfagrListener(this));

        internetEgypt.setOnClickListener(new InternetEgyptListener(this));

        // Orange DSL, WE upgrade/downgrade and the landline category are bill screens that no
        // other card opens.
        findViewById(R.id.orangeDsl).setOnClickListener(new OrangeDslListener(this));

        findViewById(R.id.upDown).setOnClickListener(new UpDownListener(this));

        findViewById(R.id.landPhone).setOnClickListener(new LandPhoneCategoryListener(this));

    }
}
