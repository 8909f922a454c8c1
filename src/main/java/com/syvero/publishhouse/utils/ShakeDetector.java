/*
 * Watches the device orientation sensor and notifies a ShakeListener with the first reading each
 * time it differs by more than 1 from the previous event's reading. Callers must call setListener
 * before start, because readings go to the listener without a null check. They must also call
 * start before stop, because stop uses the SensorManager that start fetches.
 */
package com.syvero.publishhouse.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.syvero.flash.core.runtime.FlashChange;

public class ShakeDetector implements SensorEventListener {

    /**
     * When set, each method hands itself and its arguments to _access$dispatch and returns early.
     */
    public static transient volatile FlashChange $flashChange;
    public static final long serialVersionUID = 6447917992765330118L;

    private Context context;
    private SensorManager sensorManager;
    private Sensor sensor;
    /**
     * Holds the reading from the previous orientation event and starts at 0, so the first event
     * fires once its reading is more than 1 away from 0.
     */
    private float lastValue;
    private ShakeListener listener;

    public ShakeDetector(Context context) {
        this.context = context;
    }

    public void start() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.()V", this);
            return;
        }

        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        }
        // Registration happens only when both the SensorManager and an orientation sensor exist;
        // otherwise no events arrive.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("b.()V", this);
            return;
        }

        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onSensorChanged.(Landroid/hardware/SensorEvent;)V", this, event);
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            float value = event.values[0];
            // lastValue is updated on every event, not only when the listener fires. Readings
            // 10.0, 10.5 and 11.8 fire at 10.0 and 11.8, while a steady drift of 0.5 per event
            // never fires.
            if (Math.abs(value - lastValue) > 1.0) {
                listener.onValueChanged(value);
            }
            lastValue = value;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("onAccuracyChanged.(Landroid/hardware/Sensor;I)V", this, sensor, new Integer(accuracy));
            return;
        }
    }

    public void setListener(ShakeListener listener) {
        FlashChange change = $flashChange;
        if (change != null) {
            change._access$dispatch("a.(Lcom/syvero/publishhouse/utils/g$a;)V", this, listener);
            return;
        }

        this.listener = listener;
    }

    public interface ShakeListener {
        void onValueChanged(float value);
    }
}
