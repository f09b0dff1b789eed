/*
 * Wraps the platform SensorManager so that one CompassSensorListener receives both accelerometer
 * and magnetic field readings. The listener field doubles as the registration flag: register
 * creates it and attaches it to both sensors, and unregister detaches it and clears it. The
 * constructor fetches the sensor service from the context's activity.
 */
package com.elsarix.extension.compass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.elsarix.extension.compass.listeners.CompassSensorListener;
import com.elsarix.extension.compass.util.FREUtils;

public class CompassSensor
{

    public static String TAG = CompassSensor.class.getSimpleName();

    private FREContext _context = null;
    private SensorManager _sensorManager = null;
    private Sensor        _accelerometer;
    private Sensor        _magnetometer;
    private CompassSensorListener _sensorListener = null;


    /**
     * Construct with the extension context for use
     *
     * @param context   The FREContext this instance is constructed from
     */
    public CompassSensor( FREContext context )
    {
        _context = context;

        _sensorManager = (SensorManager) _context.getActivity().getSystemService( Context.SENSOR_SERVICE );
    }



    /**
     * Both sensors are required because register attaches the listener to each of them.
     */
    public boolean isSupported()
    {
        return (_sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER ) != null &&
                _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD ) != null);
    }


    public boolean isRegistered()
    {
        return (_sensorListener != null);
    }


    /**
     * Returns false and changes nothing when either sensor is missing or a listener is already
     * attached, so a second call does not change the rate. updateFrequency goes unchanged to
     * registerListener as the sampling rate.
     */
    public boolean register( int updateFrequency )
    {
        FREUtils.log( TAG, String.format( "register( %d )", updateFrequency ) );
        if (isSupported() && !isRegistered())
        {
            _accelerometer = _sensorManager.getDefaultSensor( Sensor.TYPE_ACCELEROMETER );
            _magnetometer = _sensorManager.getDefaultSensor( Sensor.TYPE_MAGNETIC_FIELD );
            if (_accelerometer != null && _magnetometer != null)
            {
                _sensorListener = new CompassSensorListener();
                _sensorManager.registerListener( _sensorListener, _accelerometer, updateFrequency );
                _sensorManager.registerListener( _sensorListener, _magnetometer,  updateFrequency );
                return true;
            }
        }
        return false;
    }


    public boolean unregister()
    {
        boolean result = false;
        if (isRegistered())
        {
            // Passing only the listener detaches it from both sensors in a single call.
            _sensorManager.unregisterListener( _sensorListener );
            _sensorListener = null;
            _accelerometer = null;
            _magnetometer = null;

            result = true;
        }
        return result;
    }


}
