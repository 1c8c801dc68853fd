/*
 * Reads and writes the app's settings in the private shared-preferences file named by PREFERENCE:
 * the push token and whether it was sent, per-section badge counters, a JSON copy of the unread
 * forum topics, the last user and login, terms acceptance with its date, and the backend URL. One
 * instance is shared, and each getInstance call swaps in the caller's Context, which every method
 * then uses to open the file. services.Preferences opens the same file name, so clearAllInfos
 * saves the Firebase token and the environment through it, wipes the file, and then writes both
 * back.
 */
package br.com.renrozo.phonecorp.old.util;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.renrozo.phonecorp.old.rest.models.ForumDataResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Calendar;

public class PreferenceHelper {

    /**
     * This file name is also used by services.Preferences, so both classes read and write one
     * store.
     */
    private static final String PREFERENCE = "gru.preference";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    private static final String GCM_TOKEN = "gcm.token";
    public static final String KEY_BADGE_NEWS = "noticia";
    public static final String KEY_BADGE_LIBRARY = "KEY_BADGE_LIBRARY";
    public static final String KEY_BADGE_VIDEO = "video";
    public static final String KEY_BADGE_ENQUETE = "enquete";
    public static final String KEY_BADGE_FORUM = "forum";
    public static final String KEY_BADGE_FEED = "feed";
    public static final String KEY_ENV = "KEY_ENV";
    public static final String KEY_TERMS_ACCEPTED = "KEY_TERMS_ACCEPTED_LGPD";
    public static final String KEY_TERMS_ACCEPTED_DATE = "KEY_TERMS_ACCEPTED_DATE_LGPD";

    /**
     * Process-wide cache of the backend URL. The first getEnvironment call fills it and
     * setEnvironment replaces it. Clearing the file does not reset it.
     */
    private static String ENVIRONMENT;

    public static String KEY_LASTED_USER = "KEY_LASTED_USER";
    public static String KEY_LASTED_LOGIN = "KEY_LASTED_LOGIN";

    Context mContext;
    protected static PreferenceHelper INSTANCE;

    /**
     * Creates the instance on first use and overwrites mContext on every call, so later method
     * calls run against the most recently passed Context.
     */
    public static PreferenceHelper getInstance(Context context) {

        if (INSTANCE == null) {
            INSTANCE = new PreferenceHelper();
        }

        INSTANCE.mContext = context;

        return INSTANCE;
    }

    public void setSentTokenToServer(boolean sentTokenToServer) {
        SharedPreferences preferencias = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putBoolean(SENT_TOKEN_TO_SERVER, sentTokenToServer);
        editor.apply();
    }

    public void setGcmToken(String token) {
        SharedPreferences preferencias = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putString(GCM_TOKEN, token);
        editor.apply();
    }

    /**
     * Writes the key exactly as given, without the key mapping that getValueBadgeByKey applies
     * when reading.
     */
    public void setBadgeByKey(String key, int value) {

        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    public int getValueBadgeByKey(String key) {

        String keyUsed;

        // Each known badge key maps to itself. Any other key reads the entry stored under the
        // empty key instead, which gives 0 when nothing is stored there.
        switch (key) {

            //NEWS
            case KEY_BADGE_NEWS:
                keyUsed = KEY_BADGE_NEWS;
                break;

            //VIDEO
            case KEY_BADGE_VIDEO:
                keyUsed = KEY_BADGE_VIDEO;
                break;

            //ENQUETE
            case KEY_BADGE_ENQUETE:
                keyUsed = KEY_BADGE_ENQUETE;
                break;

            //LIBRARY
            case KEY_BADGE_LIBRARY:
                keyUsed = KEY_BADGE_LIBRARY;
                break;

            //FORUM
            case KEY_BADGE_FORUM:
                keyUsed = KEY_BADGE_FORUM;
                break;

            case KEY_BADGE_FEED:
                keyUsed = KEY_BADGE_FEED;
                break;

            default:
                keyUsed = "";
                break;

        }

        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        int count = preference.getInt(keyUsed, 0);

        // A negative stored count is repaired in place. For example, -2 is overwritten with 0 and
        // 0 is returned, so callers never receive a negative badge.
        if (count < 0) {
            preference.edit().putInt(keyUsed, 0).apply();
            count = 0;
        }

        return count;
    }

    public void setUnreadTopics(ForumDataResponse unreadTopics) {

        // The TypeToken gives Gson the full type. The JSON is stored under UNREAD_TOPICS and
        // replaces any earlier copy.
        Type type = new TypeToken<ForumDataResponse>() {
        }.getType();
        String json = new Gson().toJson(unreadTopics, type);
        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString("UNREAD_TOPICS", json);
        editor.apply();
    }

    public ForumDataResponse getUnreadTopics() {
        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE,
                Context.MODE_PRIVATE);
        String json = preference.getString("UNREAD_TOPICS", null);

        // Nothing has been saved yet, or the file was cleared, so callers get null rather than an
        // empty response.
        if (json == null)
            return null;

        Type type = new TypeToken<ForumDataResponse>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    public void setLastedUser(String user){
        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(KEY_LASTED_USER, user);
        editor.apply();
    }

    public void setLasteLogin(String login){
        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(KEY_LASTED_LOGIN,login);
        editor.apply();
    }

    public void clearAllInfos(){
        // Read before the wipe, because clear() also removes the acceptance flag.
        boolean isAcceptedTerms = hasUserAcceptedTerms();

        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE,
                Context.MODE_PRIVATE);
        // These two values are kept across the wipe. If no environment is stored, the built-in
        // default URL is used, so an environment is always written back.
        String firebaseToken = br.com.renrozo.phonecorp.services.Preferences.getString("k_firebase_token", null);
        String environment = br.com.renrozo.phonecorp.services.Preferences.getString(KEY_ENV,
                "https://api.sample-host.example/api");

        SharedPreferences.Editor editor = preference.edit();
        // apply empties the in-memory contents at once, so the writes below land in the emptied
        // store.
        editor.clear();
        editor.apply();


        br.com.renrozo.phonecorp.services.Preferences.setString("k_firebase_token", firebaseToken );
        br.com.renrozo.phonecorp.services.Preferences.setString(KEY_ENV, environment );

        // Accepting again stores today's date as the acceptance date, not the date held before the
        // wipe.
        if (isAcceptedTerms) {
            setUserAcceptedTerms();
        }
    }

    public boolean hasUserAcceptedTerms(){
        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        return preference.getBoolean(KEY_TERMS_ACCEPTED, false);
    }

    public void setUserAcceptedTerms(){
        // The flag and the date go through one editor, so they are applied together.
        String today = br.com.renrozo.phonecorp.util.DateUtils.dateToString(Calendar.getInstance().getTime());

        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preference.edit();
        edit.putBoolean(KEY_TERMS_ACCEPTED, true);
        edit.putString(KEY_TERMS_ACCEPTED_DATE, today);
        edit.apply();
    }

    public String getEnvironment(){
        // Only the first call reads the file. Later calls return the cached value even if another
        // writer changes the stored entry.
        if (ENVIRONMENT == null) {
            ENVIRONMENT = mContext.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getString(KEY_ENV,
                    "https://api.sample-host.example/api");
        }
        return ENVIRONMENT;
    }

    public void setEnvironment(String url){
        SharedPreferences preference = mContext.getSharedPreferences(PREFERENCE,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.putString(KEY_ENV,url);
        // The cache is updated before the disk write, so getEnvironment returns the new URL
        // immediately.
        ENVIRONMENT = url;
        editor.apply();
    }
}
