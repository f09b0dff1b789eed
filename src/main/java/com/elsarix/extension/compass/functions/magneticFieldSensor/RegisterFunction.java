/*
 * Starts magnetic field updates: passes the frequency and the calibrated flag from the arguments
 * to register on the context's magnetic field sensor and returns whether it succeeded.
 */
package com.elsarix.extension.compass.functions.magneticFieldSensor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.util.FREUtils;

/**
 * args[0] is the update frequency, args[1] whether to take calibrated data.
 */
public class RegisterFunction implements FREFunction
{

    public static String TAG = RegisterFunction.class.getSimpleName();

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREUtils.log( TAG, "call" );

        FREObject result = null;
        try
        {
            // Both arguments are read before register runs, so a short or mistyped argument list
            // throws, is logged and returns null without registering.
            result = FREObject.newObject( ((CompassContext) context).magneticFieldSensor().register( args[0].getAsInt(), args[1].getAsBool() ) );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
