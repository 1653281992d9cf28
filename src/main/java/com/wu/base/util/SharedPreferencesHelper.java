package com.wu.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/value store of the app in one SharedPreferences file.
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * One instance per application context; a new application (e.g. a restarted process) gets a
     * new one.
     */
    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new SharedPreferencesHelper(appContext);
        }
        return instance;
    }

    public void setValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setValue(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void setValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The stored value as text (an int or boolean is turned into its string), "" when absent.
     */
    public String getValue(String key) {
        Object value = preferences.getAll().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean getBoolValue(String key) {
        return preferences.getBoolean(key, false);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
