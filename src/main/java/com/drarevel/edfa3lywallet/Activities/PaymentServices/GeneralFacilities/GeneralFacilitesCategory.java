/*
 * Shows the electricity, gas and water bill cards, hides any card that a stored privilege entry
 * turns off, and then wires each card and the back button to its click listener. The privilege set
 * is read once in onCreate from the "pref_privilage" preferences under "arr_priviliage", so a
 * change to it only shows up when the screen is created again.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.GeneralFacilities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.util.StringHelper;
import app.wallet.core.home.payment.facilities.CategoryBackListener;
import app.wallet.core.home.payment.facilities.ElectricityCategoryListener;
import app.wallet.core.home.payment.facilities.GasCategoryListener;
import app.wallet.core.home.payment.facilities.WaterCategoryListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class GeneralFacilitesCategory extends BaseActivity {

    public CardView electricityBills, gasBills, waterBills;

    public TextView titleToolbar;
    public LinearLayout back;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_facilites_category);

        electricityBills = findViewById(R.id.electricityBills);
        gasBills = findViewById(R.id.gasBills);
        waterBills = findViewById(R.id.waterBills);

        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);

        titleToolbar.setText(getResources().getString(R.string.General_facilities));

        SharedPreferences pref = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        // A missing set leaves chk empty, so all three cards stay visible.
        Set<String> listPriviliage = pref.getStringSet("arr_priviliage", null);
        ArrayList<String> chk=new ArrayList<>();

        if(listPriviliage!=null){
            chk = new ArrayList<>(listPriviliage);
        }

        for (int i = 0; i < chk.size(); i++) {
            String entry = chk.get(i);
            // split each entry into its non-digit text (the flag) and its digits (the service id)
            String strNew = "";
            for (int j = 0; j <entry.length(); j++) {
                if (!Character.isDigit(entry.charAt(j))) {
                    strNew = StringHelper.appendCharAt(entry, j, StringHelper.newBuilder(strNew));

                }

            }
            // This strips every non-digit, so the digits count wherever they sit in the entry:
            // both "false25" and "25false" give now "25" and strNew "false".
            String now=chk.get(i).replaceAll("[^0-9]","");

            // This loop only hides cards and never shows them. A "true" entry, or an id other than
            // 25, 234 or 232, changes nothing. Each entry is handled on its own, so the set's
            // iteration order does not matter.
            if(now.equals("25")&&strNew.equals("false")){

                electricityBills.setVisibility(View.GONE);
            }
            else if(now.equals("234")&&strNew.equals("false")){
                waterBills.setVisibility(View.GONE);
            }
            else if(now.equals("232")&&strNew.equals("false")){
                gasBills.setVisibility(View.GONE);
            }


        }


        // Listeners are attached to hidden cards too, but a view set to GONE cannot be tapped.
        back.setOnClickListener(new CategoryBackListener(this));
        electricityBills.setOnClickListener(new ElectricityCategoryListener(this));
        waterBills.setOnClickListener(new WaterCategoryListener(this));
        gasBills.setOnClickListener(new GasCategoryListener(this));


    }



}
