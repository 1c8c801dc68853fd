package br.com.renrozo.phonecorp.services;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: the one saved in Preferences, else the device's.
 */
public class LanguageManager {

    public static final String KEY_LANGUAGE = "KEY_LANGUAGE";

    public static String getLanguage() {
        return Preferences.getString(KEY_LANGUAGE,
                Resources.getSystem().getConfiguration().locale.getLanguage());
    }

    /**
     * Applies the language to the given context's resources in place.
     */
    public static void updateLanguage(Context context) {
        Locale locale = new Locale(getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
