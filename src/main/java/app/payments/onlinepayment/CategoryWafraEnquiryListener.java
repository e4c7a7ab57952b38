/*
 * Click handler on the category screen that opens EnquiryOnlinePayment for service "248". It sends
 * a resource-based display name and "containList" explicitly set to false.
 */
package app.payments.onlinepayment;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.CategoryOnlinePayment;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.OnlinePayment.EnquiryOnlinePayment;
import com.drarevel.edfa3lywallet.R;

public class CategoryWafraEnquiryListener implements View.OnClickListener {

    private final CategoryOnlinePayment category;

    public CategoryWafraEnquiryListener(CategoryOnlinePayment category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, EnquiryOnlinePayment.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("serviceID", "248");
        intent.putExtra("serviceName", category.getResources().getString(R.string.wafrhaCom));
        // With this false, EnquirySubmitListener does not read a type from the spinner, so
        // extraLabel is not set from a list.
        intent.putExtra("containList", false);
        category.startActivity(intent);
    }

}
