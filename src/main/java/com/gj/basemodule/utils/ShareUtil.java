/*
 * Reads a saved flag from PreferenceStore.
 */
package com.gj.basemodule.utils;

import tv.zenlemex.core.util.PreferenceStore;

public class ShareUtil {

    /**
     * 服务端下发并保存在本地的“隐藏QQ分享”开关
     */
    public static final String KEY_QQ_SHARE_HIDDEN = "qq_share_hidden";

    public static boolean isQqShareHidden() {
        // Defaults to false, so QQ sharing stays visible until a true value has been stored.
        return PreferenceStore.INSTANCE.getBoolean(KEY_QQ_SHARE_HIDDEN, false);
    }
}
