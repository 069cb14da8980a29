/*
 * Reads and writes single values in a named SharedPreferences file, opening it by name in private
 * mode on every call, so callers pass the file name each time. Writes use commit, which saves
 * synchronously before returning, so a read right after a write sees the new value.
 */
package com.peldetix.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {

    private static PreferencesHelper instance;

    public PreferencesHelper() {
    }

    public static PreferencesHelper getInstance() {
        if (instance == null) {
            instance = new PreferencesHelper();
        }
        return instance;
    }

    // 清空文件的所有内容
    public void clearPreferences(Context context, String name) {
        SharedPreferences preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // Removes every key in this one named file; other preference files are untouched.
        preferences.edit().clear().commit();
    }


    public void putString(Context context, String name, String key, String value) {
        SharedPreferences preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        preferences.edit().putString(key, value).commit();
    }

    // 写入boolean值
    public void putBoolean(Context context, String name, String key,
                            boolean value) {
        SharedPreferences preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, value).commit();
    }


    public String getString(Context context, String name, String key,
                             String defValue) {
        SharedPreferences preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // defValue comes back when the key is absent; a key stored with another type throws
        // ClassCastException.
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(Context context, String name, String key,
                               boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(name,
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }
}
