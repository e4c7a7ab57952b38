/*
 * Runs on the main thread after the Bluetooth receipt print returns. It closes the owner's current
 * printingDialog and opens Result as the only activity of a new task. Unlike printAndFinish, it
 * puts no keyR extra on the intent.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ExtractDoneCallback implements Action1<Object> {

    public final CommercialRegisterFragment owner;

    public ExtractDoneCallback(CommercialRegisterFragment owner){
        this.owner = owner;
    }

    @Override
    public void call(Object o) {
        owner.printingDialog.dialog.dismiss();
        Intent in = new Intent(owner.getActivity(), Result.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.startActivity(in);
    }
}
