package com.sylevia.scanner.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylevia.scanner.application.ScanFileApplication;

/**
 * Recognition settings, such as the chosen translation language codes, kept across starts.
 */
public class SharedOrcPreferencesHelper {
    static SharedOrcPreferencesHelper helper;
    private SharedPreferences preferences;

    private SharedOrcPreferencesHelper(Context context) {
        preferences = context.getSharedPreferences("orc_settings", Context.MODE_PRIVATE);
    }

    public static SharedOrcPreferencesHelper getInstance() {
        if (helper == null) {
            synchronized (SharedOrcPreferencesHelper.class) {
                if (helper == null) {
                    helper = new SharedOrcPreferencesHelper(ScanFileApplication.getInstance());
                }
            }
        }
        return helper;
    }

    /**
     * Values are stored as strings; defValue comes back when the key was never saved.
     */
    public Object getData(String key, Object defValue) {
        return preferences.getString(key, String.valueOf(defValue));
    }

    public void putData(String key, Object value) {
        preferences.edit().putString(key, String.valueOf(value)).apply();
    }
}
