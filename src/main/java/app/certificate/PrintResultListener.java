/*
 * Finishes a Bluetooth print: it takes the print task's result on the main thread, ignores its
 * value, dismisses the fragment's printProgress dialog and opens Result in a new, cleared task.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class PrintResultListener implements Action1<Object> {
    public final PassportFragment fragment;

    public PrintResultListener(PassportFragment passportFragment) {
        fragment = passportFragment;
    }

    @Override
    public void call(Object object) {
        Void v = (Void) object;
        fragment.printProgress.dialog.dismiss();

        Intent intent = new Intent(fragment.getActivity(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.startActivity(intent);
    }
}
