/*
 * Builds server addresses from HostConfig.localHost. The URL constant is computed once, when
 * Consts first loads, while getCookieDomain reads the host on every call.
 */
package com.gj.basemodule.common;

import com.gj.basemodule.host.HostConfig;

public class Consts {

    /**
     * 移动端网页服务器地址
     */
    public static final String BASE_M_URL_SERVER = "https://" + HostConfig.getInstance().localHost;

    /**
     * 服务端 Cookie 所在的域
     */
    public static String getCookieDomain() {
        return HostConfig.getInstance().localHost;
    }
}
