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
        // 67141632 is 0x04008000, which is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(67141632);
        category.startActivity(intent);
    }
}
