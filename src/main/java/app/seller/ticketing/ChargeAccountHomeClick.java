/*
 * Sends the user from the account-charge screen to MainHome as the root of a fresh task.
 */
package app.seller.ticketing;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.ChargeMyAccount;

public class ChargeAccountHomeClick implements View.OnClickListener {
    private final ChargeMyAccount account;

    public ChargeAccountHomeClick(ChargeMyAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(account, MainHome.class);
        // NEW_TASK with CLEAR_TASK drops ChargeMyAccount and everything under it, so Back from
        // MainHome does not reopen the charge form.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        account.startActivity(i);

    }
}
