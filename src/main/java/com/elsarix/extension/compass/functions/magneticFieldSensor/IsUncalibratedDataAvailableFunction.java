/*
 * Asks the context's magnetic field sensor whether uncalibrated data can be had and returns the
 * boolean; the test gets false while only a TYPE_MAGNETIC_FIELD sensor exists.
 */
package com.elsarix.extension.compass.functions.magneticFieldSensor;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.util.FREUtils;

/**
 * True when uncalibrated magnetic field data can be had.
 */
public class IsUncalibratedDataAvailableFunction implements FREFunction
{

    public static String TAG = IsUncalibratedDataAvailableFunction.class.getSimpleName();

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREUtils.log( TAG, "call" );

        FREObject result = null;
        try
        {
            // A thrown exception is logged and gives null, which the caller has to tell apart from
            // false.
            result = FREObject.newObject( ((CompassContext) context).magneticFieldSensor().isUncalibratedDataAvailable() );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
