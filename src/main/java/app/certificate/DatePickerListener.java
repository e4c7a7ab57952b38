package app.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Opens a date picker on today's date and writes the chosen divorce date into the form.
 */
public class DatePickerListener implements View.OnClickListener {

    public final MechanicalDivorceFragment owner;

    public DatePickerListener(MechanicalDivorceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int day = calendar.get(Calendar.DAY_OF_MONTH);

        owner.picker = new DatePickerDialog(owner.getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // Month is zero-based; the text is month/day/year as in the other forms.
                owner.dateInput.setText((month + 1) + "/" + day + "/" + year);
                owner.dateInput.setHint("");
            }
        }, year, month, day);
        owner.picker.show();
    }
}
