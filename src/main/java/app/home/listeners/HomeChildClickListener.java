/*
 * Child-click handler for Home's expandable menu. It picks a target screen from the group position
 * and the child's adapter id, then asks Home to open it. The one exception is a seller-service
 * entry that needs an extra and is started directly. Groups 0 to 3 hold report, seller-service,
 * settings and other-services entries, matching the packages of their targets. Ids not listed in a
 * group, and groups past 3, open nothing, and the click is always reported as unhandled.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarevel.edfa3lywallet.Activities.Home;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.LocationNearest;
import com.drarevel.edfa3lywallet.Activities.SystemServices.OtherServices.SendMyPlace;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.CollectedCommission;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.DailyCredit;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ProcessesReports;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ReturnedReports;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Search;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.Tickets;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Reports.ViewReceipts;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.AddTicket;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreateNewCenter;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditAgents;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.CreditTransfer;
import com.drarevel.edfa3lywallet.Activities.SystemServices.SellerService.UploadReceipt;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangeLanguage;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ChangePrinter;
import com.drarevel.edfa3lywallet.Activities.SystemServices.Setting.ProfileUser;

import app.client.core.models.ChildItem;

public class HomeChildClickListener implements ExpandableListView.OnChildClickListener {
    /**
     * Home supplies openActivity, startActivity, and the groups and listDatas collections read at
     * the end of each click.
     */
    public final Home activity;

    public HomeChildClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Branches test id, the adapter's child id, rather than childPosition, so each entry's
        // target follows the ids the adapter assigns. Report ids run 0 to 6, and a higher id in
        // this group opens nothing.
        if (groupPosition == 0) {
            if (id == 0) {
                activity.openActivity(ProcessesReports.class);
            } else if (id == 1) {
                activity.openActivity(Search.class);
            } else if (id == 2) {
                activity.openActivity(ViewReceipts.class);
            } else if (id == 3) {
                activity.openActivity(Tickets.class);
            } else if (id == 4) {
                activity.openActivity(CollectedCommission.class);
            } else if (id == 5) {
                activity.openActivity(DailyCredit.class);
            } else if (id == 6) {
                activity.openActivity(ReturnedReports.class);
            }
        } else if (groupPosition == 1) {
            if (id == 0) {
                activity.openActivity(CreditTransfer.class);
            } else if (id == 1) {
                activity.openActivity(CreditAgents.class);
            } else if (id == 2) {
                // Built by hand instead of through openActivity so the typeOp extra can be set.
                // CreateNewCenter receives "inSystem" from this path.
                Intent intent = new Intent(activity, CreateNewCenter.class);
                intent.putExtra("typeOp", "inSystem");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
            } else if (id == 3) {
                activity.openActivity(UploadReceipt.class);
            } else if (id == 4) {
                activity.openActivity(AddTicket.class);
            }
        }  else if (groupPosition == 2) {
            // Settings ids run 0 to 2; an id of 3 or more here falls through to the lookup below
            // without opening anything.
            if (id == 0) {
                activity.openActivity(ProfileUser.class);
            } else if (id == 1) {
                activity.openActivity(ChangeLanguage.class);
            } else if (id == 2) {
                activity.openActivity(ChangePrinter.class);
            }
        }else if(groupPosition == 3){

            // In the other-services group only ids 0 and 1 navigate; any other id opens nothing.
            if(id == 0){
                activity.openActivity(SendMyPlace.class);
            }else if(id == 1){
                activity.openActivity(LocationNearest.class);
            }
        }
        // Only groups that have an entry in listDatas are looked up. A missing entry skips this
        // step.
        if (activity.listDatas.get(activity.groups.get(groupPosition)) != null) {
            ChildItem c = activity.listDatas.get(activity.groups.get(groupPosition)).get(childPosition);
        }
        // Returning false tells ExpandableListView the click was not consumed, so its own default
        // handling still runs.
        return false;
    }
}
