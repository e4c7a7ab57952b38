/*
 * Applies a spinner choice to FoodBankFragment. It records a 1-based selectedIndex and the chosen
 * label as selectedBank, then either fills the amount field with a fixed value and locks it, or
 * clears the field and unlocks it for typed digits. Positions 0 to 5 and 10 are fixed, and 6 to 9
 * are open. The amount actually sent is read from the field again when enquiry is tapped.
 */
package app.donation.ui;

import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;

public class FoodBankSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final FoodBankFragment fragment;

    public FoodBankSpinnerListener(FoodBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Integer addition runs before the concatenation, so position 3 gives "4", not "31".
        fragment.selectedIndex = position + 1 + "";
        fragment.selectedBank = fragment.foodBankNamesArr.get(position).toString();
        if (position == 0) {
            // Fixed options set both the field text and donationValue, and disabling the field
            // keeps the preset from being edited.
            fragment.donationsET.setText("150");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = 150 + "";
        } else if (position == 1) {
            fragment.donationsET.setText("130");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = 130 + "";
        } else if (position == 2) {
            fragment.donationsET.setText("35");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = 35 + "";
        } else if (position == 3) {
            fragment.donationsET.setText("27000");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = 27000 + "";
        } else if (position == 4) {
            fragment.donationsET.setText("23800");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = 23800 + "";
        } else if (position == 5) {
            // Here both the text and donationValue are "3400.0", because a double concatenated
            // with a String prints its decimal part.
            fragment.donationsET.setText("3400.0");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = (double) 3400 + "";
        } else if (position == 6) {
            // Open options clear the field and leave donationValue as it was; the enquiry click
            // replaces it with the typed text, and an empty field stops the request there.
            fragment.donationsET.setText("");
            fragment.donationsET.setFocusableInTouchMode(true);
            fragment.donationsET.setEnabled(true);
            // The number input type limits the keyboard to digits for typed amounts.
            fragment.donationsET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (position == 7) {
            fragment.donationsET.setText("");
            fragment.donationsET.setFocusableInTouchMode(true);
            fragment.donationsET.setEnabled(true);
            fragment.donationsET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (position == 8) {
            fragment.donationsET.setText("");
            fragment.donationsET.setFocusableInTouchMode(true);
            fragment.donationsET.setEnabled(true);
            fragment.donationsET.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (position == 9) {
            fragment.donationsET.setText("");
            fragment.donationsET.setFocusableInTouchMode(true);
            fragment.donationsET.setInputType(InputType.TYPE_CLASS_NUMBER);

            fragment.donationsET.setEnabled(true);
        } else if (position == 10) {
            fragment.donationsET.setText("120");
            fragment.donationsET.setFocusableInTouchMode(false);
            fragment.donationsET.setEnabled(false);
            fragment.donationValue = 120 + "";
        }
    }

    /**
     * Nothing is changed when nothing is selected, so the last chosen amount and labels remain.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
