/*
 * Adds one integer, type, to a BaseQueryRequest, written by Gson under the same key.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseQueryRequest;

/**
 * 用户标签获取请求
 */
public class GetUserTagsRequest extends BaseQueryRequest {

    @SerializedName("type")
    public int type;
}
