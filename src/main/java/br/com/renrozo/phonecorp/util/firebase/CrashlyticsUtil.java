package br.com.renrozo.phonecorp.util.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands the current screen and caught failures on to the crash reporter.
 */
public class CrashlyticsUtil {

    private static final String KEY_SCREEN = "screen";

    public static void setScreen(String screen) {
        FirebaseCrashlytics.getInstance().setCustomKey(KEY_SCREEN, screen);
    }

    public static void addLog(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }
}
