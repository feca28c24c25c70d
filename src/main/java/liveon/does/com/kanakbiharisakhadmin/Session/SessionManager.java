/*
 * Wraps one private SharedPreferences file and stores every value as a string under a fixed key.
 * Reads go through get, which falls back to null, and single-value writes go through set, which
 * commits with apply. createLoginSession writes the login in one edit, and getUserDetails reads it
 * back as a map. The remaining pairs hold values such as the date range, the member and the
 * territory, which every instance sees because all instances open the same file.
 */
package liveon.does.com.kanakbiharisakhadmin.Session;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the login, the device id and the screens' shared choices in the app's preferences.
 * Every getter returns null for a value that was never stored.
 */
public class SessionManager {
    /**
     * Every instance opens this same file, so a value set through one instance can be read through
     * any other.
     */
    private static final String PREF_NAME = "KanakBihariAdmin";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_MOBILE = "mobile";

    private SharedPreferences pref;

    public SessionManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private String get(String key) {
        // Null is the default, so a caller can tell a missing value from an empty one.
        return pref.getString(key, null);
    }

    private void set(String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a get right after a set already sees the new value.
        pref.edit().putString(key, value).apply();
    }

    /**
     * Stores the verified login.
     */
    public void createLoginSession(String userId, String username, String mobile) {
        // All three keys go in one edit, so they are applied together.
        pref.edit().putString(KEY_USER_ID, userId).putString(KEY_USERNAME, username)
                .putString(KEY_MOBILE, mobile).apply();
    }

    /**
     * The login as stored: user_id, username and mobile.
     */
    public HashMap<String, String> getUserDetails() {
        // A key that was never stored maps to null in the map rather than being left out of it.
        HashMap<String, String> user = new HashMap<>();
        user.put(KEY_USER_ID, get(KEY_USER_ID));
        user.put(KEY_USERNAME, get(KEY_USERNAME));
        user.put(KEY_MOBILE, get(KEY_MOBILE));
        return user;
    }

    public String getDeviceidToken() {
        // The remaining keys are string literals, so a getter and its setter meet only while they
        // use the same text.
        return get("deviceid");
    }

    public void setDeviceidToken(String deviceid) {
        set("deviceid", deviceid);
    }

    /**
     * The mpin and emp_ keys have no setter in this class, so they read null until something
     * writes them under these exact keys.
     */
    public String getMpin() {
        return get("mpin");
    }

    public String getEmpIntime() {
        return get("emp_intime");
    }

    public String getEmpOuttime() {
        return get("emp_outtime");
    }

    public String getEmpDate() {
        return get("emp_date");
    }

    public String getEmpAttendance() {
        return get("emp_attendance");
    }

    public String getFromDate() {
        return get("from_date");
    }

    public void setFromDate(String fromDate) {
        set("from_date", fromDate);
    }

    public String getToDate() {
        return get("to_date");
    }

    public void setToDate(String toDate) {
        set("to_date", toDate);
    }

    public String getMemberid() {
        return get("memberid");
    }

    public void setMemberid(String memberid) {
        set("memberid", memberid);
    }

    public String getMobVersion() {
        return get("mob_version");
    }

    public void setMobVersion(String mobVersion) {
        set("mob_version", mobVersion);
    }

    public String getTerritoryId() {
        return get("territory_id");
    }

    public void setTerritoryId(String territoryId) {
        set("territory_id", territoryId);
    }

    public String getTerritoryName() {
        return get("territory_name");
    }

    public void setTerritoryName(String territoryName) {
        set("territory_name", territoryName);
    }
}
