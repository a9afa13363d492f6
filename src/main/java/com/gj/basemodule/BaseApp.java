/*
 * Application subclass that stores itself as the shared static context and initializes the
 * utilcode and MMKV libraries once per process.
 */
package com.gj.basemodule;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

/**
 * 应用入口，由清单文件声明，系统创建
 */
public class BaseApp extends Application {

    /**
     * The application context, read by the utilities of every module.
     */
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // ActivityUtils reads the top activity from the lifecycle callbacks Utils registers.
        Utils.init(this);
        // Must run before MmkvUtil.getMmkv is used.
        MMKV.initialize(this);
    }
}
