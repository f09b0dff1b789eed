/*
 * Starts compass heading updates: reads the update frequency from the first argument, passes it to
 * register on the context's compass sensor and returns that boolean as an FREObject.
 */
package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.util.FREUtils;

/**
 * args[0] is the update frequency. Returns false when already registered or unsupported.
 */
public class CompassRegisterFunction implements FREFunction
{

    public static String TAG = CompassRegisterFunction.class.getSimpleName();

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREUtils.log( TAG, "call" );

        FREObject result = null;
        try
        {
            // A missing or non-integer args[0] throws here and is caught, so the call returns null
            // rather than false.
            result = FREObject.newObject( ((CompassContext) context).compassSensor().register( args[0].getAsInt() ) );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
