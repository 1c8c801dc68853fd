package br.com.renrozo.phonecorp.old.util;

import android.content.Context;
import android.content.Intent;

import br.com.renrozo.phonecorp.view.MainActivity;

public class AppUtils {

    /**
     * Wipes the stored data and opens the launcher screen on a cleared back stack.
     */
    public static void logout(Context context) {
        PreferenceHelper.getInstance(context).clearAllInfos();
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
