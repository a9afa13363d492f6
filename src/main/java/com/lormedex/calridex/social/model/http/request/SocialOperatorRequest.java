/*
 * Holds only toUid, which Gson writes under the same key.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

/**
 * 针对某个用户的操作请求
 */

public class SocialOperatorRequest extends BaseRequest {

    @SerializedName("toUid")
    public String toUid; // 目标用户id


}
