/*
 * Returns from the printer settings screen to Home when tapped, starting Home as a new task in
 * place of the current one.
 */
package app.settings.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangePrinter;

public class ChangePrinterHomeClick implements View.OnClickListener {
    public final ChangePrinter printer;

    public ChangePrinterHomeClick(ChangePrinter printer) {
        this.printer = printer;
    }

    @Override
    public void onClick(View v) {
        // This goes to Home, while the language and profile screens return to MainHome.
        Intent intent = new Intent(printer, Home.class);
        // Clears the task, so Home starts afresh as its only screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        printer.startActivity(intent);
    }
}
