/*
 * Shows an operator menu for buying a new line: four cards, one per operator, each wired to its
 * own click listener that receives this activity, plus a back row with its own listener. The
 * toolbar title is set here from a string resource; what happens on a tap is left to those
 * listener classes.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.home.listeners.buylines.CategoryBackClick;
import app.home.listeners.buylines.EtisalatCardClick;
import app.home.listeners.buylines.OrangeCardClick;
import app.home.listeners.buylines.VodCardClick;
import app.home.listeners.buylines.WeCardClick;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class CategoryBuyLines extends BaseActivity {
    public CardView card_etislat, card_orange, card_vod, card_we;
    public LinearLayout back_ll;
    public TextView toolbar_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_buy_lines);
        this.back_ll = (LinearLayout) findViewById(R.id.back);
        this.toolbar_title = (TextView) findViewById(R.id.titleToolbar);
        this.card_vod = (CardView) findViewById(R.id.card_vod);
        this.card_orange = (CardView) findViewById(R.id.card_orange);
        this.card_etislat = (CardView) findViewById(R.id.card_etislat);
        this.card_we = (CardView) findViewById(R.id.card_we);
        this.toolbar_title.setText(getResources().getString(R.string.buyNewLine));
        // Listeners are attached only after every view lookup, so each receives an activity whose
        // view fields are already assigned.
        this.back_ll.setOnClickListener(new CategoryBackClick(this));
        this.card_vod.setOnClickListener(new VodCardClick(this));
        this.card_orange.setOnClickListener(new OrangeCardClick(this));
        this.card_etislat.setOnClickListener(new EtisalatCardClick(this));
        this.card_we.setOnClickListener(new WeCardClick(this));
    }
}
