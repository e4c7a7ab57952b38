/*
 * Completes MechanicalDivorceFragment's print by dismissing its printDialog and opening Result as
 * the root of a new task.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ResultOpenCallback implements Action1<Void> {
    public final MechanicalDivorceFragment fragment;

    public ResultOpenCallback(MechanicalDivorceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void result) {
        // printDialog must already exist when this runs, or the dismiss throws.
        fragment.printDialog.dialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
