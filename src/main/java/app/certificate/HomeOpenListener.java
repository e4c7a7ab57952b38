/*
 * Opens Home from the host's activity when clicked.
 */
package app.certificate;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.Home;

public class HomeOpenListener implements View.OnClickListener {

    public final AdminServicesFragment host;

    public HomeOpenListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), Home.class);
        // NEW_TASK with CLEAR_TASK clears the current task first, so Home becomes its only
        // activity and back does not return to the services screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        host.startActivity(intent);
    }
}
