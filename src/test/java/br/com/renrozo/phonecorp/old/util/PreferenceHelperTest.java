/*
 * Checks PreferenceHelper against the "gru.preference" file it writes. The test reads that file
 * directly, so it sees the stored key and value and not only the helper's own getters. setUp
 * resets the app statics first, so each test gets a helper built on its own application. The tests
 * cover badge counters, unread topics, push token and last login, accepted terms, the API
 * environment and the wipe on logout.
 */
package br.com.renrozo.phonecorp.old.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import br.com.renrozo.phonecorp.TestState;
import br.com.renrozo.phonecorp.old.rest.models.ForumDataResponse;
import br.com.renrozo.phonecorp.services.Preferences;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    private PreferenceHelper helper;
    private SharedPreferences file;

    @Before
    public void setUp() throws Exception {
        // Runs before getInstance, so the helper, its environment static and Preferences are all
        // rebuilt on this test's application.
        TestState.reset();
        Context context = RuntimeEnvironment.getApplication();
        helper = PreferenceHelper.getInstance(context);
        file = context.getSharedPreferences("gru.preference", Context.MODE_PRIVATE);
    }

    @Test
    public void badgeCountersReadTheSixKeysAndResetANegativeCount() {
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_FORUM, 3);
        assertEquals(3, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_FORUM));

        // A key outside the badge keys reads back as 0 even right after it is set.
        helper.setBadgeByKey("other", 5);
        assertEquals(0, helper.getValueBadgeByKey("other"));

        // The test expects a negative count to be rewritten as 0 in the file, not just hidden by
        // the getter. The default of -1 tells a missing key apart from a stored 0.
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_NEWS, -2);
        assertEquals(0, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_NEWS));
        assertEquals(0, file.getInt(PreferenceHelper.KEY_BADGE_NEWS, -1));
    }

    @Test
    public void unreadTopicsAreKeptAsJson() {
        // With nothing stored yet, the getter returns null, not an empty object.
        assertNull(helper.getUnreadTopics());

        ForumDataResponse topics = new ForumDataResponse();
        topics.unreadTopics = Arrays.asList(4, 9);
        helper.setUnreadTopics(topics);

        // The list of 4 and 9 comes back in order after a round trip through the stored JSON.
        assertEquals(Arrays.asList(4, 9), helper.getUnreadTopics().unreadTopics);
    }

    @Test
    public void pushTokenAndLastLoginWriteTheirKeys() {
        helper.setGcmToken("token-1");
        helper.setSentTokenToServer(true);
        helper.setLastedUser("Ana");
        helper.setLasteLogin("ana@example.org");

        assertEquals("token-1", file.getString("gcm.token", null));
        assertTrue(file.getBoolean("sentTokenToServer", false));
        assertEquals("Ana", file.getString(PreferenceHelper.KEY_LASTED_USER, null));
        assertEquals("ana@example.org", file.getString(PreferenceHelper.KEY_LASTED_LOGIN, null));
    }

    @Test
    public void acceptingTheTermsStoresTheFlagAndTodaysDate() {
        assertFalse(helper.hasUserAcceptedTerms());

        helper.setUserAcceptedTerms();

        assertTrue(helper.hasUserAcceptedTerms());
        // The test computes today's date again in the same dd/MM/yyyy pattern that DateUtils uses,
        // such as 17/12/2026.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                file.getString(PreferenceHelper.KEY_TERMS_ACCEPTED_DATE, null));
    }

    @Test
    public void environmentHasADefaultAndKeepsTheUrlSet() {
        // With nothing stored, the helper returns its built-in default URL.
        assertEquals("https://api.sample-host.example/api", helper.getEnvironment());

        helper.setEnvironment("http://localhost:8080/api");

        assertEquals("http://localhost:8080/api", helper.getEnvironment());
        // The URL is written to the file under KEY_ENV, as well as being returned by the getter.
        assertEquals("http://localhost:8080/api", file.getString(PreferenceHelper.KEY_ENV, null));
    }

    @Test
    public void wipeKeepsTermsFirebaseTokenAndEnvironmentOnly() {
        helper.setUserAcceptedTerms();
        // Written through Preferences into the same file that the helper uses.
        Preferences.setString("k_firebase_token", "firebase-1");
        helper.setEnvironment("http://localhost:8080/api");
        helper.setBadgeByKey(PreferenceHelper.KEY_BADGE_FEED, 2);
        helper.setLastedUser("Ana");

        helper.clearAllInfos();

        assertTrue(helper.hasUserAcceptedTerms());
        assertEquals("firebase-1", file.getString("k_firebase_token", null));
        assertEquals("http://localhost:8080/api", file.getString(PreferenceHelper.KEY_ENV, null));
        // The badge reads 0 after the wipe, which shows that its stored count was removed.
        assertEquals(0, helper.getValueBadgeByKey(PreferenceHelper.KEY_BADGE_FEED));
        assertNull(file.getString(PreferenceHelper.KEY_LASTED_USER, null));
    }
}
