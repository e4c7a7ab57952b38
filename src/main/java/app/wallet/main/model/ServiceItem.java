package app.wallet.main.model;

/**
 * One tile of a home screen service carousel: its label, its icon and, in MainHome, a flag set on
 * the Orange services.
 */
public class ServiceItem {

    public String title;
    public int iconRes;
    public boolean orange;

    public ServiceItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public ServiceItem(String title, int iconRes, boolean orange) {
        this.title = title;
        this.iconRes = iconRes;
        this.orange = orange;
    }
}
