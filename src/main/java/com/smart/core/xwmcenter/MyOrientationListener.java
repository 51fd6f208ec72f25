/*
 * Wraps the platform orientation sensor. Registration follows the listener: setting one starts
 * SENSOR_DELAY_UI updates and setting null stops them. Each reading's rotation value is forwarded
 * to the listener when it moved enough since the previous event.
 */
package com.smart.core.xwmcenter;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器：设置监听后开始回调手机朝向（绕Z轴角度）
 */
public class MyOrientationListener implements SensorEventListener {
    private SensorManager mSensorManager;
    private OnOrientationListener mOnOrientationListener;
    private float lastX;

    public MyOrientationListener(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnOrientationListener(OnOrientationListener listener) {
        this.mOnOrientationListener = listener;
        // Null both clears the callback and unregisters, so passing null is how updates are
        // stopped.
        if (listener == null) {
            mSensorManager.unregisterListener(this);
            return;
        }
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // On devices without this sensor the listener is stored but never called.
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_ORIENTATION, index DATA_X holds the azimuth in degrees.
        float x = event.values[SensorManager.DATA_X];
        //变化超过1度才回调
        if (mOnOrientationListener != null && Math.abs(x - lastX) > 1.0) {
            mOnOrientationListener.onOrientationChanged(x);
        }
        // Updated on every event, so the threshold compares with the previous reading, not the
        // last one reported. Steady drift under 1 degree per event is never forwarded.
        lastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
