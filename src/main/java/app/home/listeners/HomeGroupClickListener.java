/*
 * Group-click handler for Home's expandable menu. It inspects the clicked group's isGroup and
 * expandable flags, acts on neither, and returns false so ExpandableListView still expands or
 * collapses the group itself.
 */
package app.home.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.drarevel.edfa3lywallet.Activities.Home;

public class HomeGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final Home activity;

    public HomeGroupClickListener(Home activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (activity.groups.get(groupPosition).isGroup) {
            if (!activity.groups.get(groupPosition).expandable) {

            }
        }
        return false;
    }
}
