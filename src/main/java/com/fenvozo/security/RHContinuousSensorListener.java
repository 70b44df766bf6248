/*
 * Listens to the device's default gyroscope and passes each reading's three axis values to an
 * RHSensorDataCallback. The constructor looks up the sensor and builds the listener. start
 * registers it at normal delay and stop unregisters it, so the two are meant to be called in that
 * order.
 */
package com.fenvozo.security;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class RHContinuousSensorListener {
    private final SensorManager sensorManager;
    private final Sensor gyroscope;
    private final SensorEventListener listener;

    public RHContinuousSensorListener(Context context, RHSensorDataCallback callback) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Sensor types Constant
        gyroscope = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

        // Sensor Event Listener
        listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only gyroscope events are forwarded; values 0, 1 and 2 hold the x, y and z axes.
                if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    callback.onGyroscopeData(x, y, z);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
        };
    }

    public void start() {
        if(gyroscope != null) {
            sensorManager.registerListener(listener, gyroscope, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(listener);
    }

}
