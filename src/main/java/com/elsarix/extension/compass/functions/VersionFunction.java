/*
 * Returns the static CompassContext.VERSION as an FREObject string without using the context's
 * sensors or the arguments; CompassExtensionTest expects "2.1".
 */
package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.util.FREUtils;

/**
 * Returns the extension's own VERSION constant.
 */
public class VersionFunction implements FREFunction
{

    public static String TAG = VersionFunction.class.getSimpleName();

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREUtils.log( TAG, "call" );

        FREObject result = null;
        try
        {
            // A failure to build the FREObject is logged by handleException and leaves result
            // null.
            result = FREObject.newObject( CompassContext.VERSION );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
