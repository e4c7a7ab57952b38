/*
 * Sends the user from the EvriZaCategory screen back to MainHome on a tap, using the activity held
 * in the final field as the Intent's context.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;

/**
 * Home button on EvriZaCategory: opens MainHome.
 */
public class EvriZaCategoryHomeClickListener implements android.view.View.OnClickListener {
    public final EvriZaCategory category;

    public EvriZaCategoryHomeClickListener(EvriZaCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, MainHome.class);
        // CLEAR_TASK with NEW_TASK empties the current task first, so MainHome becomes its root
        // and Back cannot return to the category screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        category.startActivity(intent);
    }
}
