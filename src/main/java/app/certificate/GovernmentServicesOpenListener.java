/*
 * Opens the GovernmentServicesCategory screen from the host's activity when clicked.
 */
package app.certificate;

import android.content.Intent;
import android.view.View;

import com.drarevel.edfa3lywallet.Activities.PaymentServices.AdministrativeServices.PaymentGovernmentServices.GovernmentServicesCategory;

public class GovernmentServicesOpenListener implements View.OnClickListener {

    public final AdminServicesFragment host;

    public GovernmentServicesOpenListener(AdminServicesFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), GovernmentServicesCategory.class);
        // CLEAR_TOP finishes activities above an existing GovernmentServicesCategory in the task;
        // no NEW_TASK flag is set here, unlike HomeOpenListener.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        host.startActivity(intent);
    }
}
