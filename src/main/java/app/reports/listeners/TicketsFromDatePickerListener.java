/*
 * Opens a date dialog that starts on today's date. When the user picks a date, it is stored as the
 * TicketsResults from date and shown in the start view, and that view's hint is cleared.
 */
package app.reports.listeners;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.TicketsResults;

import java.util.Calendar;

public class TicketsFromDatePickerListener implements View.OnClickListener {
    public final TicketsResults results;

    public TicketsFromDatePickerListener(TicketsResults results) {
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
                // Uses "/" rather than "-": month index 3 and day 7 give "4/7/" followed by the
                // year.
                results.fromDate = (month+1) + "/"+ dayOfMonth + "/" + year;
                results.startPeriodView.setText(results.fromDate);
                // Clearing the hint is what TicketsSearchListener checks, because it refuses to
                // search while the hint still equals clickHere.
                results.startPeriodView.setHint("");
            }
        },year,month,day);
        datePickerDialog.show();
    }
}
