/*
 * Click handler on the OneCardInquiry screen that returns to Home, with the inquiry activity
 * acting as context and launcher.
 */
package app.payment.callbacks;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.FinancialTransaction.OneCardInquiry;

public class HomeNavListener implements View.OnClickListener {
    public final OneCardInquiry inquiry;

    public HomeNavListener(OneCardInquiry inquiry) {
        this.inquiry = inquiry;
    }

    @Override
    public void onClick(View view) {
        Intent homeIntent = new Intent(inquiry, Home.class);
        // NEW_TASK plus CLEAR_TASK clears the current task so that Home starts as its root and
        // Back does not return to the inquiry.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        inquiry.startActivity(homeIntent);
    }
}
