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
        // 67141632 is 0x04008000, which is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_CLEAR_TASK.
        intent.addFlags(67141632);
        category.startActivity(intent);
    }
}
