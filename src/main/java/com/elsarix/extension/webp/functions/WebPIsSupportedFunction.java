/*
 * Answers true without checking the device or the native library, ignoring the arguments.
 */
package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.webp.WebPExtension;
import com.elsarix.extension.webp.util.FREUtils;

public class WebPIsSupportedFunction implements FREFunction {

	public static String TAG	= WebPExtension.ID + "::" + WebPIsSupportedFunction.class.getSimpleName();

	public WebPIsSupportedFunction() 
	{
	}

	@Override
	public FREObject call(FREContext context, FREObject[] passedArgs) 
	{
		FREUtils.log( TAG, "call" );
		
		// Building the result throws FREWrongThreadException outside the runtime's calling thread.
		// The exception is passed to FREUtils.handleException and null is returned instead of
		// true.
		FREObject result = null;		
		try
		{
			result = FREObject.newObject(true);
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
		
	}

}
