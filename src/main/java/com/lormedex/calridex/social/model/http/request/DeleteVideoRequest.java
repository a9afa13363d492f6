/*
 * Names the target video by id, written by Gson under the key videoId.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

/**
 * 删除视频
 */

public class DeleteVideoRequest extends BaseRequest {

    @SerializedName("videoId")
    public String videoId;
}
