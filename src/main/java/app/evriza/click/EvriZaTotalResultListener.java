/*
 * Rx callback that ignores the value it receives, dismisses EvriZaTotal's loading dialog and opens
 * Result as the root of a fresh task.
 */
package app.evriza.click;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotal;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class EvriZaTotalResultListener implements Action1 {
    public final EvriZaTotal total;

    public EvriZaTotalResultListener(EvriZaTotal total) {
        this.total = total;
    }

    @Override
    public void call(Object o) {
        // Precondition: total.loadingDialog must be set before the callback fires, or this line
        // throws and Result never opens.
        total.loadingDialog.dialog.dismiss();
        Intent intent = new Intent(total, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        total.startActivity(intent);
    }
}
