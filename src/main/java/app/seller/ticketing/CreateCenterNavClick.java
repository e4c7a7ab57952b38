/*
 * Leaves the new-center form for a screen chosen by the form's operationType: Login when it is
 * "outSystem", and Home for any other value.
 */
package app.seller.ticketing;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;

public class CreateCenterNavClick implements View.OnClickListener {
    private final CreateNewCenter center;

    public CreateCenterNavClick(CreateNewCenter center) {
        this.center = center;
    }

    @Override
    public void onClick(View v) {

        Intent i;
        if (center.operationType.equals("outSystem")) {
            i = new Intent(center, Login.class);
        } else {
            i = new Intent(center, Home.class);
        }


        // NEW_TASK plus CLEAR_TASK empties the task first, so Back cannot return to the form.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        center.startActivity(i);

    }
}
