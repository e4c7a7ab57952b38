/*
 * Click handler on MainHome that opens the internet-bills category list, setting the CLEAR_TOP and
 * CLEAR_TASK pair MainHome's other shortcuts use.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.InternetBills.InternetBillsCategories;

public class MainInternetBillsListener implements  View.OnClickListener{
    /**
     * MainHome is both the Intent's context and the activity that starts InternetBillsCategories.
     */
    public final MainHome activity;

    public MainInternetBillsListener(MainHome activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InternetBillsCategories.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
