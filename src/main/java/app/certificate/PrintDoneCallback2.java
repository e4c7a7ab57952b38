/*
 * Runs on the main thread after ReceiptFragment's background print task finishes. It closes
 * printProgressDialog and opens Result as a new task with the back stack cleared.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class PrintDoneCallback2 implements Action1<Object> {

    final private ReceiptFragment host;

    public PrintDoneCallback2(ReceiptFragment host) {
        this.host = host;
    }

    @Override
    public void call(Object result) {
        host.printProgressDialog.dialog.dismiss();
        Intent xx = new Intent(host.getActivity(), Result.class);
        xx.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(xx);
    }
}
