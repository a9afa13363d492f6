package com.gj.basemodule.common;

/**
 * 应用级配置；其 Class 对象也用作各配置单例创建时的锁
 */
public class AppConfig {
}
