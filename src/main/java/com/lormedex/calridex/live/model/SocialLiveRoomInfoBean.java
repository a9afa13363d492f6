/*
 * Room data parsed by Gson, which also picks the message server address. getTargetDomain reads the
 * "domain" entry cached in MMKV and keeps it while msgIps still lists it. Otherwise it falls back
 * to the first msgIps entry, or to msgIp, and writes that choice back. resetTargetDomain moves the
 * cache to a different msgIps entry, so the next getTargetDomain call returns another server.
 * SOCIAL_FIRST_PING is static and mutable, so every instance and caller sees the same flag.
 */
package com.lormedex.calridex.live.model;

import android.text.TextUtils;

import com.lormedex.calridex.live.model.http.CrownConfig;
import com.lormedex.calridex.live.model.http.LiveFace;
import com.google.gson.annotations.SerializedName;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.zenlemex.core.util.MmkvUtil;

public class SocialLiveRoomInfoBean {

    /**
     * 进入房间是不是第一次ping
     */
    public static boolean SOCIAL_FIRST_PING = true;

    public static final int PLAYING = 1;

    @SerializedName("id")
    public String id;
    @SerializedName("tag")
    public String tag;
    @SerializedName("level")
    public int level;
    @SerializedName("oln")
    public String oln;
    @SerializedName("userType")
    public int userType;
    @SerializedName("isControlAdmin")
    public boolean isControlAdmin;
    @SerializedName("msgIp")
    public String msgIp;
    @SerializedName("msgPort")
    public int msgPort;
    /**
     * flv拉流地址
     */
    @SerializedName("videoPlayFlv")
    public String videoPlayFlv;
    @SerializedName(value = "showOlU")
    public boolean showOlU;
    @SerializedName("roomNotice")
    public String roomNotice;
    @SerializedName(value = "isAttention")
    public boolean isAttention;

    @SerializedName(value = "moderatorHost")
    public ModeratorHostBean moderatorHost;

    @SerializedName(value = "flowerPort")
    public int flowerPort;

    @SerializedName(value = "flowerIp")
    public String flowerIp;

    @SerializedName(value = "isPlaying")
    public int isPlaying;

    @SerializedName(value = "roomLiveProgress")
    public int roomLiveProgress;

    @SerializedName("onlineNum")
    public int onlineNum;

    @SerializedName("onlineUserList")
    public ArrayList<OnlineUserBean> onlineUserList;

    /**
     * 拉流地址
     */
    @SerializedName("videoPlayUrl")
    public String videoPlayUrl;
    /**
     * 拉流前缀。
     */
    @SerializedName("pullPre")
    public String pullPre;
    /**
     * 申请连麦的数量。
     */
    @SerializedName("applyConnectNum")
    public int applyConnectNum;
    /**
     * 是否已经申请上麦。
     */
    @SerializedName("isApplicant")
    public boolean isApplicant;
    @SerializedName("isPk")
    public boolean isPK;
    /**
     * Boxed Boolean, so it stays null when the key is missing, and unboxing it without a check
     * throws.
     */
    @SerializedName("bossPos")
    public Boolean bossPos;
    /**
     * 皇冠配置。
     */
    @SerializedName("crownConfig")
    public List<CrownConfig> crownConfig;
    /**
     * 申请上麦的用户的头像。
     */
    @SerializedName("applyUserHeadPic")
    public String applyUserHeadPic;
    @SerializedName("locPos")
    public List<Integer> locPos;
    /**
     * 已播放时长。
     */
    @SerializedName("playedTime")
    public int playedTime;
    /**
     * 社交互动时长。
     */
    @SerializedName("socialDuration")
    public int socialDuration;
    /**
     * 社交类型。
     */
    @SerializedName("socialType")
    public int socialType;
    /**
     * 直播表情
     */
    @SerializedName("faces")
    public List<LiveFace> faces;
    @SerializedName("selectOption")
    public List<Integer> selectOption;

    /**
     * Candidate message server addresses that getTargetDomain and resetTargetDomain choose from.
     * msgIp is used only when this list is null, empty or starts with an empty entry.
     */
    @SerializedName("msgIps")
    public List<String> msgIps;

    /**
     * Example: cache "b" with msgIps [a, b] returns b and writes nothing. Cache "c" returns a and
     * stores a. msgIps null returns msgIp and stores it.
     */
    public String getTargetDomain() {
        MMKV mmkv = MmkvUtil.INSTANCE.getMmkv();
        String targetDomain = mmkv.getString("domain", "");
        // A cached value survives only while the current msgIps still contains it. An empty cache
        // or a null list always goes on to the fallback below.
        if (!targetDomain.isEmpty() && msgIps != null && msgIps.contains(targetDomain)) {
            return targetDomain;
        }
        if (msgIps != null && !msgIps.isEmpty() && !TextUtils.isEmpty(msgIps.get(0))) {
            targetDomain = msgIps.get(0);
        } else {
            targetDomain = msgIp;
        }
        // Persisting the choice makes later calls return the same address until resetTargetDomain
        // changes it.
        mmkv.putString("domain", targetDomain).apply();
        return targetDomain;
    }

    /**
     * 将保存的地址切换为msgIps中另一个与当前地址不同的地址
     */
    public void resetTargetDomain() {
        // With fewer than two addresses there is nothing to switch to, so the cache is left as it
        // is.
        if(msgIps == null || msgIps.size() < 2){
            return;
        }
        // Called first so the cache holds a value valid for this list; this call may itself write
        // the cache.
        String targetDomain = getTargetDomain();
        String newTargetDomain = "";
        // Takes the first entry that differs from the current one: with [a, b, c], current a
        // becomes b and current b becomes a. If every entry equals the current one, as with [a,
        // a], "" is stored, and the next getTargetDomain treats it as no cache.
        for (String domain : msgIps) {
            if (!targetDomain.equals(domain)) {
                newTargetDomain = domain;
                break;
            }
        }
        MmkvUtil.INSTANCE.getMmkv().putString("domain", newTargetDomain).apply();
    }
}
