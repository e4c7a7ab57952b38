/*
 * Opens a date picker that starts at today's date, stores it in owner.picker, and writes the
 * chosen date into owner.deathDateInput as month/day/year, then clears its hint. The picker
 * reports months from zero, so one is added: a picked month value of 0 is written as 1.
 */
package app.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickListener implements View.OnClickListener {

    public final MechanicalDeathFragment owner;

    public DatePickListener(MechanicalDeathFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {

        Calendar calendar = Calendar.getInstance();

        final int year = calendar.get(Calendar.YEAR);          // current year
        final int month = calendar.get(Calendar.MONTH);        // current month
        final int day = calendar.get(Calendar.DAY_OF_MONTH);   // current day


        owner.picker = new DatePickerDialog(owner.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                owner.deathDateInput.setText(((month + 1) + "/" + day + "/" + year));
                owner.deathDateInput.setHint("");
            }
        }, year, month, day);
        owner.picker.show();
    }
}
