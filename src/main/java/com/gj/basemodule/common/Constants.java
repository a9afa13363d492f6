/*
 * Holds app-wide constant values shared across modules.
 */
package com.gj.basemodule.common;

public class Constants {

    /**
     * 应用包标识，随请求和网页 UA 上报给服务端
     */
    public static final String PACKAGE_ID = "1";
}
