package br.com.renrozo.phonecorp;

import java.lang.reflect.Field;

import br.com.renrozo.phonecorp.old.util.PreferenceHelper;
import br.com.renrozo.phonecorp.services.Preferences;
import br.com.renrozo.phonecorp.util.DialogUtils;

/**
 * Robolectric makes a new application for each test but keeps the app's statics, which a real
 * process starts with empty: this clears them and opens Preferences on the new application.
 */
public class TestState {

    public static void reset() throws Exception {
        setStatic(Preferences.class, "_instance", null);
        setStatic(PreferenceHelper.class, "ENVIRONMENT", null);
        setStatic(DialogUtils.class, "instance", null);
        Preferences.get();
    }

    public static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
