/*
 * Single eagerly created holder of the logged-in user's fields, changed directly by whoever fills
 * them in.
 */
package com.gj.basemodule.model;

/**
 * 当前登录用户的信息
 */
public class UserInfoConfig {

    private static final UserInfoConfig INSTANCE = new UserInfoConfig();

    /**
     * 用户id，未登录时为空串
     */
    public String id = "";

    /**
     * 性别
     */
    public int sex;

    public static UserInfoConfig getInstance() {
        return INSTANCE;
    }
}
