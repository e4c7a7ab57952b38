/*
 * Returns from the EvriZaTotal screen to EvriZaTotalCategory when back is tapped, starting it from
 * the activity held in the final field.
 */
package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotal;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaTotalCategory;

/**
 * Back button on EvriZaTotal: opens EvriZaTotalCategory.
 */
public class EvriZaTotalBackClickListener implements View.OnClickListener {
    public final EvriZaTotal total;

    public EvriZaTotalBackClickListener(EvriZaTotal total) {
        this.total = total;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(total, EvriZaTotalCategory.class);
        // With CLEAR_TOP, if EvriZaTotalCategory is already in the task, every activity above it
        // is finished, so the stack does not gain a duplicate.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        total.startActivity(intent);
    }
}
