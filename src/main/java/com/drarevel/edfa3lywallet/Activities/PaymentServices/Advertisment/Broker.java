/*
 * Shows the broker menu with two cards and hides either card that the saved privilege list marks
 * as disabled. The privileges are read as a string set from the "pref_privilage" preferences. Each
 * entry is split into its digits, taken as a service id, and its other characters, taken as a
 * flag. Card clicks and the back button are handed to listener classes.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Advertisment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.wallet.core.home.listeners.broker.AlexOnlyListener;
import app.wallet.core.home.listeners.broker.AnnouncementListener;
import app.wallet.core.home.listeners.broker.BackListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class Broker extends BaseActivity {

    public TextView titleView;
    public LinearLayout backLayout;
    public CardView alexOnlyCard,announcementCard;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broker);
        titleView = (TextView)findViewById(R.id.titleToolbar);
        backLayout = (LinearLayout) findViewById(R.id.back);
        announcementCard = (CardView) findViewById(R.id.announcement);
        alexOnlyCard = (CardView) findViewById(R.id.broker_alex_only);
        titleView.setText(getResources().getString(R.string.broker));



        SharedPreferences sharedPref = getSharedPreferences("pref_privilage",MODE_PRIVATE);
        // A missing set leaves the list empty, so both cards stay visible.
        Set<String> p = sharedPref.getStringSet("arr_priviliage", null);
        List<String> privilageList = new ArrayList<>();

        if(p != null){
            privilageList = new ArrayList<>(p);
        }



        // each entry is a service id mixed with its enabled flag, e.g. "23false"
        for(int i=0; i < privilageList.size();i++){
            String privilageName = "";
            for(int j=0;j<privilageList.get(i).length();j++) {
                if (!Character.isDigit(privilageList.get(i).charAt(j))) {
                    privilageName += privilageList.get(i).charAt(j);

                }
            }

            String serviceId = privilageList.get(i).replaceAll("[^0-9]", "");
            // A card is hidden only for id 23 or 24 with the exact flag "false"; any other id or
            // flag leaves the cards shown.
            if(serviceId.equals("23") && privilageName.equals("false")){
                alexOnlyCard.setVisibility(View.GONE);
            }
            else if(serviceId.equals("24") && privilageName.equals("false")){
                announcementCard.setVisibility(View.GONE);
            }
        }



        backLayout.setOnClickListener(new BackListener(this));
        alexOnlyCard.setOnClickListener(new AlexOnlyListener(this));
        announcementCard.setOnClickListener(new AnnouncementListener(this));


    }
}
