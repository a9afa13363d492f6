/*
 * Gson-mapped moderator record; mid, nickname and headPic stay null when the JSON omits them.
 */
package com.lormedex.calridex.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间主持人
 */
public class ModeratorHostBean {

    @SerializedName("mid")
    public String mid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("headPic")
    public String headPic;
}
