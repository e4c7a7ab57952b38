/*
 * Shows two land phone options, bill payment and new line, and hides either one when a stored
 * privilege entry disables it. Privileges come from the string set arr_priviliage in the
 * pref_privilage preferences. The back button and both cards then get click listeners, each of
 * which is given this activity.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.LandPhone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.ui.landphone.CategoryLandPhoneBackClickListener;
import app.ui.landphone.CategoryLandPhoneBillClickListener;
import app.ui.landphone.CategoryLandPhoneNewLineClickListener;
import app.util.StringHelper;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class CategoryLandPhone extends BaseActivity {
    public CardView landPhoneBillCard, newLineCard;
    public LinearLayout backButton;
    public TextView toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_category_land_phone);
        toolbarTitle = (TextView) findViewById(R.id.titleToolbar);
        backButton = (LinearLayout) findViewById(R.id.back);
        newLineCard = (CardView) findViewById(R.id.newLine);
        landPhoneBillCard = (CardView) findViewById(R.id.LandPhoneBill);
        toolbarTitle.setText(getResources().getString(R.string.landPhone));
        SharedPreferences pref = this.getSharedPreferences("pref_privilage", Context.MODE_PRIVATE);
        Set<String> set = pref.getStringSet("arr_priviliage", null);
        ArrayList<String> array = new ArrayList<>();
        // When no set is stored, the list stays empty and both cards stay visible.
        if (set != null) {
            array = new ArrayList<String>(set);
        }
        // each privilege entry mixes a numeric id with a textual flag
        for (int i = 0; i < array.size(); i++) {
            // threediget gathers the entry's non-digit characters through
            // StringHelper.appendCharAt, while value below keeps only the digits. For an entry
            // such as 78false, value is 78, and the gathered flag must equal false for the new
            // line card to hide.
            String threediget = "";
            for (int l = 0; l < (array.get(i)).length(); l++) {
                if (!Character.isDigit(array.get(i).charAt(l))) {
                    threediget = StringHelper.appendCharAt(array.get(i), l, StringHelper.newBuilder(threediget));
                }
            }
            String value = array.get(i).replaceAll("[^0-9]", "");
            // Only ids 1 and 78 with a false flag have any effect; any other id or flag leaves the
            // cards as they are. A repeated entry just hides the same card again, and the set's
            // order does not matter because each entry is handled on its own.
            if (value.equals("1") && threediget.equals("false")) {
                landPhoneBillCard.setVisibility(View.GONE);
            } else if (value.equals("78") && threediget.equals("false")) {
                newLineCard.setVisibility(View.GONE);

            }
        }
        backButton.setOnClickListener(new CategoryLandPhoneBackClickListener(this));
        landPhoneBillCard.setOnClickListener(new CategoryLandPhoneBillClickListener(this));
        newLineCard.setOnClickListener(new CategoryLandPhoneNewLineClickListener(this));
    }
}
