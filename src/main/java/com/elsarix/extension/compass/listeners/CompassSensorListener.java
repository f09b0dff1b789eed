/*
 * Turns accelerometer and magnetometer readings into a compass heading for the runtime. Each event
 * replaces the stored copy of its own kind; once both are stored and getRotationMatrix succeeds,
 * the azimuth becomes degrees and is dispatched through CompassExtension.context with two
 * decimals.
 */
package com.elsarix.extension.compass.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.compass.events.CompassEvent;

import java.util.Locale;

/**
 * Receives both the accelerometer and the magnetometer. Once it holds a reading of each, every
 * reading gives a heading: degrees clockwise from magnetic north, 0 to 360.
 */
public class CompassSensorListener implements SensorEventListener
{

    /**
     * Null until a reading of that kind arrives, so no heading is sent before both kinds have been
     * seen.
     */
    private float[] _gravity     = null;
    private float[] _geomagnetic = null;

    @Override
    public void onSensorChanged( SensorEvent event )
    {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
        {
            _gravity = event.values.clone();
        }
        else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
        {
            _geomagnetic = event.values.clone();
        }

        float[] rotation = new float[9];
        if (_gravity != null && _geomagnetic != null
                && SensorManager.getRotationMatrix( rotation, null, _gravity, _geomagnetic ))
        {
            float[] orientation = new float[3];
            SensorManager.getOrientation( rotation, orientation );
            // Adding 360 before the modulo maps negative azimuths into range: -90 degrees gives
            // 270, and 45 stays 45.
            double heading = (Math.toDegrees( orientation[0] ) + 360) % 360;
            CompassExtension.context.dispatchStatusEventAsync( CompassEvent.HEADING_UPDATED,
                    String.format( Locale.UK, "%.2f", heading ) );
        }
    }

    @Override
    public void onAccuracyChanged( Sensor sensor, int accuracy )
    {
    }

}
