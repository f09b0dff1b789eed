/*
 * Forwards each magnetic field event to the runtime as a MAGNETIC_FIELD_UPDATED status event whose
 * level is the event's values joined by commas.
 */
package com.elsarix.extension.compass.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.compass.events.MagneticFieldEvent;

import java.util.Locale;

/**
 * Dispatches each magnetic field reading with its values, comma separated, as the level: 3 for
 * calibrated data, 6 for uncalibrated.
 */
public class MagneticFieldSensorListener implements SensorEventListener
{

    @Override
    public void onSensorChanged( SensorEvent event )
    {
        StringBuilder values = new StringBuilder();
        for (float value : event.values)
        {
            // A comma goes before every value but the first, and the UK locale fixes the dot as
            // decimal mark with six places: 1, 2, 3 becomes 1.000000,2.000000,3.000000.
            values.append( values.length() > 0 ? "," : "" ).append( String.format( Locale.UK, "%f", value ) );
        }
        CompassExtension.context.dispatchStatusEventAsync( MagneticFieldEvent.MAGNETIC_FIELD_UPDATED, values.toString() );
    }

    @Override
    public void onAccuracyChanged( Sensor sensor, int accuracy )
    {
    }

}
