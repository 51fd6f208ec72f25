/*
 * Both options start true, and CaptureActivity treats a missing config the same way. Only a config
 * with a setter called with false turns the beep or the vibration off.
 */
package com.smart.core.zxing.bean;

import java.io.Serializable;

/**
 * 扫码设置：扫到结果时是否响铃、是否震动
 */
public class ZxingConfig implements Serializable {
    private boolean isPlayBeep = true;
    private boolean isShake = true;

    public boolean isPlayBeep() {
        return isPlayBeep;
    }

    public void setPlayBeep(boolean playBeep) {
        isPlayBeep = playBeep;
    }

    public boolean isShake() {
        return isShake;
    }

    public void setShake(boolean shake) {
        isShake = shake;
    }
}
