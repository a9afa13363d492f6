/*
 * Single shared holder of the server host name; the public field can be reassigned at runtime, and
 * readers see the new value.
 */
package com.gj.basemodule.host;

/**
 * 服务端主机配置
 */
public class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    /**
     * 当前使用的服务端主机名
     */
    public String localHost = "localhost";

    public static HostConfig getInstance() {
        return INSTANCE;
    }
}
