/*
 * Shows two date pickers, both starting on today's date, with a back button and a button that
 * moves on to the ticket results.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reports.listeners.TicketsMainListener;
import app.reports.listeners.TicketsOpenResultsListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.Calendar;

/**
 * Screen for picking a from/to date range for tickets. The button hands off to
 * TicketsOpenResultsListener. fromDate and toDate are not assigned in this class.
 */
public class Tickets extends BaseActivity {
    public TextView titleView;
    public LinearLayout backButton;
    public DatePicker fromDatePicker, toDatePicker;
    public Button showDetailsButton;
    public String fromDate, toDate;


    /**
     * Each picker gets its own Calendar read of the current year, month and day. Calendar.MONTH is
     * zero-based, which is also what DatePicker.init expects, so January is passed as 0. No change
     * listener is attached, so the chosen dates must be read from the pickers themselves.
     */
    public void initDatePickers() {
        Calendar calendar1 = Calendar.getInstance();
        int year1 = calendar1.get(Calendar.YEAR);
        int month1 = calendar1.get(Calendar.MONTH);
        int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
        fromDatePicker.init(year1, month1, day1, null);

        Calendar calendar2 = Calendar.getInstance();
        int year2 = calendar2.get(Calendar.YEAR);
        int month2 = calendar2.get(Calendar.MONTH);
        int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
        toDatePicker.init(year2, month2, day2, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tickets);
        titleView = findViewById(R.id.titleToolbar);
        backButton = findViewById(R.id.back);
        fromDatePicker = findViewById(R.id.from);
        toDatePicker = findViewById(R.id.to);
        showDetailsButton = findViewById(R.id.Show_det);
        // initDatePickers must run after both pickers have been found, since it calls init on the
        // two picker fields.
        initDatePickers();
        titleView.setText(getResources().getString(R.string.showTicket));
        backButton.setOnClickListener(new TicketsMainListener(this));
        showDetailsButton.setOnClickListener(new TicketsOpenResultsListener(this));

    }
}
