/*
 * Shows one card for each of three operators, hides any card whose stored privilege entry reads
 * false, and opens the matching top-up flow when a card is tapped. Each privilege entry mixes a
 * service id with a status word, and the ids 26, 40 and 41 decide which card an entry controls.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.evriza.click.EvriZaTotalOpen41ClickListener;
import app.evriza.click.EvriZaTotalOpen26ClickListener;
import app.evriza.click.EvriZaTotalOpen40ClickListener;
import app.evriza.click.EvriZaTotalToCategoryClickListener;

import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class EvriZaTotalCategory extends BaseActivity {

    public CardView etislatCard;
    public CardView vodCard;
    public CardView orangeCard;
    public LinearLayout backLayout;
    public TextView titleTollBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_total_category);
        etislatCard = findViewById(R.id.card_charge_etislat);
        vodCard = findViewById(R.id.card_charge_vod);
        orangeCard = findViewById(R.id.card_charge_orange);
        titleTollBar = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        titleTollBar.setText(getResources().getString(R.string.evriZaTotal));

        // A missing privilege set leaves listPriv empty, so all three cards stay visible.
        SharedPreferences privPrefs = getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);
        Set<String> arr = privPrefs.getStringSet("arr_priviliage", null);
        ArrayList<String> listPriv = new ArrayList<>();
        if (arr != null) {
            listPriv = new ArrayList<>(arr);
        }

        for (int i = 0; i < listPriv.size(); i++) {
            // statusPriv is rebuilt for each entry from its non-digit characters, each passed in
            // order to StringHelper, while the digits alone form serviceId.
            String statusPriv = "";
            for (int j = 0; j < listPriv.get(i).length(); j++) {
                if (!Character.isDigit(listPriv.get(i).charAt(j))) {
                    statusPriv = StringHelper.appendCharAt(listPriv.get(i), j, StringHelper.newBuilder(statusPriv));
                }
            }
            // For an entry such as 26false, replaceAll keeps 26, and a status of exactly false
            // hides vodCard. Any other status text, or an id other than 26, 40 or 41, leaves every
            // card as it is.
            String serviceId = listPriv.get(i).replaceAll("[^0-9]", "");
            if (serviceId.equals("26") && statusPriv.equals("false")) {
                vodCard.setVisibility(View.GONE);
            } else if (serviceId.equals("40") && statusPriv.equals("false")) {
                orangeCard.setVisibility(View.GONE);
            } else if (serviceId.equals("41") && statusPriv.equals("false")) {
                etislatCard.setVisibility(View.GONE);
            }
        }

        // Back categories click listener
        backLayout.setOnClickListener(new EvriZaTotalToCategoryClickListener(this));

        // Vodafone charge click listener
        vodCard.setOnClickListener(new EvriZaTotalOpen26ClickListener(this));

        // Orange charge click listener
        orangeCard.setOnClickListener(new EvriZaTotalOpen40ClickListener(this));

        // Etislat charge click listener
        etislatCard.setOnClickListener(new EvriZaTotalOpen41ClickListener(this));
    }
}
