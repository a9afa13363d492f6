/*
 * Gson-mapped message pairing a uid with the faceId of the face sent.
 */
package com.lormedex.calridex.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 麦上发送的动画表情
 */
public class OnSendAnimFace {

    @SerializedName("uid")
    public String uid;

    @SerializedName("faceId")
    public String faceId;
}
