/*
 * Holds at most one message dialog and one progress dialog, reached through a holder that init()
 * creates on first use. Each show call replaces the held reference. dismiss() closes the progress
 * dialog first and then the message dialog, clearing both references so that repeated calls do
 * nothing.
 */
package br.com.renrozo.phonecorp.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/**
 * One shared holder of the message dialog and the progress dialog, so that either can be closed
 * from any screen.
 */
public class DialogUtils {

    private static DialogUtils instance;

    private Dialog dialog;
    private ProgressDialog progress;

    /**
     * Creates the holder on the first call and returns that same holder after that, until the
     * static is cleared.
     */
    public static DialogUtils init() {
        if (instance == null)
            instance = new DialogUtils();
        return instance;
    }

    /**
     * The OK button has no listener of its own, so clicking it only closes the dialog.
     */
    public void showDialog(Context context, String message) {
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * The button opens the app's page in the store.
     */
    public void showUpdateDialog(Context context, String message) {
        // Not cancelable, so back or a tap outside can't close it; only the button can. The button
        // opens a store link built from the package name.
        dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, which) -> context.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=" + context.getPackageName()))))
                .show();
    }

    public void showProgress(Context context, String message) {
        // Indeterminate and not cancelable, so it stays until dismissProgress() or dismiss() is
        // called.
        progress = ProgressDialog.show(context, null, message, true, false);
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            // Cleared so that a second call finds null and does nothing.
            progress = null;
        }
    }

    public void dismiss() {
        dismissProgress();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
