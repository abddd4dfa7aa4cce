package com.rentelio.as.activity.Compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.rentelio.as.R;
import com.rentelio.as.theme.ThemedActivity;

/**
 * 指南针: the heading in whole degrees from the accelerometer and the magnetic field sensor.
 */
public class Compass extends ThemedActivity {

    private SensorManager sensorManager;
    private final CompassSensorListener sensorListener = new CompassSensorListener();
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    private boolean hasGravity;
    private boolean hasGeomagnetic;
    private TextView degreeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compass);
        degreeText = findViewById(R.id.compass_degree);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(sensorListener,
                sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(sensorListener);
    }

    class CompassSensorListener implements SensorEventListener {
        private final Compass activity = Compass.this;

        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                System.arraycopy(event.values, 0, activity.gravity, 0, 3);
                activity.hasGravity = true;
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                System.arraycopy(event.values, 0, activity.geomagnetic, 0, 3);
                activity.hasGeomagnetic = true;
            }
            float[] rotation = new float[9];
            if (activity.hasGravity && activity.hasGeomagnetic
                    && SensorManager.getRotationMatrix(rotation, null, activity.gravity, activity.geomagnetic)) {
                float[] orientation = new float[3];
                SensorManager.getOrientation(rotation, orientation);
                // orientation[0] is the azimuth in radians, -180° to 180° from magnetic north.
                int degree = ((int) Math.round(Math.toDegrees(orientation[0])) + 360) % 360;
                activity.degreeText.setText(degree + "°");
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
