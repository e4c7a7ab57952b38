/*
 * Runs on the main thread after ReportPrintTask finishes, closing the print-loading dialog and
 * opening Result as the root of a new task.
 */
package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

import rx.functions.Action1;

public class ReportCompletionCallback implements Action1<Void> {
    public final ExtractReportFragment fragment;

    public ReportCompletionCallback(ExtractReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Void result) {
        // loadingDialog is set in onConnected; Result gets no keyR extra on this path.
        fragment.loadingDialog.dialog.dismiss();
        Intent intent = new Intent(fragment.getActivity(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(intent);
    }
}
