/*
 * Opens a date picker that starts at today's date and writes the picked date into the form's
 * birthDateInput. Each click builds a new dialog and stores it on form.datePickerDialog in place
 * of the earlier one.
 */
package app.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerClickListener2 implements View.OnClickListener {
    public final ExternalDocFragment form;

    public DatePickerClickListener2(ExternalDocFragment recyclerFragment) {
        form = recyclerFragment;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        form.datePickerDialog = new DatePickerDialog(form.getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // DatePicker months count from zero, so monthOfYear is shifted by one, and
                        // nothing is zero-padded: day 7 with monthOfYear 0 gives "7/1/" followed
                        // by the year.
                        form.birthDateInput.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        form.birthDateInput.setHint("");
                    }
                }, year, month, day);
        form.datePickerDialog.show();
    }
}
