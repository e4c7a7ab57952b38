/*
 * Feeds an ExpandableListView from a list of groups and a map from each group to its child list.
 * Counts and child lookups all go through children.get(group), so the map must be keyed by the
 * same ChildItem objects that groups holds, or by objects equal to them. A view is reused whenever
 * convertView is given, and its title and icon are set again on each call.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.client.core.models.ChildItem;

import com.drarevel.edfa3lywallet.R;

import java.util.HashMap;
import java.util.List;

/**
 * The side drawer's menu: groups in list order, each with the child list the map holds for it
 * (none for plain entries). Group and child ids are their positions, which the drawer's click
 * listeners compare against.
 */
public class ExpandableMenuAdapter extends BaseExpandableListAdapter {

    public Context context;
    public List<ChildItem> groups;
    public HashMap<ChildItem, List<ChildItem>> children;

    public ExpandableMenuAdapter(Context context, List<ChildItem> groups, HashMap<ChildItem, List<ChildItem>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry yields null here and reports zero children, so the list never
        // calls getChild for it.
        List<ChildItem> list = children.get(groups.get(groupPosition));
        return list == null ? 0 : list.size();
    }

    @Override
    public ChildItem getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        // There is no null check here. The list only calls this after getChildrenCount has
        // returned a positive count, and that happens only when the map holds a list for the
        // group.
        return children.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are raw positions, so the fourth group has id 3. A child id is unique only within
        // its group, because 0 is reused under every group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // This returns false to match the position-based ids, which would change if groups were
        // reordered.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled view is offered. A recycled view keeps its old
        // title and icon until the next lines overwrite them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_menu_group, parent, false);
        }
        ChildItem group = getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.menuGroupTitle)).setText(group.title);
        ((ImageView) convertView.findViewById(R.id.menuGroupIcon)).setImageResource(group.iconRes);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_menu_child, parent, false);
        }
        ChildItem child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.menuChildTitle)).setText(child.title);
        ((ImageView) convertView.findViewById(R.id.menuChildIcon)).setImageResource(child.iconRes);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child-click listeners receive all taps on children.
        return true;
    }
}
