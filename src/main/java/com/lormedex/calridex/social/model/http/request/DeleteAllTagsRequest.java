/*
 * Carries a single tagType value, written by Gson under the same key.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

public class DeleteAllTagsRequest extends BaseRequest {

    @SerializedName("tagType")
    public String tagType;
}
