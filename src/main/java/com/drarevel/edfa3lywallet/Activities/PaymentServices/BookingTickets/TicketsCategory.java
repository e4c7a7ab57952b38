/*
 * Shows the ticket service menu: onCreate inflates the layout, finds the toolbar title, a back
 * area and seven card views, and gives each one a click listener built around this activity. No
 * requests or state are handled here, and what each tap does is decided inside those listener
 * classes.
 */
package com.drarevel.edfa3lywallet.Activities.PaymentServices.BookingTickets;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.wallet.core.activities.services.tickets.AirCairoListener;
import app.wallet.core.activities.services.tickets.ArabiaAirListener;
import app.wallet.core.activities.services.tickets.CategoryBackListener;
import app.wallet.core.activities.services.tickets.CinemaListener;
import app.wallet.core.activities.services.tickets.E7gazlyListener;
import app.wallet.core.activities.services.tickets.EgyptAirListener;
import app.wallet.core.activities.services.tickets.GoBusListener;
import app.wallet.core.activities.services.tickets.NesmaAirListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class TicketsCategory extends BaseActivity {
    public LinearLayout backLayout;
    public TextView title;
    /**
     * There is one card per ticket service. The fields are public, so any code holding this
     * activity can reach the views.
     */
    public CardView cinimaCom,egyptAir,airCairo,alArabiaAir,nesmaAir,e7gazly,goBus;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets_category);
        title=(TextView)findViewById(R.id.titleToolbar);
        backLayout=(LinearLayout)findViewById(R.id.back);
        cinimaCom=(CardView)findViewById(R.id.cinemaCom);
        egyptAir=(CardView)findViewById(R.id.egyptAir);
        airCairo=(CardView)findViewById(R.id.airCairo);
        alArabiaAir=(CardView)findViewById(R.id.alarabiaAir);
        nesmaAir=(CardView)findViewById(R.id.nesmaAir);
        e7gazly=(CardView)findViewById(R.id.e7gazly);
        goBus=(CardView)findViewById(R.id.goBus);
        // The title comes from a string resource. The enquiry and payment screens take theirs from
        // the serviceName intent extra instead.
        title.setText(getResources().getString(R.string.tickets));
        // Every listener receives this activity in its constructor, so the click behaviour lives
        // in separate classes that act on the screen rather than in anonymous classes here.
        backLayout.setOnClickListener(new CategoryBackListener(TicketsCategory.this));
         cinimaCom.setOnClickListener(new CinemaListener(TicketsCategory.this));
         egyptAir.setOnClickListener(new EgyptAirListener(TicketsCategory.this));
         airCairo.setOnClickListener(new AirCairoListener(TicketsCategory.this));
         alArabiaAir.setOnClickListener(new ArabiaAirListener(TicketsCategory.this));
         nesmaAir.setOnClickListener(new NesmaAirListener(TicketsCategory.this));
         e7gazly.setOnClickListener(new E7gazlyListener(TicketsCategory.this));
         goBus.setOnClickListener(new GoBusListener(TicketsCategory.this));
    }
}
