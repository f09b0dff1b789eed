package com.elsarix.extension.compass.util;

import android.os.Build;
import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{

    public static void log( String tag, String message )
    {
        Log.d( tag, message );
    }


    /**
     * The device's API level.
     */
    public static int apiVersion()
    {
        return Build.VERSION.SDK_INT;
    }


    /**
     * Logs the exception with its stack trace; the calling function then returns null.
     */
    public static void handleException( FREContext context, Exception e )
    {
        Log.e( "FREUtils", "Exception in native function", e );
    }

}
