/*
 * Shows a screen with from and to date pickers for the returned-operations report, both set to
 * today's date. The show button goes to ReturnedReportsOpenResultsListener and the back control to
 * ReturnedReportsHomeListener, and each receives this activity so it can read the public pickers.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reports.listeners.ReturnedReportsHomeListener;
import app.reports.listeners.ReturnedReportsOpenResultsListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

import java.util.Calendar;

public class ReturnedReports extends BaseActivity {
    public TextView titleToolbar;
    public LinearLayout back;
    public Button showReports;
    /**
     * Declared as public fields, but nothing in this class assigns them.
     */
    public String fromDate, toDate;
    public DatePicker fromDatePicker, toDatePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_returened_reports);

        titleToolbar = findViewById(R.id.titleToolbar);
        back = findViewById(R.id.back);
        showReports = findViewById(R.id.Show_reports);
        fromDatePicker = findViewById(R.id.from);
        toDatePicker = findViewById(R.id.to);
        titleToolbar.setText(getResources().getString(R.string.returnedReport));

        // Each picker is initialised from its own Calendar at today's year, month and day; month
        // is zero-based, as both Calendar and DatePicker use it.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The null listener means date changes trigger no callback here.
        fromDatePicker.init(year, month, day, null);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        toDatePicker.init(year, month, day, null);

        back.setOnClickListener(new ReturnedReportsHomeListener(this));
        showReports.setOnClickListener(new ReturnedReportsOpenResultsListener(this));
    }
}
