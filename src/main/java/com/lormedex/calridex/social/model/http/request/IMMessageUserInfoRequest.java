/*
 * The Java field uids is written by Gson under the different key fromUids.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

/**
 * IM消息用户列表查询请求
 */

public class IMMessageUserInfoRequest extends BaseRequest {

    @SerializedName("fromUids")
    public String uids;
}
