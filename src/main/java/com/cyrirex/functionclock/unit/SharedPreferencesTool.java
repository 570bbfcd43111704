/*
 * Wraps SharedPreferences so one generic put and one generic get can handle String, Integer, Long,
 * Float and Boolean values. The runtime type of the value passed in, taken from its simple class
 * name, chooses the typed editor or getter. Writes go through apply(), which updates memory at
 * once and saves to disk asynchronously. All methods use the application context captured when the
 * class loads, so it must be available by then.
 */
package com.cyrirex.functionclock.unit;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrirex.functionclock.MyApplication;

public class SharedPreferencesTool {


    public static final Context context = MyApplication.getContext();

    private static final String TAG = "SharedPreferencesTool";

    /**
     * 使用sharepreferences保存数据
     */
    public static <T> void putParam(String filename, String key, T value) {
        // A null value throws NullPointerException here; a value of any other type matches no
        // branch, so nothing is stored, yet apply() still runs.
        String typeName = value.getClass().getSimpleName();

        // Each call opens a new editor, so every put commits on its own.
        SharedPreferences.Editor editor = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE).edit();
        if ("String".equals(typeName)) {
            editor.putString(key, (String) value);
        } else if ("Integer".equals(typeName)) {
            editor.putInt(key, (Integer) value);
        } else if ("Long".equals(typeName)) {
            editor.putLong(key, (Long) value);
        } else if ("Float".equals(typeName)) {
            editor.putFloat(key, (Float) value);
        } else if ("Boolean".equals(typeName)) {
            editor.putBoolean(key, (Boolean) value);
        }
        editor.apply();
    }

    /**
     * 使用sharepreferences获取数据
     */
    public static <T> T getParam(String filename, String key, T value) {
        // The default decides the lookup: passing 1 uses getInt and passing "x" uses getString. If
        // the key holds a different type, SharedPreferences throws ClassCastException.
        String typeName = value.getClass().getSimpleName();
        SharedPreferences preferences = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE);

        if ("String".equals(typeName)) {
            // The cast to T is unchecked; the result has the same type as the default, so callers
            // unboxing to a primitive get a non-null value on these paths.
            return (T) preferences.getString(key, (String) value);
        } else if ("Integer".equals(typeName)) {
            return (T) (Integer) preferences.getInt(key, (Integer) value);
        } else if ("Long".equals(typeName)) {
            return (T) (Long) preferences.getLong(key, (Long) value);
        } else if ("Float".equals(typeName)) {
            return (T) (Float) preferences.getFloat(key, (Float) value);
        } else if ("Boolean".equals(typeName)) {
            return (T) (Boolean) preferences.getBoolean(key, (Boolean) value);
        }
        // Reached only for default types outside the five handled ones.
        return null;
    }

    /**
     * 清除所有数据
     */
    public static void clear(String filename) {
        SharedPreferences.Editor editor = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE).edit();
        // Removes every key in the named file, not only one group of settings.
        editor.clear();
        editor.apply();
    }

    /**
     * 清除指定数据
     */
    public static void remove(String filename, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(filename,
                Context.MODE_PRIVATE).edit();
        // A key that is not present leaves the file unchanged.
        editor.remove(key);
        editor.apply();
    }

}
