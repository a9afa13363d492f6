/*
 * Stand-in for the X5 web engine (com.tencent.smtt.sdk), a renderer that is not served. It keeps
 * the calls the app makes and hands them on to the platform android.webkit classes.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {

    public static void createInstance(Context context) {
        android.webkit.CookieSyncManager.createInstance(context);
    }
}
