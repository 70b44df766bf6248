package com.fenvozo.security;

/**
 * Receives one call per gyroscope event from RHContinuousSensorListener.
 */
public interface RHSensorDataCallback {
    /**
     * Called when new gyroscope data is available.
     *
     * @param x Angular speed around the x-axis
     * @param y Angular speed around the y-axis
     * @param z Angular speed around the z-axis
     */
    void onGyroscopeData(float x, float y, float z);
}
