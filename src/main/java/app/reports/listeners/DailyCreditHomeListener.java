package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.DailyCredit;

/**
 * Click handler that leaves DailyCredit for Home.
 */
public class DailyCreditHomeListener implements View.OnClickListener {
    public final DailyCredit credit;

    public DailyCreditHomeListener(DailyCredit credit) {
        this.credit = credit;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, this screen included, so Home starts afresh as its only screen.
        Intent i = new Intent(credit, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        credit.startActivity(i);
    }
}
