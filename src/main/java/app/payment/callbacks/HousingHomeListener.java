package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.HousingDevelopmentBank;

/**
 * Leaves the bank transfer screen for Home.
 */
public class HousingHomeListener implements View.OnClickListener {

    public final HousingDevelopmentBank bank;

    public HousingHomeListener(HousingDevelopmentBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.bank, Home.class);
        // CLEAR_TOP reuses a Home already in this task and finishes the screens above it.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        bank.startActivity(back);
    }
}
