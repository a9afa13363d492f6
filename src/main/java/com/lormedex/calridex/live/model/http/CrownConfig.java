/*
 * Gson-mapped pairing of a crown level number with its icon string.
 */
package com.lormedex.calridex.live.model.http;

import com.google.gson.annotations.SerializedName;

/**
 * 皇冠等级配置
 */
public class CrownConfig {

    @SerializedName("level")
    public int level;

    @SerializedName("icon")
    public String icon;
}
