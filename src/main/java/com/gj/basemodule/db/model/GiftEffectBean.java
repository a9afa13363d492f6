/*
 * Maps one received gift animation event to a row of the Room table gift_effect_bean, holding who
 * sent the gift to whom, what was sent and when it arrived. Every gift detail, including counts
 * and price, is stored as nullable text, while the row key, receive time and display type are
 * primitives. Callers build a bean through the full constructor, and Room writes and reads it
 * through the same constructor plus the setters. The primary key is left out of the constructor,
 * so Room fills it in.
 */
package com.gj.basemodule.db.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.Nullable;

/**
 * 送礼动效实体类
 */
@Entity(tableName = "gift_effect_bean")
public final class GiftEffectBean {

    /**
     * A new bean holds 0 here because the constructor never sets it; with autoGenerate Room treats
     * 0 as unset and lets SQLite pick the row id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;

    /**
     * 显示类型
     */
    @ColumnInfo(name = "showType",defaultValue = "1")
    private int showType = 1;

    /**
     * 目标ID
     */
    @ColumnInfo(name = "target_id")
    @Nullable private String targetId;

    /**
     * 礼物数
     */
    @ColumnInfo(name = "gift_num")
    @Nullable private String giftNum;

    /**
     * 礼物效果
     */
    @ColumnInfo(name = "gift_effect")
    @Nullable private String giftEffect;

    /**
     * 连续赠送礼物数
     */
    @Nullable
    @ColumnInfo(name = "gift_combo_num")
    private String giftComboNum;

    /**
     * 礼物ID
     */
    @Nullable
    @ColumnInfo(name = "gift_id")
    private String giftId;

    /**
     * 礼物名字
     */
    @ColumnInfo(name = "gift_name")
    @Nullable private String giftName;

    /**
     * 价格
     */
    @ColumnInfo(name = "gift_price")
    @Nullable private String giftPrice;

    /**
     * Like the other text columns, its name in the database comes from the ColumnInfo string, not
     * the field name, so renaming the field leaves the schema as it is, but changing that string
     * needs a migration.
     */
    @ColumnInfo(name = "gift_icon")
    @Nullable private String giftIcon;

    /**
     * 发送者的Uid
     */
    @ColumnInfo(name = "from_uid")
    @Nullable private String fromUid;

    /**
     * 发送者的昵称
     */
    @ColumnInfo(name = "from_nick_name")
    @Nullable private String fromNickname;

    /**
     * 发送者的头像
     */
    @ColumnInfo(name = "from_avatar")
    @Nullable private String fromAvatar;

    /**
     * 接收者的昵称
     */
    @ColumnInfo(name = "to_nickname")
    @Nullable private String toNickname;

    /**
     * 接收者的Uid
     */
    @ColumnInfo(name = "to_uid")
    @Nullable private String toUid;

    /**
     * 接收时间
     */
    @ColumnInfo(name = "received_time")
    private long receivedTime;


    /**
     * Takes every column except id, in an order that differs from the field order, with showType
     * last; most parameters are Strings, so swapping two positional arguments compiles without
     * error and stores values in the wrong columns. The showType argument replaces the field's
     * initial 1, so the column default of 1 only applies to rows inserted without that column, for
     * example by raw SQL.
     */
    public GiftEffectBean(@Nullable String targetId, @Nullable String giftNum, @Nullable String giftEffect, @Nullable String giftComboNum, @Nullable String giftId, @Nullable String giftName, @Nullable String giftPrice, @Nullable String giftIcon, @Nullable String fromUid, @Nullable String fromNickname, @Nullable String fromAvatar, @Nullable String toNickname, @Nullable String toUid, long receivedTime, int showType) {
        this.targetId = targetId;
        this.giftNum = giftNum;
        this.giftEffect = giftEffect;
        this.giftComboNum = giftComboNum;
        this.giftId = giftId;
        this.giftName = giftName;
        this.giftPrice = giftPrice;
        this.giftIcon = giftIcon;
        this.fromUid = fromUid;
        this.fromNickname = fromNickname;
        this.fromAvatar = fromAvatar;
        this.toNickname = toNickname;
        this.toUid = toUid;
        this.receivedTime = receivedTime;
        this.showType = showType;
    }

    public final long getId() {
        return id;
    }

    /**
     * Room calls this when it loads a row; setting a nonzero value before insert makes the insert
     * use that key instead of a generated one.
     */
    public final void setId(long id) {
        this.id = id;
    }

    @Nullable
    public final String getTargetId() {
        return targetId;
    }

    public final void setTargetId(@Nullable String targetId) {
        this.targetId = targetId;
    }

    /**
     * Counts, combo counts and price are kept as strings, so any caller doing arithmetic must
     * parse them and handle null or non-numeric text itself.
     */
    @Nullable
    public final String getGiftNum() {
        return this.giftNum;
    }

    public final void setGiftNum(@Nullable String giftNum) {
        this.giftNum = giftNum;
    }

    @Nullable
    public final String getGiftEffect() {
        return this.giftEffect;
    }

    public final void setGiftEffect(@Nullable String giftEffect) {
        this.giftEffect = giftEffect;
    }

    @Nullable
    public final String getGiftComboNum() {
        return this.giftComboNum;
    }

    public final void setGiftComboNum(@Nullable String giftComboNum) {
        this.giftComboNum = giftComboNum;
    }

    @Nullable
    public final String getGiftId() {
        return this.giftId;
    }

    public final void setGiftId(@Nullable String giftId) {
        this.giftId = giftId;
    }

    @Nullable
    public final String getGiftName() {
        return this.giftName;
    }

    public final void setGiftName(@Nullable String giftName) {
        this.giftName = giftName;
    }

    @Nullable
    public final String getGiftPrice() {
        return this.giftPrice;
    }

    public final void setGiftPrice(@Nullable String giftPrice) {
        this.giftPrice = giftPrice;
    }

    @Nullable
    public final String getGiftIcon() {
        return this.giftIcon;
    }

    public final void setGiftIcon(@Nullable String giftIcon) {
        this.giftIcon = giftIcon;
    }

    @Nullable
    public final String getFromUid() {
        return this.fromUid;
    }

    public final void setFromUid(@Nullable String fromUid) {
        this.fromUid = fromUid;
    }

    @Nullable
    public final String getFromNickname() {
        return this.fromNickname;
    }

    public final void setFromNickname(@Nullable String fromNickname) {
        this.fromNickname = fromNickname;
    }

    @Nullable
    public final String getFromAvatar() {
        return this.fromAvatar;
    }

    public final void setFromAvatar(@Nullable String fromAvatar) {
        this.fromAvatar = fromAvatar;
    }

    @Nullable
    public final String getToNickname() {
        return this.toNickname;
    }

    public final void setToNickname(@Nullable String toNickname) {
        this.toNickname = toNickname;
    }

    @Nullable
    public final String getToUid() {
        return this.toUid;
    }

    public final void setToUid(@Nullable String toUid) {
        this.toUid = toUid;
    }

    /**
     * Stays 0 unless the constructor or setter supplies a value; nothing here fixes the unit of
     * this value.
     */
    public final long getReceivedTime() {
        return this.receivedTime;
    }

    public final void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    /**
     * Holds whatever the constructor or setter stored; the value 1 only comes from the field
     * initializer or the column default.
     */
    public final int getShowType() {
        return this.showType;
    }

    public final void setShowType(int showType) {
        this.showType = showType;
    }

}
