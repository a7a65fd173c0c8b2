/*
 * Wraps one private preference file, named by K.BULLION_SPOT_INTERNATIONAL, with static read and
 * write helpers. Every call looks the file up through the application instance, so none of them
 * may run before the application's onCreate has set that instance.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.BoolenSpotInternationalApp;

import utils.K;

/**
 * The app's one preference file, reached through the application instance.
 */
public class SharedPreferenceUtil {

    private static SharedPreferences getPreferences() {
        return BoolenSpotInternationalApp.getInstance().getSharedPreferences(K.BULLION_SPOT_INTERNATIONAL, Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static void putValue(String key, String value) {
        // apply updates the value in memory at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPreferences().edit().putString(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }
}
