/*
 * Holds the camera state of the current call in one eagerly created instance shared by all
 * callers. Both flags start true and keep whatever a setter last wrote, so a later call sees the
 * previous call's values unless they are set again.
 */
package com.calridex.audiochat.onevone.common;

/**
 * 当前通话的摄像头状态
 */
public class ChatCallManger {

    private static final ChatCallManger INSTANCE = new ChatCallManger();

    /**
     * 是否使用前置摄像头，视频通话默认前置
     */
    private boolean frontCamera = true;

    /**
     * 摄像头是否开启
     */
    private boolean cameraEnable = true;

    public static ChatCallManger getInstance() {
        return INSTANCE;
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    public void setFrontCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
    }

    public boolean isCameraEnable() {
        return cameraEnable;
    }

    public void setCameraEnable(boolean cameraEnable) {
        this.cameraEnable = cameraEnable;
    }
}
