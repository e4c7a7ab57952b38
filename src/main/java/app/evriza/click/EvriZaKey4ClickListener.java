package app.evriza.click;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZa;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;

/**
 * Opens EvriZa with the int extra "key" set to 4. No flags are added, so the category screen
 * stays underneath.
 */
public class EvriZaKey4ClickListener implements android.view.View.OnClickListener {
    public final EvriZaCategory category;

    public EvriZaKey4ClickListener(EvriZaCategory category) {
        this.category = category;
    }
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, EvriZa.class);
        intent.putExtra("key", 4);
        category.startActivity(intent);
    }
}
