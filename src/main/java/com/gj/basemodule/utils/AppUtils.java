/*
 * Reads the app's version name through BaseApp.context, so BaseApp.onCreate must already have run.
 */
package com.gj.basemodule.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.gj.basemodule.BaseApp;

public class AppUtils {

    /**
     * 应用版本名，取不到时为空串
     */
    public static String getVersionName() {
        Context context = BaseApp.context;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
