package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.annotation.ContentType;
import lib.common.core.network.annotation.PartName;
import lib.common.core.network.request.BaseRequest;

import java.io.File;

/**
 * 发送单聊信息
 */

public class SendPrivateMessage extends BaseRequest {

    @SerializedName("toUid")
    public String toUid;

    @SerializedName("message")
    public String message;

    /**
     * The image is sent as a multipart part named "pic" with an image content type. The other
     * fields go by their serialized keys.
     */
    @ContentType("image/*")
    @PartName("pic")
    public File pic;

    @SerializedName("type")
    public String type;
}
