package com.elsarix.extension.webp.util;

import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{
	
	public static void log( String tag, String message )
	{
		Log.d( tag, message );
	}
	
	
	/**
	 * Logs the exception with its stack trace; the calling function then returns null.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( "FREUtils", "Exception in native function", e );
	}
	
}
