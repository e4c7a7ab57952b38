/*
 * Click handler for the category screen's home control. It holds the category activity only to
 * build an intent to MainHome and start it.
 */
package app.payments.onlinepayment;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;

public class CategoryHomeListener implements View.OnClickListener {

    private final CategoryOnlinePayment category;

    public CategoryHomeListener(CategoryOnlinePayment category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The task is cleared, so MainHome starts afresh as its only screen.
        Intent intent = new Intent(category, MainHome.class);
        // Android applies CLEAR_TASK only when NEW_TASK is also set, so NEW_TASK must stay in
        // these flags for the task to be cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        category.startActivity(intent);
    }

}
