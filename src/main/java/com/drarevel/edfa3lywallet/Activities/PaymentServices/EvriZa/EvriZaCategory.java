/*
 * Shows the top-up menu: four carrier cards, a flex_vod card and a back control, each wired to its
 * own listener. initViews hides any card whose stored privilege entry is disabled. It reads a
 * string set from SharedPreferences and splits each entry into its non-digit characters and its
 * digits. When the non-digit part is exactly "false", it hides the card whose code equals the
 * digits.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.evriza.click.EvriZaCategoryHomeClickListener;
import app.evriza.click.EvriZaKey1ClickListener;
import app.evriza.click.EvriZaKey2ClickListener;
import app.evriza.click.EvriZaKey3ClickListener;
import app.evriza.click.EvriZaKey4ClickListener;
import app.evriza.click.RenewBundlesOpenClickListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class EvriZaCategory extends BaseActivity {
    public CardView vod, orange, etis, we, flex_vod;
    public LinearLayout backHome;
    public TextView text;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_air_charge);
        initViews();
        backHome.setOnClickListener(new EvriZaCategoryHomeClickListener(this));

        vod.setOnClickListener(new EvriZaKey1ClickListener(this));
        orange.setOnClickListener(new EvriZaKey2ClickListener(this));
        etis.setOnClickListener(new EvriZaKey3ClickListener(this));
        we.setOnClickListener(new EvriZaKey4ClickListener(this));
        flex_vod.setOnClickListener(new RenewBundlesOpenClickListener(this));
    }

    public void initViews(){
        vod = findViewById(R.id.card_charge_vod);
        orange = findViewById(R.id.card_charge_orange);
        we = findViewById(R.id.card_charge_we);
        etis = findViewById(R.id.card_charge_etislat);
        flex_vod = findViewById(R.id.flexVodafone);
        text = findViewById(R.id.titleToolbar);
        backHome = findViewById(R.id.back);
        text.setText(getResources().getString(R.string.Air_charging));

        /*
        * false : الخاصية مقفولة
        *
        * ------------- keys -------
        *
        * vodafone charge : 7
        * orange charge: 37
        * Etislate charge: 39
        * We charge: 38
        *
        * vodafone Flex Balance: 605
        * */


        SharedPreferences sharedPreferences = getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);

        // With no stored set, the list stays empty and every card stays visible.
        Set<String> set = sharedPreferences.getStringSet("arr_priviliage", null);
        ArrayList<String> cases = new ArrayList<>();
        if (set != null)
            cases = new ArrayList<>(set);

        // Each entry is split by character class, so "38false" gives status "false" and cut "38",
        // which hides we, while "37true" hides nothing. Digits join from any position, so
        // "3false7" also gives "37", and codes other than the five listed are ignored.
        for (int i = 0; i < cases.size(); i++) {
            String status = "";
            for (int e = 0; e < cases.get(i).length(); e++) {
                if (!Character.isDigit(cases.get(i).charAt(e)))
                    status = status + cases.get(i).charAt(e);
            }

            String cut = cases.get(i).replaceAll("[^0-9]", "");

            // Only the exact status "false" hides a card. Codes 7, 37, 39 and 38 are the
            // machineCode values EvriZa sends, and 605 hides flex_vod.
            if (cut.equals("7") && status.equals("false")) {
                vod.setVisibility(View.GONE);
            }
            else if (cut.equals("37") && status.equals("false")) {
                orange.setVisibility(View.GONE);
            }
            else if (cut.equals("39") && status.equals("false")) {
                etis.setVisibility(View.GONE);
            }
            else if (cut.equals("38") && status.equals("false")) {
                we.setVisibility(View.GONE);
            } else if (cut.equals("605") && status.equals("false")) {
                flex_vod.setVisibility(View.GONE);
            }
        }
    }
}
