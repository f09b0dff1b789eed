package com.elsarix.extension.webp;

import com.elsarix.extension.webp.util.FREUtils;
import com.elsarix.extension.webp.util.Resources;
import com.google.webp.libwebp;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.util.Locale;

public class WebPHelper
{
	
	public static String TAG	= WebPExtension.ID + "::" + WebPHelper.class.getSimpleName();

	public static final String RESPONSE_SUCCESS = "success";
	public static final String RESPONSE_INVALID_PATH = "invalid:path";
	public static final String RESPONSE_DECODER_ERROR = "decoder:error";

	private byte[] _decoded;

	/**
	 * Loads the native webp library once, when this class is first used. If the library is
	 * missing, this throws UnsatisfiedLinkError.
	 */
	static
	{
		System.loadLibrary("webp");
	}

	public WebPHelper()
	{
		
	}
	
	
	/**
	 * convert the version number to a display string
	 */
	public String decoderVersion()
	{
		String result = "";	
		int v = libwebp.WebPGetDecoderVersion();
		// The version is packed with major at bit 16, minor at bit 8 and revision in the low bits.
		// Each part is masked with 0xf, so only its low four bits remain. For example, 0x000203
		// gives "v0.2.3". The fixed locale keeps the digit format the same on every device.
		int maj = (v>>16) & 0xf;
		int min = (v>>8) & 0xf;
		int rev = v & 0xf;
		result = String.format( Locale.UK, "v%d.%d.%d", maj, min, rev );		
		return result;
	}
	
	
	/** 
	 * Read the contents of a file into a byte array.
	 * 
	 * Will try a file path first and then if the file doesn't exist, 
	 * will try to open it as an application asset.
	 */
	 public byte[] readFile( String path )
	 {
		FREUtils.log( TAG, String.format("readFile(%s)", path) );
		byte[] result = null;
		
		// Try as a file path
		BufferedInputStream is = null;
		
		File file = new File(path);
		// Only existence picks the branch. An existing file that fails to open leaves is null, so
		// the method returns null.
		if (file.exists())
		{
			try
			{
				is = new BufferedInputStream(new FileInputStream(file));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// Try as an asset
			FREUtils.log( TAG, String.format("readFile::File not found, trying Uri") );
			
			//-------- LIST OUT ASSETS			
			Resources.listResources( WebPExtension.context.getActivity().getPackageName() );
			
			//--------- Open the specified file			
			try 
			{
				// Drops the first five characters before opening the path as an asset. A shorter
				// path throws here; the catch leaves is null and the method returns null.
				String assetPath = path.substring( 5 );
				FREUtils.log( TAG, String.format("Attempting to open asset: %s", assetPath ) );
				
				String list[] = WebPExtension.context.getActivity().getAssets().list("assets");
				for (int i=0; i<list.length; i++)
				{
					FREUtils.log( TAG, list[i] );
				}
				
				is = new BufferedInputStream( WebPExtension.context.getActivity().getAssets().open(assetPath));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		
		
		if (is != null)
		{
			try 
			{
				// available() only estimates the size, so the stream is read to its end.
				int length = is.available();
				FREUtils.log( TAG, String.format("readFile::Reading bytes [%d]", length) );
				ByteArrayOutputStream out = new ByteArrayOutputStream( length );
				byte[] buffer = new byte[8192];
				int count;
				while ((count = is.read( buffer )) != -1)
				{
					out.write( buffer, 0, count );
				}
				result = out.toByteArray();
				is.close();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				// Any read failure returns null, which loadWebP reports as RESPONSE_INVALID_PATH.
				result = null;
			}		
		}
		return result;
	 }
	
	
	/**
	 * Load a WebP image. Takes a file path, will attempt to read the file into a byte array
	 * and pass that to parseWebP for decoding.
	 * 
	 * Invalid paths will be reported
	 */
	public String loadWebP(String path, int[] width, int[] height) 
	{
		FREUtils.log( TAG, String.format("loadWebP(%s)", path) );	
		String response = RESPONSE_SUCCESS;
		
		byte[] data = readFile( path );
		
		if (data == null)
		{			
			response = RESPONSE_INVALID_PATH;
		}
		else
		{
			response = parseWebP(data, width, height);
		}
		
		return response;
	}
	
	
	/**
	 * Copy the decoded pixels into the buffer 'b', if there are any
	 */
	public Boolean getImageBytes(ByteBuffer b)
	{
		// Returns false if nothing has been decoded yet. b needs at least _decoded.length bytes
		// remaining, or put throws BufferOverflowException.
		if(_decoded != null)
		{
			b.put(_decoded, 0, _decoded.length);
			return true;
		}
		return false;
	}
	
	
	
	/** 
	 * Check and decode the webp data into _decoded, filling in width and height
	 */
	public String parseWebP(byte[] data, int[] width, int[] height) 
	{
		String response = RESPONSE_SUCCESS;
				
		// WebPGetInfo returns 1 for a valid header and writes the size into width[0] and
		// height[0].
		int infoResult = libwebp.WebPGetInfo(data, data.length, width, height);
		FREUtils.log( TAG, String.format("loadWebP::Check the data: response=%d length=%d", infoResult, data.length) );
		if (infoResult != 1) 
		{
			response = RESPONSE_DECODER_ERROR;			
		}
		else
		{
			//decode
			FREUtils.log( TAG, String.format("loadWebP::Decode the data") );
			// _decoded is replaced on each decode and is null when the body does not decode; a
			// header that fails the check keeps the previous pixels. The ARGB output has 4 bytes
			// per pixel.
			_decoded = libwebp.WebPDecodeARGB(data, data.length, width, height);
			FREUtils.log( TAG, String.format("loadWebP:: decoded: (%dx%d)", width[0], height[0]) );
			
			response = (_decoded != null) ? RESPONSE_SUCCESS : RESPONSE_DECODER_ERROR;
		}
			
		return response;
	}
	



}
