/*
 * Stores the chosen printer type in the session manager, then returns to Home on a cleared task.
 * The bluetooth radio stores "bluetooth" and the wireless one stores "wireless", each followed by
 * a confirming toast. If no radio is checked, getCheckedRadioButtonId gives -1, nothing is stored,
 * and Home still opens.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangePrinter;
import com.drarevel.edfa3lywallet.R;

public class ChangePrinterSaveClick implements View.OnClickListener {
    public final ChangePrinter printer;

    public ChangePrinterSaveClick(ChangePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        int selectedId = printer.printerGroup.getCheckedRadioButtonId();
        if (selectedId == R.id.bluetooth_printer) {
            printer.sessionManager.setPrinterType("bluetooth");
            Toast.makeText(printer, printer.getResources().getString(R.string.done_change), Toast.LENGTH_SHORT).show();
        } else if (selectedId == R.id.wirless_printer) {
            printer.sessionManager.setPrinterType("wireless");
            Toast.makeText(printer, printer.getResources().getString(R.string.done_change), Toast.LENGTH_SHORT).show();
        }
        Intent intent = new Intent(printer, Home.class);
        // Clearing the task means Back does not return to the printer screen after saving.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        printer.startActivity(intent);
    }
}
