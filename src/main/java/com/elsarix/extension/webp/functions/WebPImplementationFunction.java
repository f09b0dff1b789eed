/*
 * Returns the platform name held in WebPContext.IMPLEMENTATION, ignoring the arguments.
 */
package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.WebPExtension;
import com.elsarix.extension.webp.util.FREUtils;

public class WebPImplementationFunction implements FREFunction {

	public static String TAG	= WebPExtension.ID + "::" + WebPImplementationFunction.class.getSimpleName();

	public WebPImplementationFunction() 
	{
	}

	@Override
	public FREObject call(FREContext context, FREObject[] passedArgs) 
	{
		FREUtils.log( TAG, "call" );
		
		// If FREObject.newObject throws, this stays null. It throws FREWrongThreadException when
		// called outside the runtime's calling thread; that exception goes to
		// FREUtils.handleException and the caller gets null.
		FREObject result = null;		
		try
		{
			result = FREObject.newObject(WebPContext.IMPLEMENTATION);
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
		
	}

}
