/*
 * Gson-mapped state of one seat in a voice room, with a getter and setter for every field. The
 * empty-string default of userId holds when the JSON omits that key, because Gson keeps field
 * initializers when it uses the no-arg constructor. A null userId in the JSON would replace the
 * default.
 */
package com.gj.rong.model;

import com.google.gson.annotations.SerializedName;

/**
 * 语音房麦位信息，userId 为空串表示空麦位
 */
public class WheatInfoBean {

    @SerializedName("userId")
    private String userId = "";

    /**
     * 麦位类型，6 为特殊麦位
     */
    @SerializedName("type")
    private int type;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("avatar")
    private String avatar;

    /**
     * 家族头像框
     */
    @SerializedName("familyFrame")
    private String familyFrame;

    /**
     * 魅力值
     */
    @SerializedName("charm")
    private long charm;

    /**
     * 0 为未闭麦
     */
    @SerializedName("muteState")
    private int muteState;

    /**
     * 是否正在说话
     */
    private boolean speaking;

    public String getUserId() {
        return userId;
    }

    /**
     * Setting an empty string marks the seat as empty.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getFamilyFrame() {
        return familyFrame;
    }

    public void setFamilyFrame(String familyFrame) {
        this.familyFrame = familyFrame;
    }

    public long getCharm() {
        return charm;
    }

    public void setCharm(long charm) {
        this.charm = charm;
    }

    public int getMuteState() {
        return muteState;
    }

    public void setMuteState(int muteState) {
        this.muteState = muteState;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    /**
     * speaking has no SerializedName, so Gson maps it by its field name. It also changes through
     * this setter.
     */
    public void setSpeaking(boolean speaking) {
        this.speaking = speaking;
    }
}
