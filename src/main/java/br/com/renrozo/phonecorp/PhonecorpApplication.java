/*
 * Stores itself in a static so code without a Context can reach it, then opens Preferences, plants
 * Timber's debug tree and registers itself as its own lifecycle listener. Only the start and stop
 * callbacks do any work: they move a public counter and record whether the screen that stopped is
 * being recreated.
 */
package br.com.renrozo.phonecorp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import br.com.renrozo.phonecorp.services.Preferences;

import timber.log.Timber;

/**
 * Opens the preferences before any screen reads them and keeps count of the started screens, so
 * that BaseActivity can tell a return to the foreground from a rotation.
 */
public class PhonecorpApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static PhonecorpApplication instance;

    /**
     * Screens started but not yet stopped, and 0 means none is visible. For example, starting A,
     * then starting B, then stopping A leaves 1.
     */
    public int activityReferences = 0;
    /**
     * Overwritten at every stop, so it describes the latest screen to stop. It is true when that
     * screen stopped in order to be recreated, as on rotation.
     */
    public boolean isActivityChangingConfigurations = false;

    public static PhonecorpApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything called later in onCreate can already reach
        // getInstance().
        instance = this;
        Preferences.get();
        Timber.plant(new Timber.DebugTree());
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityReferences++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Taken before the count drops, so when the count reaches 0 during a rotation the flag
        // already says the screen is coming back.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        activityReferences--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
