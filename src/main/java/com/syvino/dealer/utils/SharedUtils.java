/*
 * Keeps the login session and the device settings in SharedPreferences. Each read or write opens
 * the right file through session() or device(). The user id, the stored login Data (as Gson JSON)
 * and every generic saveX/getX key go to the session file; the token, screen height and language
 * use the device file. Every write uses apply(), so later reads in the same process see the new
 * value at once while the disk write happens in the background.
 */
package com.syvino.dealer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syvino.dealer.model.response.LoginResponse;

/**
 * Session values live in one preferences file that clearPref empties on logout. The device token,
 * screen height and language belong to the device, so they live in a second file that stays.
 */
public class SharedUtils {

    /**
     * Two files, so that clearPref can empty the session with one clear() while the device file
     * stays untouched. Renaming either name leaves values already stored under the old name
     * unread.
     */
    private static final String PREF_SESSION = "dealer_session";
    private static final String PREF_DEVICE = "dealer_device";

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_LOGIN_RESPONSE = "login_response";
    private static final String KEY_DEVICE_TOKEN = "device_token";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_LANGUAGE_CODE = "language_code";

    private static SharedPreferences session(Context context) {
        return context.getSharedPreferences(PREF_SESSION, Context.MODE_PRIVATE);
    }

    private static SharedPreferences device(Context context) {
        return context.getSharedPreferences(PREF_DEVICE, Context.MODE_PRIVATE);
    }

    public static void saveUserId(Context context, String userId) {
        saveString(context, KEY_USER_ID, userId);
    }

    /**
     * Empty when nobody is logged in.
     */
    public static String getUserId(Context context) {
        return getString(context, KEY_USER_ID);
    }

    public static void saveDeviceToken(Context context, String token) {
        device(context).edit().putString(KEY_DEVICE_TOKEN, token).apply();
    }

    /**
     * Empty until the messaging service has handed over a token.
     */
    public static String getDeviceToken(Context context) {
        return device(context).getString(KEY_DEVICE_TOKEN, "");
    }

    public static void saveScreenHeight(Context context, int height) {
        device(context).edit().putInt(KEY_SCREEN_HEIGHT, height).apply();
    }

    /**
     * Reads 0 until saveScreenHeight has run, so 0 means that no height is known yet.
     */
    public static int getScreenHeight(Context context) {
        return device(context).getInt(KEY_SCREEN_HEIGHT, 0);
    }

    public static void saveLanguageCode(Context context, String languageCode) {
        device(context).edit().putString(KEY_LANGUAGE_CODE, languageCode).apply();
    }

    public static String getLanguageCode(Context context) {
        // Reads "en" until a language has been saved, including on a fresh install.
        return device(context).getString(KEY_LANGUAGE_CODE, "en");
    }

    public static void storeLoginResponse(Context context, LoginResponse.Data data) {
        saveString(context, KEY_LOGIN_RESPONSE, new Gson().toJson(data));
    }

    /**
     * Null when no login has been stored.
     */
    public static LoginResponse.Data getLoginResponse(Context context) {
        // A missing entry passes null to Gson.fromJson, which returns null for null input. That
        // gives the documented null both before the first login and after clearPref.
        return new Gson().fromJson(getString(context, KEY_LOGIN_RESPONSE, null), LoginResponse.Data.class);
    }

    /**
     * The generic keys share the session file with user_id and login_response. A caller key equal
     * to either of those overwrites it, and clearPref removes every generic key too.
     */
    public static void saveString(Context context, String key, String value) {
        session(context).edit().putString(key, value).apply();
    }

    /**
     * The "" default is what getUserId returns when nobody is logged in.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return session(context).getString(key, defaultValue);
    }

    public static void saveInt(Context context, String key, int value) {
        session(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return session(context).getInt(key, defaultValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        session(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return session(context).getBoolean(key, defaultValue);
    }

    /**
     * Logs the user out: every session value goes, the device values stay.
     */
    public static void clearPref(Context context) {
        // clear() followed by apply() empties the in-memory copy at once, so getUserId reads ""
        // straight after logout.
        session(context).edit().clear().apply();
    }
}
