/*
 * Holds the picker's options and goes to the picker as a Serializable Intent extra; needCamera and
 * needGif return the same instance so they can be chained after the constructor.
 */
package com.smart.photo.boxing.model.config;

import java.io.Serializable;

/**
 * 选择器设置：模式、拍照按钮图标、是否包含gif
 */
public class BoxingConfig implements Serializable {
    private Mode mMode;
    private int mCameraRes;//0为不显示拍照
    /**
     * Stays false unless needGif is called; while false, image mode leaves GIF files out of the
     * grid.
     */
    private boolean isNeedGif = false;

    public BoxingConfig(Mode mode) {
        this.mMode = mode;
    }

    public BoxingConfig needCamera(int cameraRes) {
        this.mCameraRes = cameraRes;
        return this;
    }

    public BoxingConfig needGif() {
        this.isNeedGif = true;
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public int getCameraRes() {
        return mCameraRes;
    }

    public boolean isNeedGif() {
        return isNeedGif;
    }

    public enum Mode {
        MULTI_IMG, VIDEO
    }
}
