/*
 * Immutable pairing of a drawable resource id with the text it stands for. Both values are fixed
 * at construction.
 */
package com.gj.basemodule.emoji;

/**
 * 表情：图标资源和对应的文字
 */
public class Emoji {

    private final int resId;
    private final String character;

    public Emoji(int resId, String character) {
        this.resId = resId;
        this.character = character;
    }

    public int getResId() {
        return resId;
    }

    public String getCharacter() {
        return character;
    }
}
