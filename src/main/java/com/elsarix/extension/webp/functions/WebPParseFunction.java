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
 * args[0] holds the encoded WebP bytes. args[1] is a ByteArray that receives the decoded pixels, 4
 * bytes each.
 */
public class WebPParseFunction implements FREFunction {

	public static String TAG = WebPExtension.ID + "::" + WebPParseFunction.class.getSimpleName();

	public WebPParseFunction() {
	}


	@Override
	public FREObject call(FREContext context, FREObject[] args)
	{
		FREUtils.log( TAG, "call" );
		
		FREObject result = null;				
		try
		{
			WebPHelper helper = ((WebPContext) context).getWebPHelper();
			
			//######################### Get data byte array
			FREByteArray data = (FREByteArray) args[0];
			
			//First copy the input data into a byte array
			data.acquire();
			// Copies the input into a Java array, because its buffer is only valid between acquire
			// and release. The long length is cast to int.
			byte[] dataBytes = new byte[(int) data.getLength()];
			data.getBytes().get( dataBytes );
			
			
			//######################### Get data register
			FREByteArray decodedData = (FREByteArray) args[1];
			
			//######################### Decode the image
			//GET width/height					
			int[] width = new int[1]; 
			int[] height = new int[1];	
			
			//Run it through the decoder
			String response = helper.parseWebP( dataBytes, width, height );			
			// The input stays acquired until decoding is done, then is released.
			data.release();
			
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
				
				//Put the pixels in the decodedData ByteArray
				helper.getImageBytes(bb);
				// Must be released before control returns to the runtime.
				decodedData.release();
			}			
			
			//return response to AS3
			String resultXML = String.format( Locale.UK, 
					"<response><code>%s</code><width>%d</width><height>%d</height></response>", 
					response, width[0], height[0]);
			// The code, width and height come back as one XML string, whether or not decoding
			// succeeded.
			result = FREObject.newObject(resultXML);
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
	}

}
