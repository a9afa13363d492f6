/*
 * Java field names differ from the keys Gson writes: bio goes out as signature, idealType as
 * partner, interestTags as interest and personalityTags as character.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

/**
 * 用户信息设置
 */

public class SocialSaveUserInfoRequest extends BaseRequest {

    @SerializedName("signature")
    public String bio; // 签名档

    @SerializedName("partner")
    public String idealType;

    @SerializedName("interest")
    public String interestTags;

    @SerializedName("character")
    public String personalityTags;
}
