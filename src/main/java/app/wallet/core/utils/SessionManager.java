/*
 * Reads and writes the signed-in agent's values as strings in one private SharedPreferences file.
 * Each setter commits a single edit with apply, and each getter returns a fixed default when its
 * key is missing. logout empties the whole file.
 */
package app.wallet.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in agent's values, kept in the "userinfo" preferences that some screens also read
 * directly ("userid", "usertoken", "userName", "printerType").
 */
public class SessionManager {

    /**
     * Used for every preferences lookup, so it must be non-null before any call.
     */
    public Context context;
    /**
     * Read on every call through prefs(), so changing it at runtime sends later reads and writes
     * to a different file.
     */
    public String prefsName = "userinfo";

    // The agent (center) id; "x" when nobody is signed in.
    public String centerIdKey = "userid";
    // The Firebase token sent at login, which later requests send as the secret key.
    public String firebaseTokenKey = "usertoken";
    // The account's name, printed as the center name.
    public String userNameKey = "userName";
    /**
     * Key name with no reader or writer in this class.
     */
    public String accountKey = "account";
    public String verificationStateKey = "verificationState";
    public String androidIdKey = "androidId";
    public String tokenRefreshedKey = "tokenRefreshed";
    public String tokenSavedKey = "tokenSaved";

    /**
     * Written by saveUser and setPhone; this class has no getter for it.
     */
    private final String phoneKey = "phone";
    private final String printerTypeKey = "printerType";
    private final String creditBalanceKey = "creditBalance";
    private final String lastTimeKey = "lastTime";

    public SessionManager(Context context) {
        this.context = context;
    }

    /**
     * Looked up on each call rather than cached, so every method works on the file named by
     * prefsName at that moment.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * All four values go into one edit and one apply, so they are stored together.
     */
    public void saveUser(String userName, String centerId, String phone, String verificationState) {
        prefs().edit()
                .putString(userNameKey, userName)
                .putString(centerIdKey, centerId)
                .putString(phoneKey, phone)
                .putString(verificationStateKey, verificationState)
                .apply();
    }

    public void saveUserName(String userName) {
        prefs().edit().putString(userNameKey, userName).apply();
    }

    public void saveAccount(String account) {
        prefs().edit().putString(accountKey, account).apply();
    }

    public void saveVerificationState(String state) {
        prefs().edit().putString(verificationStateKey, state).apply();
    }

    public void saveToken(String token) {
        prefs().edit().putString(firebaseTokenKey, token).apply();
    }

    public void setCenterId(String centerId) {
        prefs().edit().putString(centerIdKey, centerId).apply();
    }

    public void setPhone(String phone) {
        prefs().edit().putString(phoneKey, phone).apply();
    }

    /**
     * Returns "x" when no id has been stored, including after logout.
     */
    public String getAgentId() {
        return prefs().getString(centerIdKey, "x");
    }

    /**
     * Returns an empty string when no token has been saved, for example after logout.
     */
    public String getSecretKey() {
        return prefs().getString(firebaseTokenKey, "");
    }

    public String getCenterName() {
        return prefs().getString(userNameKey, "");
    }

    // "bluetooth" or "wireless"
    public String getPrinterType() {
        // Returns "wireless" when nothing is stored, so an unset or cleared printer type behaves
        // as wireless.
        return prefs().getString(printerTypeKey, "wireless");
    }

    public void setPrinterType(String printerType) {
        prefs().edit().putString(printerTypeKey, printerType).apply();
    }

    public String getCreditBalance() {
        // The balance is kept as text; "0" is returned when none is stored.
        return prefs().getString(creditBalanceKey, "0");
    }

    public void setCreditBalance(String balance) {
        prefs().edit().putString(creditBalanceKey, balance).apply();
    }

    public String getLastTime() {
        return prefs().getString(lastTimeKey, "");
    }

    public void setLastTime(String time) {
        prefs().edit().putString(lastTimeKey, time).apply();
    }

    public void logout() {
        // clear removes every key in the file, not only the login ones, so printer type, balance
        // and last time are reset too and their getters return their defaults afterwards.
        prefs().edit().clear().apply();
    }
}
