/*
 * Registers the named functions the AIR runtime can call on this native context, and creates one
 * WebPHelper on demand. Functions that decode or report the decoder version cast the context to
 * reach that helper, so one helper and its last decoded image serve every call on the same
 * context.
 */
package com.elsarix.extension.webp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.webp.functions.VDKFunction;
import com.elsarix.extension.webp.functions.WebPDecoderVersionFunction;
import com.elsarix.extension.webp.functions.WebPImplementationFunction;
import com.elsarix.extension.webp.functions.WebPIsSupportedFunction;
import com.elsarix.extension.webp.functions.WebPLoadWebPFunction;
import com.elsarix.extension.webp.functions.WebPParseFunction;
import com.elsarix.extension.webp.functions.WebPVersionFunction;

import java.util.HashMap;
import java.util.Map;

public class WebPContext extends FREContext
{		
	public boolean				v		= false;
	
	
	public static String	VERSION				= "1.4";
	public static String	IMPLEMENTATION		= "Android";
	private WebPHelper		_helper				= null;
	
	
	
	@Override
	public void dispose()
	{
	}
	
	
	
	@Override
	public Map<String, FREFunction> getFunctions()
	{		
		// A fresh map is built on each call; its string keys are the names the ActionScript side
		// passes when calling into the extension.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		
		functionMap.put( "isSupported", new WebPIsSupportedFunction() );
		functionMap.put( "version", 	new WebPVersionFunction() );
		functionMap.put( "implementation", new WebPImplementationFunction() );
		
		functionMap.put( "vV2", 		new VDKFunction() );
		
		functionMap.put( "decoderVersion",	new WebPDecoderVersionFunction() );
		functionMap.put( "loadWebP",		new WebPLoadWebPFunction() );
		functionMap.put( "parse",			new WebPParseFunction() );		
		
		return functionMap;
	}
	
	
	
	/**
	 * The helper is built on first request and then reused, so pixels decoded by one call stay in
	 * place for later calls on this context.
	 */
	public WebPHelper getWebPHelper()
	{
		if (_helper == null)
		{
			_helper = new WebPHelper();
		}
		return _helper;
	}
	
	
	
}
