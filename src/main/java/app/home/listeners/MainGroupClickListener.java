/*
 * Group-click handler for MainHome's menu that treats three fixed positions as plain actions:
 * About Us, offers and logout. It acts only when the clicked entry is marked as a group and is not
 * expandable. Expandable groups fall through to ExpandableListView's own expand and collapse, and
 * the handler returns false in every case.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.drarevel.edfa3lywallet.Activities.AboutUs;
import com.drarevel.edfa3lywallet.Activities.Authorization.Login;
import com.drarevel.edfa3lywallet.Activities.MainHome;
import com.drarevel.edfa3lywallet.Activities.PaymentServices.Offers.OffersCategory;

public class MainGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final MainHome activity;

    public MainGroupClickListener(MainHome activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (activity.groupList.get(groupPosition).isGroup) {
            if (!activity.groupList.get(groupPosition).expandable) {
                // Positions 5, 6 and 7 are tied to the order of groupList; inserting a group
                // before them shifts which action each click triggers.
                if (groupPosition == 5) {
                    Intent intent = new Intent(activity, AboutUs.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);

                } else if (groupPosition == 6) {
                    // Offers
                    Intent intent = new Intent(activity, OffersCategory.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                } else if (groupPosition == 7) {
                    // Logout runs before the Intent is built, so stored login state is already
                    // cleared when Login opens.
                    activity.prefsHelper.logout();

                    Intent intent;
                    intent = new Intent(activity, Login.class);
                    // Unlike the About Us and offers branches, NEW_TASK is added, so CLEAR_TASK
                    // applies and Back cannot return to MainHome.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
            }
        }
        return false;
    }
}
