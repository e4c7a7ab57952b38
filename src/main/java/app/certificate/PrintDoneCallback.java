/*
 * Completion step for the Bluetooth print: it dismisses the fragment's printProgressDialog and
 * opens Result with CLEAR_TOP, CLEAR_TASK and NEW_TASK, so the payment screen leaves the back
 * stack.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class PrintDoneCallback implements Action1<Void> {
    private final FirstBirthFragment fragment;

    public PrintDoneCallback(FirstBirthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void unused) {
        fragment.printProgressDialog.dialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
