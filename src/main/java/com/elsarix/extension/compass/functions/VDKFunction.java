package com.elsarix.extension.compass.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassContext;
import com.elsarix.extension.compass.util.FREUtils;

/**
 * Developer-key check. args[0] is the key. No key is accepted here, so v stays false and the
 * call returns false.
 */
public class VDKFunction implements FREFunction
{

    public static String TAG = VDKFunction.class.getSimpleName();

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        FREUtils.log( TAG, "call" );

        FREObject result = null;
        try
        {
            String key = args[0].getAsString();
            FREUtils.log( TAG, String.format( "key refused [%d chars]", key.length() ) );
            ((CompassContext) context).v = false;
            result = FREObject.newObject( false );
        }
        catch (Exception e)
        {
            FREUtils.handleException( context, e );
        }

        return result;
    }

}
