/*
 * Checks that RHContinuousSensorListener passes gyroscope readings to its callback only while it
 * is started, and that it registers nothing when the device has no gyroscope. Events are faked
 * through Robolectric's ShadowSensorManager, which calls whatever listeners are registered at the
 * moment each event is sent.
 */
package com.fenvozo.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class RHContinuousSensorListenerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowSensorManager sensors =
            shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    /**
     * Each x, y, z the callback receives, in order of arrival.
     */
    private final List<float[]> readings = new ArrayList<>();

    /**
     * Sends one three-value event for the given sensor to every listener currently registered with
     * the shadow manager.
     */
    private void send(Sensor sensor, float x, float y, float z) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {x, y, z}).build());
    }

    @Test
    public void forwardsGyroscopeReadingsOnlyBetweenStartAndStop() {
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        sensors.addSensor(gyroscope);
        RHContinuousSensorListener listener =
                new RHContinuousSensorListener(context, (x, y, z) -> readings.add(new float[] {x, y, z}));

        // Trace: the 9s come before start and the 3s after stop, and the accelerometer event comes
        // from another sensor type, so only (0.5, -1, 2) is recorded.
        send(gyroscope, 9, 9, 9);
        listener.start();
        send(gyroscope, 0.5f, -1f, 2f);
        send(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), 7, 7, 7);
        listener.stop();
        send(gyroscope, 3, 3, 3);

        assertEquals(1, readings.size());
        assertArrayEquals(new float[] {0.5f, -1f, 2f}, readings.get(0), 0f);
    }

    @Test
    public void withoutAGyroscopeNothingIsRegistered() {
        // No gyroscope is added to the shadow manager here, so start leaves the listener list
        // empty and stop runs without one.
        RHContinuousSensorListener listener = new RHContinuousSensorListener(context, (x, y, z) -> readings.add(null));
        listener.start();
        assertTrue(sensors.getListeners().isEmpty());
        listener.stop();
    }
}
