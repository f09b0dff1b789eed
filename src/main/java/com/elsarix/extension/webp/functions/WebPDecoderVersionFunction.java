/*
 * Gets the libwebp decoder version string from the context's shared WebPHelper and returns it to
 * the caller, ignoring the arguments.
 */
package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.WebPExtension;
import com.elsarix.extension.webp.WebPHelper;
import com.elsarix.extension.webp.util.FREUtils;

public class WebPDecoderVersionFunction implements FREFunction {

	public static String TAG = WebPExtension.ID + "::" + WebPDecoderVersionFunction.class.getSimpleName();

	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREUtils.log( TAG, "call" );
		
		// This stays null if getting the helper or building the string throws. The exception goes
		// to FREUtils.handleException and the caller receives null.
		FREObject result = null;		
		
		try
		{	
			WebPHelper helper = ((WebPContext) context).getWebPHelper();
			result = FREObject.newObject( helper.decoderVersion() );
		}
		catch (Exception e)
		{
			FREUtils.handleException(context, e);
		}
		
		return result;
	}
	
}
