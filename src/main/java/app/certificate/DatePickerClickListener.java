/*
 * Opens a date picker that starts on today's date and writes the picked date, month first, into
 * the receipt fragment's date field.
 */
package app.certificate;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Implement click listener for date picker
 */
public class DatePickerClickListener implements View.OnClickListener {
    public final ReceiptFragment receiptFragment;

    public DatePickerClickListener(ReceiptFragment receiptFragment) {
        this.receiptFragment = receiptFragment;
    }

    @Override
    public void onClick(View v) {
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // The dialog is stored on the fragment, and each click builds a new one.
        receiptFragment.datePicker = new DatePickerDialog(receiptFragment.getActivity(), new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year,
                                  int monthOfYear, int dayOfMonth) {
                // Calendar months are zero-based, so picking month index 2 and day 5 writes "3/5/"
                // followed by the year. Clearing the hint leaves only the chosen date visible.
                receiptFragment.dateField.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);
                receiptFragment.dateField.setHint("");
            }
        }, year, month, day);
        receiptFragment.datePicker.show();
    }
}
