package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.annotation.ContentType;
import lib.common.core.network.annotation.PartName;
import lib.common.core.network.request.BaseRequest;

import java.io.File;

/**
 * 用户信息编辑请求
 */
public class SocialEditInfoRequest extends BaseRequest {
    @ContentType("image/*")
    @PartName("head_pic")
    public File headPic;
    @SerializedName("sex")
    public String sex;
    @SerializedName("birthday")
    public String birthday;
}
