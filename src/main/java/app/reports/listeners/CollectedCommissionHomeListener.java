package app.reports.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.CollectedCommission;

/**
 * Click handler that leaves CollectedCommission for Home.
 */
public class CollectedCommissionHomeListener implements View.OnClickListener {
    public final CollectedCommission commission;

    public CollectedCommissionHomeListener(CollectedCommission commission) {
        this.commission = commission;
    }

    @Override
    public void onClick(View v) {
        // Opens Home as the only screen of a cleared task, so this screen is finished too.
        Intent i = new Intent(commission, Home.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        commission.startActivity(i);
    }
}
