package com.elsarix.extension.webp.functions;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.webp.WebPContext;
import com.elsarix.extension.webp.WebPExtension;
import com.elsarix.extension.webp.WebPHelper;
import com.elsarix.extension.webp.util.FREUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * args[0] is a file or asset path. args[1] is a ByteArray that receives the decoded pixels, 4
 * bytes each.
 */
public class WebPLoadWebPFunction implements FREFunction {

	public static String TAG = WebPExtension.ID + "::" + WebPLoadWebPFunction.class.getSimpleName();

	public WebPLoadWebPFunction() {
	}


	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREUtils.log( TAG, "call" );
		
		FREObject result = null;				
		try
		{
			WebPHelper helper = ((WebPContext) context).getWebPHelper();
			
			//######################### Get path
			String path = args[0].getAsString();	
			
			//######################### Get data register
			FREByteArray decodedData = (FREByteArray) args[1];
			
			//######################### Decode the image
			//GET width/height					
			int[] width = new int[1]; 
			int[] height = new int[1];		
	
			//Run it through the decoder
			String response = helper.loadWebP(path, width, height);
			FREUtils.log( TAG, String.format("%s: [%dx%d]", response, width[0], height[0]) );
			
			//Return the data
			if (response.equals(WebPHelper.RESPONSE_SUCCESS))
			{
				//First make an FREObject of correct length to store the data
				FREObject length = FREObject.newObject( width[0] * height[0] * 4 );
				// The length is set before acquire, because the array cannot be resized while it
				// is acquired. At 4 bytes per pixel, 100x50 needs 20000 bytes.
				decodedData.setProperty("length", length);
				
				//Then grab the data array, making sure the position is set to zero
				decodedData.acquire();			    	
				ByteBuffer bb = decodedData.getBytes();
				((Buffer) bb).position(0);
				bb.order(ByteOrder.LITTLE_ENDIAN);
				
				// The boolean result is ignored. On success _decoded is set, so the copy happens.
				helper.getImageBytes(bb);
				
				// Must be released before control returns to the runtime.
				decodedData.release();
			}			
			
			//return response to AS3
			String resultXML = String.format( Locale.UK, 
					"<response><code>%s</code><width>%d</width><height>%d</height></response>", 
					response, width[0], height[0]);
			// Width and height are reported even on failure. They stay 0 when the path could not
			// be read.
			result = FREObject.newObject(resultXML);
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
