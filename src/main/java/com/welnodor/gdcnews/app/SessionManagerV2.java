package com.welnodor.gdcnews.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

//manager class for session

public class SessionManagerV2 {

    // Sharedpref file name
    private static final String PREF_NAME = "ExoPlayerV2";

    //for IsDefault flag
    private static final String IS_DEFAULT = "IsDefault";

    //for Privacy
    private static final String IS_PRIVACY = "ISPrivacy";

    /**
     * Stored as a string, not a boolean. getAppStatus returns null under this key until
     * createAppStatus has been called.
     */
    public static final String IS_APP_RUNNING = "Running";

    // keys for url
    public static final String VIDEO_URL = "url";

    // keys for shared-----------------------------------------------------------------
    public static final String KEY_USERNAME = "username";

    public static final String KEY_PASSWORD = "password";

    public static final String KEY_FCMID = "fcmid";

    public static final String KEY_USERID = "userId";

    public static final String KEY_APPID = "appId";

    /**
     * Same key string as VIDEO_URL, so both names read and write one stored value.
     */
    public static final String KEY_URL = "url";

    public static final String KEY_IMEINo = "IMEINo";
    // --------------------------------------------------------------------------------
    // Shared Preferences reference
    SharedPreferences pref;
    // Editor reference for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public SessionManagerV2(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One editor is kept for the object's lifetime. Every writer below commits through it.
        editor = pref.edit();
    }

    //store flags and app status
    public void createIsDefault(Boolean isDefault) {
        editor.putBoolean(IS_DEFAULT, isDefault);
        // commit() writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

    public void createisPrivacy(Boolean isPrivacy) {
        editor.putBoolean(IS_PRIVACY, isPrivacy);
        editor.commit();
    }

    public void createAppStatus(String status) {
        editor.putString(IS_APP_RUNNING, status);
        editor.commit();
    }

    //get stored session data
    public boolean isDefault() {
        // Reads true until a value has been stored, and again after clearSession.
        return pref.getBoolean(IS_DEFAULT, true);
    }

    public boolean isPrivacy() {
        // Reads false until a value has been stored, and again after clearSession.
        return pref.getBoolean(IS_PRIVACY, false);
    }


    //clear session details
    public void clearSession() {
        // Clearing all cached data to SharedPreferences
        editor.clear();
        // Removes every key in the file, login data and flags alike, not only the session fields.
        editor.commit();

    }

    /**
     * Every value in the returned map is null when nothing has been stored yet.
     */
    public HashMap<String, String> getAppStatus() {
        HashMap<String, String> user = new HashMap<String, String>();
        // app running status
        user.put(IS_APP_RUNNING, pref.getString(IS_APP_RUNNING, null));

        // return user
        return user;
    }

    //-------------------------------------------------------------------------------------------------------------------------------------------
    //Create login session
    public void createLoginSession(String userId, String username, String password, String fcmid, String IMEINo, String appId, String url) {

        // The url parameter is stored under VIDEO_URL. A later createUrlSession call overwrites
        // it.
        editor.putString(KEY_USERID, userId);
        editor.putString(KEY_USERNAME, username);
        editor.putString(KEY_PASSWORD, password);
        editor.putString(KEY_FCMID, fcmid);
        editor.putString(KEY_IMEINo, IMEINo);
        editor.putString(KEY_APPID, appId);
        editor.putString(VIDEO_URL, url);

        // commit changes
        editor.commit();
    }

    //get stored session data
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user userId
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        // user name
        user.put(KEY_USERNAME, pref.getString(KEY_USERNAME, null));

        // user password
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));

        // user fcmid
        user.put(KEY_FCMID, pref.getString(KEY_FCMID, null));

        // user IMEINo
        user.put(KEY_IMEINo, pref.getString(KEY_IMEINo, null));

        // user appId
        user.put(KEY_APPID, pref.getString(KEY_APPID, null));

        // user url
        user.put(VIDEO_URL, pref.getString(VIDEO_URL, null));
        // return user
        return user;
    }

    //management of url values
    public void createUrlSession(String url) {

        // Replaces the url saved by createLoginSession, because both use the same key.
        editor.putString(VIDEO_URL, url);
        editor.commit();
    }

    public HashMap<String, String> getUrl() {
        HashMap<String, String> user = new HashMap<String, String>();
        // user url
        user.put(VIDEO_URL, pref.getString(VIDEO_URL, null));
        // return user
        return user;
    }

}
