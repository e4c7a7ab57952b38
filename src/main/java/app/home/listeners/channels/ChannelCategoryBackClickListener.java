/*
 * Click handler for ChannelCategory's back control. It returns to MainHome as the root of a fresh
 * task.
 */
package app.home.listeners.channels;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Channels.ChannelCategory;

public class ChannelCategoryBackClickListener implements View.OnClickListener {

    private final ChannelCategory category;

    public ChannelCategoryBackClickListener(ChannelCategory category) {
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(category, MainHome.class);
        // NEW_TASK together with CLEAR_TASK empties the task first, so Back from MainHome does not
        // reach any channels screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        category.startActivity(intent);
    }

}
