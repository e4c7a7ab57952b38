package app.utils;

import android.content.Context;

/**
 * The customer-service number printed on receipts. MainHome stores it under "Phone" in the
 * "companyData" preferences when the company data arrives from the server.
 */
public class DeviceInfo {
    private final Context context;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    public String getSupportPhone() {
        return context.getSharedPreferences("companyData", Context.MODE_PRIVATE).getString("Phone", "");
    }
}
