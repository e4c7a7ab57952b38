/*
 * Closes the owner's printLoader dialog and opens Result as the only activity of a new task. It
 * dismisses a dialog and starts an activity, so it must run on the main thread.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class PrintDoneCallback3 implements Action1<Object> {

    public final ReceiptFragment2 owner;

    public PrintDoneCallback3(ReceiptFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        owner.printLoader.dialog.dismiss();
        Intent in = new Intent(owner.getActivity(), Result.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(in);
    }


}
