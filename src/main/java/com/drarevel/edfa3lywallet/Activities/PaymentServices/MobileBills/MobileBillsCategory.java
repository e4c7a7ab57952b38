/*
 * Shows the mobile-bill service cards, hides each card whose service id the stored privilege set
 * marks "false", and gives each card its own click listener class. Privileges come from the
 * "arr_priviliage" string set in the "pref_privilage" preferences.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.MobileBills;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.wallet.core.ui.payments.mobilebills.CategoryBackListener;
import app.wallet.core.ui.payments.mobilebills.VodafoneBillClickListener;
import app.wallet.core.ui.payments.mobilebills.OrangeBillClickListener;
import app.wallet.core.ui.payments.mobilebills.EtislatBillClickListener;
import app.wallet.core.ui.payments.mobilebills.EtislatKhBillClickListener;
import app.payments.mobilebills.MobileBillsClickListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MobileBillsCategory extends BaseActivity {

    public LinearLayout backLayout;
    public TextView toolbarTitle;
    public CardView vodafoneCard,orangeCard,etislatCard,weCard,etislatKhCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_bills_category);

        vodafoneCard = findViewById(R.id.relative_vod_bill);
        orangeCard = findViewById(R.id.relative_orange_bill);
        etislatCard = findViewById(R.id.frg_etislat_bill);
        etislatKhCard = findViewById(R.id.frg_etislat_bill_kh);
        weCard = findViewById(R.id.frg_we_bill);

        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);

        toolbarTitle.setText(getResources().getString(R.string.mobile_bills));

        SharedPreferences privePref = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        Set<String> storedPri = privePref.getStringSet("arr_priviliage", null);
        List<String> arr_priviliage = new ArrayList<>();
        // A missing set leaves the list empty, so no card is hidden.
        if (storedPri != null) {
            arr_priviliage = new ArrayList<>(storedPri);
        }

        // Each privilege entry is a service id followed by "true"/"false"
        for (int i = 0; i < arr_priviliage.size(); i++) {
            String entry = arr_priviliage.get(i);

            // Each entry is split into its non-digit characters (inputStr) and its digits
            // (teamId), with digits taken from anywhere in the entry; "71false" gives "71" and
            // "false" and hides etislatCard, while "71true" or an entry for another id changes
            // nothing.
            String inputStr = "";
            for (int j = 0; j < entry.length(); j++)
                if (!Character.isDigit(entry.charAt(j)))
                    inputStr = inputStr + entry.charAt(j);

            final String teamId = arr_priviliage.get(i).replaceAll("[^0-9]", "");
            // Id 6 hides etislatKhCard and id 71 hides etislatCard; this loop only ever hides
            // cards and never shows one again.
            if ((teamId.equals("4")) && inputStr.equals("false")) {
                vodafoneCard.setVisibility(View.GONE);
            } else if ((teamId.equals("5")) && inputStr.equals("false")) {
                orangeCard.setVisibility(View.GONE);
            } else if ((teamId.equals("6")) && inputStr.equals("false")) {
                etislatKhCard.setVisibility(View.GONE);
            } else if ((teamId.equals("71")) && inputStr.equals("false")) {
                etislatCard.setVisibility(View.GONE);
            } else if ((teamId.equals("109")) && inputStr.equals("false")) {
                weCard.setVisibility(View.GONE);
            }
        }

        backLayout.setOnClickListener(new CategoryBackListener(this));

        vodafoneCard.setOnClickListener(new VodafoneBillClickListener(this));

        orangeCard.setOnClickListener(new OrangeBillClickListener(this));

        etislatCard.setOnClickListener(new EtislatBillClickListener(this));

        etislatKhCard.setOnClickListener(new EtislatKhBillClickListener(this));

        // The card for id 109 uses MobileBillsClickListener from a different package than the
        // other card listeners.
        weCard.setOnClickListener(new MobileBillsClickListener(this));
    }
}
