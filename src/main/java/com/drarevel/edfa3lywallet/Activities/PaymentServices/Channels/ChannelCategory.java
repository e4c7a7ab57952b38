/*
 * Shows the channel service cards and hides any card that the stored privileges mark as disabled.
 * It then wires each card and the back row to its listener.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.home.listeners.channels.ChannelCategoryBackClickListener;
import app.home.listeners.channels.BeinSportCardClickListener;
import app.home.listeners.channels.SendSignalCardClickListener;

import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ChannelCategory extends BaseActivity {

    public CardView beinSportCard, sendSignalCard;
    public LinearLayout backLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chanel_category);

        beinSportCard = findViewById(R.id.beinsport);
        sendSignalCard = findViewById(R.id.sendSignal);
        backLayout = findViewById(R.id.back);

        TextView toolbarTitle = findViewById(R.id.titleToolbar);
        toolbarTitle.setText(getResources().getString(R.string.channels));

        List<String> sign_arr;
        // Privileges are stored as a string set. If the set is missing, sign_arr stays empty and
        // every card stays visible.
        Set<String> arr_pref = getSharedPreferences("pref_privilage", MODE_PRIVATE).getStringSet("arr_priviliage", null);

        if (arr_pref != null) {
            sign_arr = new ArrayList<>(arr_pref);
        } else {
            sign_arr = new ArrayList<>();

        }
        // each entry joins a service id (digits) with its flag (the other characters)
        for (int i = 0; i < sign_arr.size(); i++) {
            String permission = sign_arr.get(i);
            String letter = "";
            // Collects the non-digit characters in order, so "127false" gives the flag "false";
            // the digits are gathered below and give "127".
            for (int x = 0; x < permission.length(); x++) {
                char c = permission.charAt(x);

                if (!Character.isDigit(c)) {
                    letter = StringHelper.appendCharAt(permission, x, StringHelper.newBuilder(letter));
                }
            }

            String number = sign_arr.get(i).replaceAll("[^0-9]", "");

            // Only the exact flag false hides a card. Id 127, which is also BeinSportPay's channel
            // id, hides the bein card, and 216 hides the send-signal card; any other id or flag
            // leaves them shown.
            if (number.equals("127") && letter.equals("false")) {
                beinSportCard.setVisibility(View.GONE);

            } else if (number.equals("216") && letter.equals("false")) {
                sendSignalCard.setVisibility(View.GONE);

            }
        }

        backLayout.setOnClickListener(new ChannelCategoryBackClickListener(this));

        beinSportCard.setOnClickListener(new BeinSportCardClickListener(this));

        sendSignalCard.setOnClickListener(new SendSignalCardClickListener(this));
    }
}
