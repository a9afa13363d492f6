/*
 * Small app helpers: resource URIs for level icons, and a global click debounce.
 */
package com.gj.basemodule.utils;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.SystemClock;

import com.gj.basemodule.BaseApp;

public class Utils {

    /**
     * 两次点击的最小间隔
     */
    private static final long FAST_CLICK_INTERVAL = 500;

    private static long lastClickTime;

    /**
     * 等级图标的资源地址，图标名为前缀加等级，如 user_anchor_3
     */
    public static Uri getLevelImageResourceUri(String prefix, String level) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + BaseApp.context.getPackageName()
                + "/drawable/" + prefix + level);
    }

    /**
     * 距上一次有效点击不足间隔时为快速重复点击
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        // Clicks at 1000, 1300 and 1600 ms: 1300 is rejected because 300 < 500. A rejected click
        // does not update lastClickTime, so 1600 is accepted. The zero check lets the first click
        // pass.
        if (lastClickTime != 0 && time - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
