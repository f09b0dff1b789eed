/*
 * Builds a new WebPContext for each context request and keeps the latest one in a static field,
 * which WebPHelper uses to reach the activity's assets.
 */
package com.elsarix.extension.webp;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class WebPExtension implements FREExtension 
{
	public static FREContext context;
	public static String ID = "com.elsarix.WebP";

	@Override
	public FREContext createContext(String contextType) 
	{
		context = new WebPContext();
		return context;
	}

	@Override
	public void dispose() 
	{
		context = null;
	}
	

	@Override
	public void initialize() 
	{
	}
	
}
