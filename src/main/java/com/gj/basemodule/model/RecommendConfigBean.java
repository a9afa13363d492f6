package com.gj.basemodule.model;

import com.google.gson.annotations.SerializedName;

/**
 * 推荐提示的显示记录
 */
public class RecommendConfigBean {

    /**
     * 当日已显示次数
     */
    @SerializedName("count")
    public int count;

    /**
     * 上次显示的时间（毫秒）
     */
    @SerializedName("time")
    public long time;

    /**
     * 是否不再提示
     */
    @SerializedName("isNoShow")
    public boolean isNoShow;
}
