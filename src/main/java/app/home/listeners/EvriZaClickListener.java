package app.home.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.EvriZa.EvriZaCategory;

/**
 * Home-screen button that opens EvriZaCategory; the screen is passed as the Intent context.
 */
public class EvriZaClickListener implements View.OnClickListener {

    public final MainHome home;

    public EvriZaClickListener(MainHome home) {
        this.home = home;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(home, EvriZaCategory.class);
        // If EvriZaCategory is already in the back stack, CLEAR_TOP finishes the activities
        // above it instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        home.startActivity(intent);
    }
}
