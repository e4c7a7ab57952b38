/*
 * Click handler on the tuition category screen that takes the user back to the Home activity.
 */
package app.tuition.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.TuitionExpenses.CategoryTuitionExpenses;

public class HomeNavigationListener implements View.OnClickListener {

    public final CategoryTuitionExpenses activity;

    public HomeNavigationListener(CategoryTuitionExpenses activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The category activity is the launching context, and no extras are passed to Home.
        Intent homeIntent = new Intent(activity, Home.class);
        // The task is cleared, so Home starts afresh as its only screen.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

        // The category activity belongs to the task being cleared, so pressing Back from Home does
        // not come back here.
        activity.startActivity(homeIntent);
    }
}
