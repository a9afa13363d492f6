/*
 * Reads the build channel from the manifest meta-data.
 */
package com.gj.basemodule.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtils {

    /**
     * 清单文件 meta-data 中的渠道名
     */
    private static final String CHANNEL_KEY = "CHANNEL";

    /**
     * 读取打包渠道，没有配置时为空串
     */
    public static String getChannel(Context context) {
        try {
            // Without GET_META_DATA, the metaData bundle would be null.
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                String channel = info.metaData.getString(CHANNEL_KEY);
                // A missing key, or a value that is not a string, makes the bundle return null,
                // which becomes an empty string.
                return channel == null ? "" : channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached when there is no meta-data or when the lookup failed.
        return "";
    }
}
