/*
 * Screen for choosing a date range for the processes report. onCreate binds the toolbar, the back
 * control, the show button and two date pickers. It then hands this activity to
 * ProcessesReportsMainListener for the back control and to ProcessesReportsOpenResultsListener for
 * the show button.
 */
package com.drarevel.edfa3lywallet.Activities.SystemServices.Reports;

import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.reports.listeners.ProcessesReportsMainListener;
import app.reports.listeners.ProcessesReportsOpenResultsListener;

import com.drarevel.edfa3lywallet.Activities.BaseActivity;
import com.drarevel.edfa3lywallet.R;

public class ProcessesReports extends BaseActivity {
    public String userId, userToken;
    public TextView toolbarTitle;
    public LinearLayout backLayout;
    public Button showReportsButton;
    /**
     * Unlike in DailyCredit, these pickers are not initialised in onCreate, so they open on the
     * picker's default date.
     */
    public DatePicker fromDatePicker, toDatePicker;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processes_reports);
        toolbarTitle = findViewById(R.id.titleToolbar);
        backLayout = findViewById(R.id.back);
        showReportsButton = findViewById(R.id.Show_reports);
        fromDatePicker = findViewById(R.id.from);
        toDatePicker = findViewById(R.id.to);


        toolbarTitle.setText(getResources().getString(R.string.Processes));

        backLayout.setOnClickListener(new ProcessesReportsMainListener(this ));

        // The results listener receives this activity, so it can reach the public pickers through
        // it.
        showReportsButton.setOnClickListener(new ProcessesReportsOpenResultsListener( ProcessesReports.this ));


    }




}
