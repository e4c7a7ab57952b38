/*
 * Shows the insurance service menu and hides the service cards that the stored privilege list
 * turns off. Privileges are read as a string set from the "pref_privilage" preferences. Each entry
 * is split into its digits, which form the service id, and its other characters, which form the
 * flag. A card is hidden only for id 220 or 327 with flag "false". Clicks on back and on the two
 * cards go to listener objects that are given this activity.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.Insurances;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.payment.insurance.click.AllianzInquiryListener;
import app.payment.insurance.click.InsuranceHomeListener;
import app.payment.insurance.click.MasrAlhayaInquiryListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.ArrayList;
import java.util.Set;

public class CategoryInsurances extends BaseActivity {

    public CardView allianzCard;
    public TextView toolbarTitle;
    public LinearLayout backButton;
    public CardView masrLifeCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_insurances);

        allianzCard=(CardView)findViewById(R.id.InsurancesAllianz);
        toolbarTitle=(TextView)findViewById(R.id.titleToolbar);
        masrLifeCard=(CardView)findViewById(R.id.masrLifeInsurances);
        backButton=(LinearLayout)findViewById(R.id.back);

        toolbarTitle.setText(getResources().getString(R.string.Insurances));

        // reading arr_priviliage from shared preference
        SharedPreferences pref = getSharedPreferences("pref_privilage", MODE_PRIVATE);
        // A missing set leaves the list empty, so both cards stay visible.
        Set<String> set = pref.getStringSet("arr_priviliage", null);
        ArrayList<String> privilages = new ArrayList<String>();
        if (set != null) {
            privilages = new ArrayList<String>(set);
        }
        for (int i = 0; i < privilages.size(); i++) {
            // each entry holds a service id (digits) and an enabled flag (the other characters)
            String flag = "";
            String number;
            // Every non-digit character is kept in order, so "220false" gives flag "false" and
            // number "220". A card is hidden only when the rest is exactly "false".
            for (int x = 0; x < privilages.get(i).length(); x++)
                if (!Character.isDigit(privilages.get(i).charAt(x))) {
                    flag = flag + privilages.get(i).charAt(x);
                }
            // Digits anywhere in the entry are joined in order, so "22x0false" still yields id
            // "220".
            number = privilages.get(i).replaceAll("[^0-9]", "");

            // Ids other than 220 and 327 are ignored. A flag of "true", or anything that is not
            // exactly "false", leaves the card as the layout shows it.
            if (number.equals("220") ) {
                if ( flag.equals("false"))
                    allianzCard.setVisibility(View.GONE);

            }
            else if (number.equals("327") ) {

                if (flag.equals("false"))
                    masrLifeCard.setVisibility(View.GONE);
            }
        }

        // Listeners are attached after visibility is settled, so a hidden card still has its
        // listener, but it cannot be tapped while GONE.
        backButton.setOnClickListener(new InsuranceHomeListener(this));

        allianzCard.setOnClickListener(new AllianzInquiryListener(this));

        masrLifeCard.setOnClickListener(new MasrAlhayaInquiryListener(this));

    }
}
