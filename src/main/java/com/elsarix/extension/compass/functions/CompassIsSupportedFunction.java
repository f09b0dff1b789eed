/*
 * Wraps the compass sensor's support check as a runtime function: it asks the context's compass
 * sensor and returns that boolean as an FREObject.
 */
package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.util.FREUtils;

/**
 * True when the device has both an accelerometer and a magnetometer.
 */
public class CompassIsSupportedFunction implements FREFunction
{

    public static String TAG = CompassIsSupportedFunction.class.getSimpleName();

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREUtils.log( TAG, "call" );

        FREObject result = null;
        try
        {
            // A failed cast or a failing sensor query is caught below and logged, and result stays
            // null, which is what the caller then gets.
            result = FREObject.newObject( ((CompassContext) context).compassSensor().isSupported() );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
