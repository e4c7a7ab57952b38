/*
 * Click handler on PayEgyptBank that returns to Home, building the Intent from the held bank
 * activity and starting it from there.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.PayEgyptBank;

public class PayEgyptBankHomeListener implements View.OnClickListener {
    public final PayEgyptBank bank;

    public PayEgyptBankHomeListener(PayEgyptBank bank) {
        this.bank = bank;
    }

    @Override
    public void onClick(View view) {
        Intent homeIntent = new Intent(bank, Home.class);
        // NEW_TASK with CLEAR_TASK clears the current task so that Home starts as its root and
        // Back does not return to this screen.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        bank.startActivity(homeIntent);
    }
}
