package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Ends the bluetooth print flow by opening Result with the task cleared. No keyR extra is passed
 * here.
 */
public class ExtractDoneCallback implements i.h.b_2 {

    public final CommercialRegisterFragment owner;

    public ExtractDoneCallback(CommercialRegisterFragment owner){
        this.owner = owner;
    }

    @Override
    public void a(Object o) {
        // printingDialog is created in onConnected, which always runs before this callback.
        owner.printingDialog.dialog.dismiss();
        Intent in = new Intent(owner.i(), Result.class);
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        owner.startActivity(in);
    }
}
