/*
 * Stand-in for the MMKV key-value store (com.tencent:mmkv). The real one is a native library that
 * cannot load on the JVM; this one keeps the same calls and stores the values in SharedPreferences.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {

    private static Context appContext;

    private final SharedPreferences preferences;

    private MMKV(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext();
        return context.getFilesDir().getPath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE));
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public SharedPreferences.Editor putString(String key, String value) {
        // Stores nothing until apply or commit is called on the returned editor, unlike MMKV,
        // which writes at once.
        return preferences.edit().putString(key, value);
    }
}
