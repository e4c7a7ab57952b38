/*
 * Opens a date picker on today's date and writes the chosen date into the host's dateField as
 * month/day/year, clearing its hint.
 */
package app.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class FirstDatePickerListener implements View.OnClickListener {

    public final MarriageCertificateFragment host;

    public FirstDatePickerListener(MarriageCertificateFragment host) {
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
                // DatePicker months start at 0, so the + 1 is needed: month 0, day 7 becomes 1/7/
                // then the year, with no zero padding.
                host.dateField.setText((month + 1) + "/" + day + "/" + year);
                host.dateField.setHint("");

            }

        };
        // Stored on host.datePicker, replacing any earlier dialog.
        host.datePicker = new DatePickerDialog(host.getActivity(),
                datePickerListener, year, month, day);
        host.datePicker.show();
    }
}
