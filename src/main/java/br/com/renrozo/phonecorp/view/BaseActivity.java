/*
 * Base class for the app's screens. Subclasses supply a layout id, and this class applies the
 * saved language before resources load, tags Crashlytics with the current screen, and calls a hook
 * from onStart under a specific condition. It also offers shared toolbar setup, error and progress
 * dialogs, and link opening. mToolbar is filled by BaseActivity_ViewBinding and stays null when
 * the layout has no app_toolbar view.
 */
package br.com.renrozo.phonecorp.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import br.com.renrozo.gruairport.R;
import br.com.renrozo.phonecorp.PhonecorpApplication;
import br.com.renrozo.phonecorp.common.exception.OutdatedException;
import br.com.renrozo.phonecorp.common.exception.PhonecorpException;
import br.com.renrozo.phonecorp.common.exception.UnauthorizedException;
import br.com.renrozo.phonecorp.old.util.AppUtils;
import br.com.renrozo.phonecorp.services.LanguageManager;
import br.com.renrozo.phonecorp.util.DialogUtils;
import br.com.renrozo.phonecorp.util.firebase.CrashlyticsUtil;

import butterknife.BindView;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {

    static {
        // Enabled once when the class loads, ahead of any layout inflation by subclasses.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @BindView(R.id.app_toolbar)
    protected Toolbar mToolbar;

    public abstract int getLayoutId();

    protected final int RESULT_DELETED = 204;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // Crashlytics records the concrete subclass name, not BaseActivity.
        CrashlyticsUtil.setScreen(this.getClass().getName());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The hook fires only when the application's activityReferences counter is exactly 1 and
        // the start is not caused by a configuration change.
        if (PhonecorpApplication.getInstance().activityReferences == 1) {
            if (!PhonecorpApplication.getInstance().isActivityChangingConfigurations) {
                onReturnToForeground();
            }
        }
    }

    /**
     * Empty by default. Subclasses override it to run work at the moment onStart detects.
     */
    protected void onReturnToForeground() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is applied to newBase before super receives it, so the activity's resources
        // use the chosen locale.
        LanguageManager.getLanguage();
        LanguageManager.updateLanguage(newBase);
        super.attachBaseContext(newBase);
    }

    protected void setToolbar() {

        // There is nothing to set up when the layout lacks app_toolbar.
        if (mToolbar == null)
            return;

        setSupportActionBar(mToolbar);

        // The navigation arrow behaves like the system back button.
        mToolbar.setNavigationOnClickListener(view -> BaseActivity.this.onBackPressed());

        if (getSupportActionBar() != null) {
            // The default title is hidden. setToolbar(String) writes its text into the
            // toolbar_title view instead.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar()
                    .setHomeAsUpIndicator(br.com.renrozo.phonecorp.R.mipmap.ic_return_gray);
        }
    }

    protected void setToolbar(String title) {
        // Expects a bound toolbar. setToolbar() returns early when mToolbar is null, but the title
        // lookup after it dereferences mToolbar.
        setToolbar();
        ((TextView)mToolbar.findViewById(R.id.toolbar_title)).setText(title);
    }

    protected void setToolbar(Toolbar toolbar) {
        // Replaces any bound toolbar, which lets layouts pass a toolbar that is not app_toolbar.
        // Expects a non-null argument.
        mToolbar = toolbar;

        setSupportActionBar(mToolbar);

        mToolbar.setNavigationOnClickListener(view -> BaseActivity.this.onBackPressed());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar()
                    .setHomeAsUpIndicator(br.com.renrozo.phonecorp.R.mipmap.ic_return_gray);
        }
    }

    public void removeActionLogo() {
        if(mToolbar != null) {
            // Expects the bound toolbar to contain a toolbar_icon view.
            View view = mToolbar.findViewById(br.com.renrozo.phonecorp.R.id.toolbar_icon);
            view.setVisibility(View.GONE);
        }
    }

    protected void setFullscreen() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected void handleError(@StringRes int message) {
        // Any open dialog is dismissed first, so only the error dialog is shown.
        DialogUtils.init().dismiss();
        DialogUtils.init().showDialog(this, getString(message));
    }

    protected void handleError(String message) {
        DialogUtils.init().dismiss();
        DialogUtils.init().showDialog(this, message);
    }

    protected void observeError(PhonecorpException error) {
        DialogUtils.init().dismiss();
        // Unauthorized errors log the user out, outdated ones show the update prompt, and all
        // other errors show their own message.
        if (error instanceof UnauthorizedException) {
            AppUtils.logout(this);
        } else if (error instanceof OutdatedException) {
            DialogUtils.init().showUpdateDialog(this, getString(br.com.renrozo.phonecorp.R.string.error_update));
        } else {
            DialogUtils.init().showDialog(this, error.getMessage());
        }
    }
    protected void showProgress(Boolean show) {
        if (show) {
            DialogUtils.init().showProgress(this, getString(br.com.renrozo.phonecorp.R.string.wait_please));
        } else {
            DialogUtils.init().dismissProgress();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void openBrowser(String url){

        try {
            url = url.trim();
            if (!url.startsWith("https://") && !url.startsWith("http://")){
                url = "https://" + url;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Timber.w(e);
        }
    }
}
