/*
 * Carries a single integer, auth, written by Gson under the same key.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

/**
 * 申请认证请求
 */

public class SocialAuthorRequest extends BaseRequest {

    @SerializedName("auth")
    public int auth;
}
