/*
 * Click handler that leaves the bank screen for Home. The bill and transaction home listeners open
 * MainHome instead.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.HousingDevelopmentBank;

public class HousingHomeListener implements View.OnClickListener {

    /**
     * The bank screen, used only as the context for the intent and for the start call; final, so
     * it is bound once.
     */
    public final HousingDevelopmentBank bank;

    public HousingHomeListener(HousingDevelopmentBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        Intent back;
        back = new Intent(this.bank, Home.class);
        // The task is cleared, so Home starts afresh as its only screen.
        back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        bank.startActivity(back);
    }
}
