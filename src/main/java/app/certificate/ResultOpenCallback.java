package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Runs after the print task completes. It closes the print dialog and opens Result with the task's
 * existing activities cleared.
 */
public class ResultOpenCallback implements i.h.b_2<Void> {
    public final MechanicalDivorceFragment fragment;

    public ResultOpenCallback(MechanicalDivorceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Void result) {
        fragment.printDialog.dialog.dismiss();
        Intent intent = new Intent(fragment.i(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.a(intent);
    }
}
