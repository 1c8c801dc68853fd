/*
 * Keeps one handle to the app's private preferences file, opened with the application Context, and
 * exposes static typed get and set helpers over it. get() must run once before any static helper,
 * because each helper dereferences _instance. Writes use apply. Any exception they raise is
 * caught, and its message, when present, is logged to Crashlytics instead of propagating.
 */
package br.com.renrozo.phonecorp.services;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.util.firebase.CrashlyticsUtil;

public class Preferences {
    /**
     * Same file name as PreferenceHelper, so both classes see the same entries.
     */
    private static final String PREFERENCE = "gru.preference";
    private final SharedPreferences sp;

    private static Preferences _instance;

    public static Preferences get() {
        if (_instance == null)
            _instance = new Preferences();
        return _instance;
    }

    private Preferences() {
        // The handle comes from the application object rather than from any single screen.
        sp = PhonecorpApplication.getInstance().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return _instance.sp.getString(key, defValue);
    }

    public static void setString(String key, String value) {
        try {
            _instance.sp.edit().putString(key, value).apply();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return _instance.sp.getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        try {
            _instance.sp.edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    public static int getInt(String key, int defValue) {
        return _instance.sp.getInt(key, defValue);
    }

    /**
     * Package-private, unlike the other setters, so only code in this package can write integers
     * through it.
     */
    static void setInt(String key, int value) {
        try {
            _instance.sp.edit().putInt(key, value).apply();
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
        }
    }

    /**
     * Returns true once the removal is queued. Returns false when an exception was caught and
     * logged.
     */
    public static boolean remove(String key) {
        try {
            _instance.sp.edit().remove(key).apply();
            return true;
        } catch (Exception e) {
            if (e.getMessage() != null) {
                CrashlyticsUtil.addLog(e.getMessage());
            }
            return false;
        }
    }
}
