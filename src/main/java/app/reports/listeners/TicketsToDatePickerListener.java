package app.reports.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;

import java.util.Calendar;

public class TicketsToDatePickerListener implements View.OnClickListener {
    public final TicketsResults results;

    public TicketsToDatePickerListener(TicketsResults results) {
        this.results = results;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(results, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Uses "/" as the separator: month index 11 and day 2 give "12/2/" followed by the
                // year.
                results.toDate = (month+1) + "/"+ dayOfMonth + "/" + year;
                results.endPeriodView.setText(results.toDate);
                // An empty hint tells TicketsSearchListener the end date has been picked; while
                // the hint still equals clickHere the search is refused.
                results.endPeriodView.setHint("");
            }
        },year,month,day);
        datePickerDialog.show();
    }
}
