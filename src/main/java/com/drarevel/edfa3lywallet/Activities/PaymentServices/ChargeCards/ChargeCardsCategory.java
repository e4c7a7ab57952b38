/*
 * Shows the charge-card menu with three cards and hides any card that the saved privilege set
 * switches off. The privileges come from the "arr_priviliage" string set in the "pref_privilage"
 * preferences. Each entry is split into its digits, which pick a card, and its other characters,
 * which give the flag. Only then are the back and card click listeners attached, each built with
 * this activity.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.ChargeCards;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.cache.charge.ChargeCardsHomeListener;
import app.cache.charge.OpenEtisalatListener;
import app.cache.charge.OpenVodafoneListener;
import app.cache.charge.OpenOrangeListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChargeCardsCategory extends BaseActivity {
    public CardView etisalatCard, vodafoneCard,orangeCard;
    public LinearLayout backLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_charge_card);
        etisalatCard = findViewById(R.id.mardEtisalat);
        vodafoneCard = findViewById(R.id.mardVod);
        orangeCard = findViewById(R.id.mardOrangeAhsnNas);
        backLayout = findViewById(R.id.back);
        TextView title = findViewById(R.id.titleToolbar);
        title.setText(getResources().getString(R.string.Shipping_Cards));

        // A missing set leaves the list empty, so all three cards stay visible.
        SharedPreferences pref = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        Set<String> privilageList = pref.getStringSet("arr_priviliage", null);
        List<String> archivedPrivilages = new ArrayList<>();
        if (privilageList != null) {
            archivedPrivilages = new ArrayList<String>(privilageList);
        }
        // Each entry is split into non-digit characters (activePriv) and digits (onlyNumbs), so
        // the order inside the entry does not matter. For example, "291false" and "false291" both
        // give "291" and "false", and either one hides the Vodafone card.
        for (int i = 0; i < archivedPrivilages.size(); i++) {
            String s = archivedPrivilages.get(i);
            String activePriv="";
            for (int k =0;k<s.length();k++){
                if(!Character.isDigit(s.charAt(k))){
                    activePriv+=s.charAt(k);
                }
            }
            String onlyNumbs = archivedPrivilages.get(i).replaceAll("[^0-9]", "");
            // Numbers other than the three listed are ignored, and a card is hidden only when the
            // flag is exactly "false". So "292true" leaves the Etisalat card shown.
            switch (onlyNumbs){
                case "291":
                    if (activePriv.equals("false"))
                        vodafoneCard.setVisibility(View.GONE);
                    break;
                case "292":
                    if (activePriv.equals("false"))
                        etisalatCard.setVisibility(View.GONE);
                    break;
                case "350":
                    if (activePriv.equals("false"))
                        orangeCard.setVisibility(View.GONE);
                    break;
            }
        }
        backLayout.setOnClickListener(new ChargeCardsHomeListener(this));
        etisalatCard.setOnClickListener(new OpenEtisalatListener(this));
        vodafoneCard.setOnClickListener(new OpenVodafoneListener(this));
        orangeCard.setOnClickListener(new OpenOrangeListener(this));
    }

}
