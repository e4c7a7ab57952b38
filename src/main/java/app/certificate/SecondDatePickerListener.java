/*
 * Opens a date picker on today's date and writes the chosen date into FirstBirthFragment's
 * dateInput as month/day/year, clearing its hint.
 */
package app.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class SecondDatePickerListener implements View.OnClickListener {

    public final FirstBirthFragment host;

    public SecondDatePickerListener(FirstBirthFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, hence the + 1: month 11, day 3 gives 12/3/
                // then the year, with no zero padding.
                host.dateInput.setText((month + 1) + "/" + day + "/" + year);
                host.dateInput.setHint("");


            }
        };
        // The dialog is kept in host.datePicker, replacing any earlier one.
        host.datePicker = new DatePickerDialog(host.getActivity(),
                datePickerListener, year, month, day);
        host.datePicker.show();
    }
}
