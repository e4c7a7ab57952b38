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
        // 67141632 is 0x04008000, which is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(67141632);
        total.startActivity(intent);
    }
}
