package com.branoro.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells when the phone is shaken: listens to the accelerometer and calls the listener when the
 * acceleration (beyond gravity) passes a threshold, at most once per interval.
 */
public class ShakeDetector implements SensorEventListener {

    /** Acceleration, in m/s² beyond gravity, that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 13f;
    /** The least time between two shakes told, in milliseconds. */
    private static final long SHAKE_INTERVAL = 500;

    public interface OnShakeListener {
        void OnShake();
    }

    private SensorManager sensorManager;
    private OnShakeListener listener;
    private long lastShake;

    public ShakeDetector(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /** Starts listening; false when the phone has no accelerometer. */
    public boolean start() {
        if (sensorManager == null) {
            return false;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null) {
            return false;
        }
        return sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void destroy() {
        stop();
        listener = null;
        sensorManager = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
        if (acceleration > SHAKE_THRESHOLD) {
            long now = System.currentTimeMillis();
            if (now - lastShake > SHAKE_INTERVAL) {
                lastShake = now;
                OnShakeListener l = listener;
                if (l != null) {
                    l.OnShake();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
