package app.wallet.core.home.listeners.administrative.government;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesPay;
import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

/**
 * Runs on the main thread once the Bluetooth receipt is printed: closes the print loader opened in
 * onConnected and opens Result on a cleared task.
 */
public class ReceiptSubscriber implements Action1<Object> {
    public final GovernmentServicesPay activity;

    public ReceiptSubscriber(GovernmentServicesPay activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object result) {
        activity.loader.dialog.dismiss();
        Intent intent = new Intent(activity, Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
