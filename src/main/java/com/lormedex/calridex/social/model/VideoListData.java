/*
 * Lets one list hold mixed item kinds, told apart by the int that getType returns.
 */
package com.lormedex.calridex.social.model;

/**
 * 视频列表中的一项，按类型决定如何展示
 */
public interface VideoListData {
    int getType();
}
