/*
 * Carries page, entryType and recorderUid under matching Gson keys; FROM_MY (1) and FROM_OTHER (2)
 * are the entryType values declared here.
 */
package com.lormedex.calridex.social.model.http.request;

import com.google.gson.annotations.SerializedName;

import lib.common.core.network.request.BaseRequest;

public class GetUserVideoListRequest extends BaseRequest {

    public static final int FROM_MY = 1;
    public static final int FROM_OTHER = 2;

    @SerializedName("page")
    public int page;

    @SerializedName("entryType")
    public int entryType;

    @SerializedName("recorderUid")
    public String recorderUid;
}
