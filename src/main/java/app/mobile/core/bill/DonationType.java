package app.mobile.core.bill;

/**
 * One donation type offered in DonationFragment's spinner: its shown name and the id sent with the
 * payment.
 */
public class DonationType {

    public String name;
    public String id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
