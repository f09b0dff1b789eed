/*
 * Manages one listener for the magnetic field sensor, which can be attached for calibrated or for
 * uncalibrated readings, and reports availability behind API-level checks. The listener field is
 * the registration state that register, isRegistered and unregister share. Only calibrated
 * registration sends status events to the extension context.
 */
package com.elsarix.extension.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.adobe.fre.FREContext;
import com.elsarix.extension.compass.events.MagneticFieldEvent;
import com.elsarix.extension.compass.listeners.MagneticFieldSensorListener;
import com.elsarix.extension.compass.util.FREUtils;

public class MagneticFieldSensor
{

    public static String TAG = MagneticFieldSensor.class.getSimpleName();

    private FREContext _context = null;
    private SensorManager _sensorManager = null;
    private MagneticFieldSensorListener _sensorListener = null;

    /**
     * Construct with the extension context for use
     *
     * @param context   The FREContext this instance is constructed from
     */
    public MagneticFieldSensor( FREContext context )
    {
        _context = context;

        _sensorManager = (SensorManager) _context.getActivity().getSystemService( Context.SENSOR_SERVICE );
    }



    /**
     * True when the API level is at least CUPCAKE and a default magnetic field sensor exists.
     */
    public boolean isCalibratedDataAvailable()
    {
        return (FREUtils.apiVersion() >= Build.VERSION_CODES.CUPCAKE)
                && _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null;
    }


    /**
     * The API check runs first, so on versions below JELLY_BEAN_MR2 the uncalibrated type is never
     * queried.
     */
    public boolean isUncalibratedDataAvailable()
    {
        return (FREUtils.apiVersion() >= Build.VERSION_CODES.JELLY_BEAN_MR2)
                && _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED ) != null;
    }


    public boolean isRegistered()
    {
        return (_sensorListener != null);
    }


    /**
     * The listener is created before any availability check and dropped again when no sensor was
     * attached and none was before. Returns true only when a sensor was attached.
     */
    public boolean register( int updateFrequency, boolean calibrated )
    {
        FREUtils.log( TAG, String.format( "register( %d, %b )", updateFrequency, calibrated ) );
        boolean result = false;
        // This is captured before a listener may be created, so the cleanup at the end can tell a
        // fresh listener from one that was already attached.
        boolean registered = isRegistered();
        if (_sensorListener == null)
        {
            _sensorListener = new MagneticFieldSensorListener();
        }
        // In this branch the unavailable event fires only when the availability check passes and
        // getDefaultSensor then returns null. When the check fails, no event is sent at all.
        if (calibrated)
        {
            if (isCalibratedDataAvailable())
            {
                Sensor sensor = _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
                if (sensor != null)
                {
                    _sensorManager.registerListener( _sensorListener, sensor, updateFrequency );
                    result = true;
                    _context.dispatchStatusEventAsync( MagneticFieldEvent.MAGNETIC_FIELD_AVAILABLE, "" );
                }
                else
                {
                    _context.dispatchStatusEventAsync( MagneticFieldEvent.MAGNETIC_FIELD_UNAVAILABLE, "" );
                }
            }
        }
        else
        {
            // The uncalibrated path sends no status event, whether or not it succeeds.
            if (isUncalibratedDataAvailable())
            {
                Sensor sensor = _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED );
                if (sensor != null)
                {
                    _sensorManager.registerListener( _sensorListener, sensor, updateFrequency );
                    result = true;
                }
            }
        }
        // Example: on a device without an uncalibrated sensor, a first call with calibrated false
        // leaves registered and result both false, so the new listener is dropped. If the
        // calibrated sensor had been registered earlier, the listener stays and that registration
        // remains active.
        if (!result && !registered)
        {
            _sensorListener = null;
        }
        return result;
    }


    /**
     * Unregistering by listener alone detaches it from every sensor it was attached to, calibrated
     * and uncalibrated alike.
     */
    public boolean unregister()
    {
        boolean result = false;
        if (isRegistered())
        {
            _sensorManager.unregisterListener( _sensorListener );
            _sensorListener = null;
            result = true;
        }
        return result;
    }


}
