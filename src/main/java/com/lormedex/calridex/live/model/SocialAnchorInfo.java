/*
 * One mic seat's anchor, filled by Gson from the JSON keys named in @SerializedName, plus unmapped
 * client-side UI state such as lock, playback, talking, face animation, boss seat and crown level.
 * generateEmptyBean makes a placeholder for a seat with nobody on it. Equality and hashing use
 * only mid. clone builds a new instance and copies every field by hand.
 */
package com.lormedex.calridex.live.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * 麦上主播信息。
 */
public class SocialAnchorInfo implements Cloneable {

    @SerializedName("nickname")
    public String nickname;
    /**
     * Sole key for equals and hashCode, so it must be non-null before either is called on this
     * instance.
     */
    @SerializedName("mid")
    public String mid;
    @SerializedName("modSex")
    public int modSex;
    @SerializedName("userHeadPic")
    public String headPic;
    @SerializedName("modHeadPic")
    public String modHeadPic;
    @SerializedName("position")
    public int position;
    @SerializedName("earnCoin")
    public String earnCoin;
    /**
     * 流id。
     */
    @SerializedName("streamId")
    public String streamId;
    @SerializedName("totalScore")
    public int totalScore;
    @SerializedName("totalRankType")
    public int totalRankType;
    @SerializedName("sex")
    public int sex;
    @SerializedName("eType")
    public int eType;
    @SerializedName("isOpenVoice")
    public boolean isOpenVoice;
    /**
     * 当前位置是否锁住了。
     */
    public boolean isLock;
    /**
     * 是否正在接流。
     */
    public boolean isPlaying = true;
    /**
     * 是否是最后一个麦位。
     */
    public boolean isLast = false;
    /**
     * 是否是第一个麦位。
     */
    public boolean isFirst = false;
    /**
     * 是否结束。
     */
    public boolean isOver = false;
    /**
     * 是否正在说话。
     */
    public boolean isTalking;
    /**
     * 是否关闭。
     */
    public boolean disable;
    /**
     * 表情动画。
     */
    @Nullable
    public OnSendAnimFace face;
    /**
     * 表情是否在播放动画。
     */
    public boolean isFaceAnimRunning;

    /**
     * 是否是BOSS麦。
     */
    public boolean isBoss;
    /**
     * 麦位是否发生了变化。
     */
    public boolean isChangedPos;
    /**
     * 皇冠等级，默认-1。
     */
    public int crowLevel = -1;

    /**
     * Builds an unoccupied seat at the given position. mid, headPic and earnCoin are set to "", so
     * equals and hashCode can run without throwing. Because mid is "" on every placeholder, two
     * empty seats at positions 1 and 2 compare equal. isPlaying is turned off, overriding its true
     * default, and crowLevel keeps -1.
     */
    public static SocialAnchorInfo generateEmptyBean(int position) {
        SocialAnchorInfo emptyBean = new SocialAnchorInfo();
        emptyBean.position = position;
        emptyBean.headPic = "";
        emptyBean.mid = "";
        emptyBean.earnCoin = "";
        emptyBean.isPlaying = false;
        emptyBean.isLock = false;
        return emptyBean;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SocialAnchorInfo that = (SocialAnchorInfo) o;
        // Only mid decides equality; position, nickname and every UI flag are ignored. A null mid
        // here, as Gson leaves it when the key is absent, throws NullPointerException.
        return this.mid.equals(that.mid);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing mid alone, so equal seats land in the same hash bucket. A null
        // mid throws here too.
        return mid.hashCode();
    }

    @Override
    public String toString() {
        return "麦上主播 {" +
                "nickname='" + nickname + '\'' +
                ", mid='" + mid + '\'' +
                ", position=" + position +
                ", totalRankType=" + totalRankType +
                ", isOpenVoice=" + isOpenVoice +
                ", isPlaying=" + isPlaying +
                '}';
    }

    @NonNull
    @Override
    public SocialAnchorInfo clone() {
        // Copies by constructor plus assignment instead of super.clone(), so no
        // CloneNotSupportedException can arise. A field added to the class must also be added
        // below, or copies keep its default, for example crowLevel -1 or isPlaying true.
        SocialAnchorInfo info = new SocialAnchorInfo();
        info.nickname = this.nickname;
        info.mid = this.mid;
        info.modSex = this.modSex;
        info.headPic = this.headPic;
        info.modHeadPic = this.modHeadPic;
        info.position = this.position;
        info.earnCoin = this.earnCoin;
        info.streamId = this.streamId;
        info.totalScore = this.totalScore;
        info.totalRankType = this.totalRankType;
        info.sex = this.sex;
        info.eType = this.eType;
        info.isOpenVoice = this.isOpenVoice;
        info.isLock = this.isLock;
        info.isPlaying = this.isPlaying;
        info.isLast = this.isLast;
        info.isFirst = this.isFirst;
        info.isOver = this.isOver;
        info.isTalking = this.isTalking;
        info.disable = this.disable;
        // Reference copy, so the clone and the original share one OnSendAnimFace object.
        info.face = this.face;
        info.isFaceAnimRunning = this.isFaceAnimRunning;
        info.isBoss = this.isBoss;
        info.isChangedPos = this.isChangedPos;
        info.crowLevel = this.crowLevel;
        return info;
    }
}
