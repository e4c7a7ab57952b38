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
        // CLEAR_TOP returns to a MainHome already in this task and finishes the screens above it.
        Intent intent = new Intent(category, MainHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }

}
