/*
 * Adds latitude and longitude to a BaseQueryRequest; Gson writes them under the shorter keys lat
 * and lng.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseQueryRequest;

/**
 * 获取附近的人
 */
public class GetNearByUsersRequest extends BaseQueryRequest {

    @SerializedName("lat")
    public double latitude;

    @SerializedName("lng")
    public double longitude;

}
