/*
 * Checks the static Preferences API against the "gru.preference" file it writes. It also checks
 * that a setter called with no open instance reports a caught failure instead of throwing. Each
 * test starts from TestState.reset(), which opens Preferences on that test's application.
 */
package br.com.renrozo.phonecorp.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import br.com.renrozo.phonecorp.TestState;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void storesStringsBooleansAndIntsInTheSharedFileAndRemovesThem() {
        Preferences.setString("name", "Ana");
        Preferences.setBoolean("flag", true);
        Preferences.setInt("count", 7);

        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("gru.preference", Context.MODE_PRIVATE);
        assertEquals("Ana", file.getString("name", null));
        // Once a key exists, each getter returns the stored value, not the default it was given.
        assertEquals("Ana", Preferences.getString("name", "none"));
        assertTrue(Preferences.getBoolean("flag", false));
        assertEquals(7, Preferences.getInt("count", 0));

        // remove returns true and also deletes the key from the file, so the getter falls back to
        // its default.
        assertTrue(Preferences.remove("name"));
        assertEquals("none", Preferences.getString("name", "none"));
        assertFalse(file.contains("name"));
    }

    @Test
    public void aSettersCaughtFailureReachesTheCrashReporter() throws Exception {
        // Clears the instance that setUp opened, so the setter meets a null instance.
        TestState.setStatic(Preferences.class, "_instance", null);

        Preferences.setString("name", "Ana");

        // The failure reaches the crash reporter's log under its tag, with a message naming the
        // _instance field, and setString itself does not throw.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.msg.contains("_instance")));
    }
}
