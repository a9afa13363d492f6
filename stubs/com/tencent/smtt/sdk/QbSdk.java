/*
 * Stand-in for the X5 web engine (com.tencent.smtt.sdk), a renderer that is not served. It keeps
 * the calls the app makes and hands them on to the platform android.webkit classes.
 */
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    /**
     * Version of the installed X5 core; 0, as no X5 core is installed.
     */
    public static int getTbsVersion(Context context) {
        return 0;
    }
}
