/*
 * Click listener that leaves the receipts screen for MainHome and replaces the whole task.
 */
package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ViewReceipts;

public class ReceiptsHomeClick implements View.OnClickListener {
    private final ViewReceipts receipts;

    public ReceiptsHomeClick(ViewReceipts receipts) {
        this.receipts = receipts;
    }

    @Override
    public void onClick(View v) {

        Intent homeIntent = new Intent(receipts, MainHome.class);
        // With CLEAR_TASK and NEW_TASK together, MainHome starts as the root of an emptied task,
        // so Back cannot return here.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        receipts.startActivity(homeIntent);
    }
}
