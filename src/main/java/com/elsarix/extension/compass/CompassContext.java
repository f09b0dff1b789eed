/*
 * Serves as the native extension context: it maps the function names the calling side uses to
 * FREFunction handlers, and it owns up to one CompassSensor and one MagneticFieldSensor. Each
 * accessor creates its sensor on the first call and returns that same instance afterwards, so
 * everything that holds a given context shares one object per sensor. dispose unregisters
 * whichever of the two sensors was ever created.
 */
package com.elsarix.extension.compass;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.compass.functions.CompassIsSupportedFunction;
import com.elsarix.extension.compass.functions.CompassRegisterFunction;
import com.elsarix.extension.compass.functions.CompassUnregisterFunction;
import com.elsarix.extension.compass.functions.ImplementationFunction;
import com.elsarix.extension.compass.functions.VDKFunction;
import com.elsarix.extension.compass.functions.VersionFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsCalibratedDataAvailableFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsRegisteredFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.IsUncalibratedDataAvailableFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.RegisterFunction;
import com.elsarix.extension.compass.functions.magneticFieldSensor.UnregisterFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * This is the extension context that is created for each instance
 * of the extension. All function calls and events are passed through
 * the context. When the context is disposed, all items that are part
 * of the context should also be disposed.
 */
public class CompassContext extends FREContext {

    /**
     * These are static and not final, so their values are shared by every context instance.
     */
    public static String VERSION       = "2.1";
    public static String IMPLEMENTATION = "Android";


    public boolean v = false;

    /**
     * Both start null and are only set by the accessors below, so a context that never used a
     * sensor holds none.
     */
    private CompassSensor _compassSensor = null;
    private MagneticFieldSensor _magneticFieldSensor = null;

    /**
     * The null checks mean disposal never creates a sensor. The objects are kept after
     * unregistering, so an accessor called after dispose returns the same instance, now
     * unregistered.
     */
    @Override
    public void dispose()
    {
        if (_compassSensor != null)
        {
            _compassSensor.unregister();
        }
        if (_magneticFieldSensor != null)
        {
            _magneticFieldSensor.unregister();
        }
    }

    /**
     * Each call builds a new map with new handler instances. The keys are the names callers
     * invoke, so renaming one breaks that caller; the magneticFieldSensor_ prefix groups the
     * second sensor's functions.
     */
    @Override
    public Map<String, FREFunction> getFunctions()
    {
        Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();

        functionMap.put( "isSupported",    new CompassIsSupportedFunction() );
        functionMap.put( "version",        new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );
        functionMap.put( "vV2",            new VDKFunction() );

        functionMap.put( "register",        new CompassRegisterFunction() );
        functionMap.put( "unregister",      new CompassUnregisterFunction() );

        functionMap.put( "magneticFieldSensor_isCalibratedDataAvailable",       new IsCalibratedDataAvailableFunction() );
        functionMap.put( "magneticFieldSensor_isUncalibratedDataAvailable",     new IsUncalibratedDataAvailableFunction() );
        functionMap.put( "magneticFieldSensor_isRegistered",                    new IsRegisteredFunction() );
        functionMap.put( "magneticFieldSensor_register",                        new RegisterFunction() );
        functionMap.put( "magneticFieldSensor_unregister",                      new UnregisterFunction() );

        return functionMap;
    }



    /**
     * The first call constructs the sensor, which calls getActivity() on this context, so the
     * context needs an activity by then. There is no synchronization around the null check.
     */
    public CompassSensor compassSensor()
    {
        if (_compassSensor == null)
        {
            _compassSensor = new CompassSensor( this );
        }
        return _compassSensor;
    }


    public MagneticFieldSensor magneticFieldSensor()
    {
        if (_magneticFieldSensor == null)
        {
            _magneticFieldSensor = new MagneticFieldSensor( this );
        }
        return _magneticFieldSensor;
    }


}
