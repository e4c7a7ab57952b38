/*
 * Runs on the main thread after a bluetooth print completes: it closes the fragment's print
 * progress dialog and opens the Result screen on a cleared task.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ResultCallback implements Action1<Void> {
    public final IdAlexFragment fragment;

    public ResultCallback(IdAlexFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void call(Void res) {
        // printing finished: dismiss the progress dialog
        fragment.progressDialog.dialog.dismiss();
        // Unlike the wireless path, no "keyR" service code is added to this intent.
        Intent intent=new Intent(fragment.getActivity(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
