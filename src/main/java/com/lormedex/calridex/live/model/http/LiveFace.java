/*
 * Gson-mapped face entry holding an id and its url string.
 */
package com.lormedex.calridex.live.model.http;

import com.google.gson.annotations.SerializedName;

/**
 * 直播表情
 */
public class LiveFace {

    @SerializedName("id")
    public String id;

    @SerializedName("url")
    public String url;
}
