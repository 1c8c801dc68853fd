/*
 * Runs the launcher screen under Robolectric to pin down the screen behavior it gets from
 * BaseActivity. That covers the toolbar and the crash-report screen key, the return-to-foreground
 * hook, unbinding, error handling, progress, browser links, language and window chrome.
 * CountingActivity subclasses the launcher only to count hook calls. Dialogs are found through
 * ShadowDialog's latest dialog. Started screens come from the activity shadow's queue, which
 * getNextStartedActivity empties one intent at a time.
 */
package br.com.renrozo.phonecorp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.R;
import br.com.renrozo.phonecorp.TestState;
import br.com.renrozo.phonecorp.common.exception.OutdatedException;
import br.com.renrozo.phonecorp.common.exception.PhonecorpException;
import br.com.renrozo.phonecorp.common.exception.UnauthorizedException;
import br.com.renrozo.phonecorp.old.util.PreferenceHelper;
import br.com.renrozo.phonecorp.services.LanguageManager;
import br.com.renrozo.phonecorp.services.Preferences;

import butterknife.ButterKnife;
import butterknife.Unbinder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher with the hook counted. */
    public static class CountingActivity extends MainActivity {
        /**
         * Kept per instance, so a recreated screen starts again from 0.
         */
        int returns;

        @Override
        protected void onReturnToForeground() {
            returns++;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the dialog holder and the preference statics left behind by the previous test,
        // whose application no longer exists.
        TestState.reset();
    }

    private static MainActivity launch() {
        // setup() drives the screen through create, start, post-create, resume and visible, so the
        // toolbar and the counters are in place.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String messageOf(Dialog dialog) {
        // Reads the alert's own message view, so it works for any alert that is shown.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void startOpensTheLauncherWithItsToolbar() {
        Application application = RuntimeEnvironment.getApplication();
        // onCreate stored the application that Robolectric built for this test.
        assertSame(application, PhonecorpApplication.getInstance());
        Intent start = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        // The launch intent taken from the manifest must name MainActivity.
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        assertNotNull(activity.mToolbar);
        // The title comes from app_name, "Phonecorp", and goes into the toolbar's own title view
        // rather than the action bar title.
        assertEquals("Phonecorp", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(R.mipmap.ic_return_gray,
                shadowOf(activity.mToolbar.getNavigationIcon()).getCreatedFromResId());
        // Custom keys are logged as key=value, so the screen key must hold the activity's full
        // class name.
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream()
                .anyMatch(log -> log.msg.equals("screen=" + MainActivity.class.getName())));
    }

    @Test
    public void returnsToForegroundOnFirstStartAndFromTheBackgroundNotAfterRotation() {
        ActivityController<CountingActivity> controller = Robolectric.buildActivity(CountingActivity.class).setup();
        // The first start counts as a return to the foreground.
        assertEquals(1, controller.get().returns);

        // Stopping without a configuration change brings the started count to 0, so the restart
        // counts again and the total becomes 2.
        controller.pause().stop().restart().resume();
        assertEquals(2, controller.get().returns);

        // recreate() makes a new instance with its counter at 0. The start that follows a
        // configuration change must not call the hook, so the counter stays 0.
        controller.recreate();
        assertEquals(0, controller.get().returns);
    }

    @Test
    public void unbindClearsTheToolbarOnlyOnce() {
        MainActivity activity = launch();
        // Binding the already bound screen a second time gives a fresh Unbinder for the same
        // fields.
        Unbinder unbinder = ButterKnife.bind(activity);

        unbinder.unbind();

        assertNull(activity.mToolbar);
        // A second unbind throws IllegalStateException instead of passing silently.
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void errorsShowAMessageAnUpdateDialogOrLogOut() {
        MainActivity activity = launch();
        activity.showProgress(true);
        Dialog progress = ShadowDialog.getLatestDialog();

        // handleError closes the open progress dialog and then shows the message.
        activity.handleError(R.string.wait_please);
        assertFalse(progress.isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.wait_please), messageOf(first));

        activity.handleError("Something failed");
        // Each new error closes the previous message dialog before showing its own, so only one
        // message is visible at a time.
        assertFalse(first.isShowing());
        assertEquals("Something failed", messageOf(ShadowDialog.getLatestDialog()));

        // A PhonecorpException's message is shown exactly as it is.
        activity.observeError(new PhonecorpException("Server down"));
        assertEquals("Server down", messageOf(ShadowDialog.getLatestDialog()));

        // An OutdatedException is not shown with its own message, "old"; the dialog shows
        // error_update instead.
        activity.observeError(new OutdatedException("old"));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_update), messageOf(update));
        update.findViewById(android.R.id.button1).performClick();
        // Idling the main looper lets the click handler run before the started intent is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=br.com.renrozo.phonecorp",
                shadowOf(activity).getNextStartedActivity().getDataString());

        PreferenceHelper.getInstance(activity).setLastedUser("Ana");
        activity.observeError(new UnauthorizedException("expired"));
        // An UnauthorizedException opens no dialog. The latest dialog is still the update dialog,
        // now closed, the stored user is wiped and the launcher restarts on a cleared task.
        assertSame(update, ShadowDialog.getLatestDialog());
        assertFalse(update.isShowing());
        assertNull(Preferences.getString(PreferenceHelper.KEY_LASTED_USER, null));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void progressShowsWaitPleaseUntilDismissed() {
        MainActivity activity = launch();

        activity.showProgress(true);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // showProgress(true) shows the wait_please text, and showProgress(false) closes that same
        // dialog.
        assertEquals(activity.getString(R.string.wait_please), shadowOf(progress).getMessage());

        activity.showProgress(false);
        assertFalse(progress.isShowing());
    }

    @Test
    public void openBrowserAddsHttpsWhenThereIsNoSchemeAndLogsFailures() {
        MainActivity activity = launch();

        activity.openBrowser(" example.org ");
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org", opened.getDataString());

        // A URL that already has a scheme is kept as given.
        activity.openBrowser("http://example.org/news");
        assertEquals("http://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());

        // null starts nothing. The failure is logged under the BaseActivity tag instead of being
        // thrown.
        activity.openBrowser(null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowLog.getLogsForTag("BaseActivity").isEmpty());
    }

    @Test
    public void theSavedLanguageReachesTheScreen() {
        // Stored before launch, so the screen applies "pt" to its resources when it is created.
        Preferences.setString(LanguageManager.KEY_LANGUAGE, "pt");

        MainActivity activity = launch();

        assertEquals("pt", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void screenChrome() {
        MainActivity activity = launch();

        activity.removeActionLogo();
        // The toolbar icon is hidden with GONE, so it takes no space, rather than INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar_icon).getVisibility());

        activity.setFullscreen();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The mask keeps only these four flags, so any other flags the system sets don't affect
        // the check.
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);

        Toolbar other = new Toolbar(activity);
        // setToolbar with a Toolbar replaces mToolbar and gives the new toolbar a navigation icon.
        activity.setToolbar(other);
        assertSame(other, activity.mToolbar);
        assertNotNull(other.getNavigationIcon());

        activity.mToolbar = null;
        // With mToolbar null, setToolbar with no arguments does nothing and leaves the field null
        // instead of throwing.
        activity.setToolbar();
        assertNull(activity.mToolbar);
    }
}
