/*
 * Wraps one private SharedPreferences file behind get(), which rebuilds the wrapper whenever
 * App.getInstance() is a different object from the one it was built on. Writes use apply, so reads
 * through the wrapper see them at once while the disk write happens later.
 */
package com.caltelor.tsbridge.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.caltelor.tsbridge.module.App;

/**
 * 应用的 SharedPreferences
 */
public class SP {

    private static final String NAME = "com.caltelor.tsbridge";
    /**
     * get() is synchronized, so concurrent first calls build a single wrapper.
     */
    private static SP instance;
    private final Context context;
    private final SharedPreferences sp;

    private SP(Context context) {
        this.context = context;
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SP get() {
        // Made again when the App instance changes (each test run has its own).
        App app = App.getInstance();
        if (instance == null || instance.context != app) {
            instance = new SP(app);
        }
        return instance;
    }

    /**
     * 没有时返回空串
     */
    public String getString(String key) {
        // A missing key reads as the empty string, so callers cannot tell absent from stored
        // empty.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
