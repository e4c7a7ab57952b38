/*
 * Navigates from EvriZaTotalCategory to EvriZaCategory on a tap, using the activity held in the
 * final field as context.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotalCategory;

/**
 * Opens EvriZaCategory from EvriZaTotalCategory.
 */
public class EvriZaTotalToCategoryClickListener implements View.OnClickListener {
    public final EvriZaTotalCategory category;

    public EvriZaTotalToCategoryClickListener(EvriZaTotalCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, EvriZaCategory.class);
        // With CLEAR_TOP, if EvriZaCategory is already in the task, every activity above it is
        // finished, so the stack does not grow a duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        category.startActivity(intent);
    }
}
