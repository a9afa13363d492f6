/*
 * Gson-mapped gift message: fromUid, gift pId and num. num reads as 0 when absent.
 */
package com.lormedex.calridex.live.model;

import com.google.gson.annotations.SerializedName;

/**
 * 直播间送礼消息
 */
public class OnSendGifBean {

    @SerializedName("fromUid")
    public String fromUid;

    /**
     * 礼物id
     */
    @SerializedName("pId")
    public String pId;

    @SerializedName("num")
    public int num;
}
