package app.home.listeners.buylines;

import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.BuyLines.BuyLines;
import com.drarevel.edfa3lywallet.R;

/**
 * Takes the chosen number and the customer's name, national ID and SIM serial, then asks for
 * confirmation. The order form (and so this button) is shown only once the numbers are loaded.
 */
public class RequestLineClick implements View.OnClickListener {
    public final BuyLines activity;

    public RequestLineClick(BuyLines activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String name = activity.clientName_et.getText().toString();
        String nationalId = activity.id_et.getText().toString();
        String serial = activity.serial_et.getText().toString();
        if (name.isEmpty() || nationalId.isEmpty() || serial.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.fill_all_f), Toast.LENGTH_SHORT).show();
            return;
        }
        // orderMobileNumber sends these as NumberId, CustomerName, NationalNumber and SerialNumber.
        activity.phone = activity.arrayList_line_category.get(activity.spinner_lines.getSelectedItemPosition()).getId();
        activity.bundle_code = name;
        activity.buyLineQuantity = nationalId;
        activity.buyLineValue = serial;
        activity.showConfirmDialog();
    }
}
