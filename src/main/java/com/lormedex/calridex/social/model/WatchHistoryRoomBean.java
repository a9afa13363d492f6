/*
 * Holds one watch-history entry: the mid, rid and roomType identifiers, the announcement, avatar,
 * level and nickname strings, the verified, playing and followed flags, and the watch time.
 * WatchHistoryAdapter reads these to draw a row and calls setAttention when a follow succeeds.
 */
package com.lormedex.calridex.social.model;

public class WatchHistoryRoomBean {
    /**
     * Compared with the signed-in user's id to hide the follow button, and matched by
     * markAttention.
     */
    private String mid;

    private String announcement;

    private boolean verified;

    private boolean isPlaying;

    private String mHeadPic;

    private String rid;

    /**
     * A string, not a number; the adapter passes it as is to build the level image URI.
     */
    private String mLevel;

    private int roomType;

    private String mNickname;

    /**
     * The adapter multiplies this by 1000 before every date check and before formatting.
     */
    private long watchTime;

    /**
     * Set to true by WatchHistoryAdapter.markAttention, which then hides the row's follow button
     * on rebind.
     */
    private boolean isAttention;

    public String getAnnouncement() {
        return announcement;
    }

    public String getMHeadPic() {
        return mHeadPic;
    }

    public String getMLevel() {
        return mLevel;
    }

    public String getMNickname() {
        return mNickname;
    }

    public String getMid() {
        return mid;
    }

    public String getRid() {
        return rid;
    }

    public int getRoomType() {
        return roomType;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public boolean isAttention() {
        return isAttention;
    }

    /**
     * The getter is named isIsPlaying while the setter is setIsPlaying; the adapter calls the
     * getter by this name.
     */
    public boolean isIsPlaying() {
        return isPlaying;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public void setIsPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setMHeadPic(String mHeadPic) {
        this.mHeadPic = mHeadPic;
    }

    public void setMLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    public void setMNickname(String mNickname) {
        this.mNickname = mNickname;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }
}
