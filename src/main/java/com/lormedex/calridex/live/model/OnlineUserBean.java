/*
 * Gson-mapped entry for one online user: uid plus headPic, each null when absent.
 */
package com.lormedex.calridex.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间在线用户
 */
public class OnlineUserBean {

    @SerializedName("uid")
    public String uid;

    @SerializedName("headPic")
    public String headPic;
}
