// Stand-in for libwebp's Java binding: the three calls WebPHelper makes, handed on to the
// machine's real libwebp through JNA.
package com.google.webp;

import com.sun.jna.IntegerType;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

public class libwebp
{
	public static class SizeT extends IntegerType
	{
		public SizeT()
		{
			this( 0 );
		}

		public SizeT( long value )
		{
			super( Native.SIZE_T_SIZE, value, true );
		}
	}

	interface Lib extends Library
	{
		int WebPGetDecoderVersion();

		int WebPGetInfo( byte[] data, SizeT size, int[] width, int[] height );

		Pointer WebPDecodeARGB( byte[] data, SizeT size, int[] width, int[] height );

		void WebPFree( Pointer pointer );
	}

	private static final Lib LIB = Native.load( "webp", Lib.class );

	public static int WebPGetDecoderVersion()
	{
		return LIB.WebPGetDecoderVersion();
	}

	public static int WebPGetInfo( byte[] data, long size, int[] width, int[] height )
	{
		return LIB.WebPGetInfo( data, new SizeT( size ), width, height );
	}

	/** The decoded pixels, 4 bytes each (A, R, G, B), or null when the data does not decode. */
	public static byte[] WebPDecodeARGB( byte[] data, long size, int[] width, int[] height )
	{
		Pointer pixels = LIB.WebPDecodeARGB( data, new SizeT( size ), width, height );
		if (pixels == null)
		{
			return null;
		}
		byte[] result = pixels.getByteArray( 0, width[0] * height[0] * 4 );
		LIB.WebPFree( pixels );
		return result;
	}
}
