package app.certificate;

import android.content.Intent;

import com.drarevel.edfa3lywallet.Activities.Result;

/**
 * Runs after ReportPrintTask. It closes the loading dialog and opens Result with the task's
 * activities cleared.
 */
public class ReportCompletionCallback implements i.h.b_2<Void> {
    public final ExtractReportFragment fragment;

    public ReportCompletionCallback(ExtractReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Void result) {
        fragment.loadingDialog.dialog.dismiss();
        Intent intent = new Intent(fragment.i(), Result.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        fragment.a(intent);
    }
}
