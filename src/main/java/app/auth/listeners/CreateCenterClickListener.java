/*
 * Opens CreateNewCenter from the login screen with CLEAR_TOP and CLEAR_TASK set, and passes a
 * typeOp extra of "outSystem". There is no connectivity check before the screen starts.
 */
package app.auth.listeners;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;

public class CreateCenterClickListener implements View.OnClickListener {

    public final Login login;

    public CreateCenterClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        Intent singleCreate = new Intent(login, CreateNewCenter.class);
        singleCreate.putExtra("typeOp", "outSystem");
        singleCreate.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        login.startActivity(singleCreate);
    }
}
