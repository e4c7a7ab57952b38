package app.client.core.models;

/**
 * One entry of the side drawer's expandable menu: a group (isGroup) or one of its children. Groups
 * with expandable set have a child list. Instances are the keys of the child map, so equality is
 * identity.
 */
public class ChildItem {

    public String title;
    public boolean isGroup;
    public boolean expandable;
    public int iconRes;

    public ChildItem(String title, boolean isGroup, boolean expandable, int iconRes) {
        this.title = title;
        this.isGroup = isGroup;
        this.expandable = expandable;
        this.iconRes = iconRes;
    }
}
