/*
 * Tests the WebP extension through its function map as the runtime would call it, against a 4x2
 * test image kept both as a file and as an app asset. start attaches a fresh context whose
 * listener ignores events; bytes and contents copy data into and out of an FREByteArray between
 * acquire and release. Each decode call returns an XML response with a code, width and height, and
 * fills a pixel byte array.
 */
package com.elsarix.extension.webp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/** Every function through the function map, as the runtime loads the extension. */
@RunWith(RobolectricTestRunner.class)
public class WebPExtensionTest
{
	/**
	 * A relative path, so the tests must run from the project root; the app:/ asset of the same
	 * name must hold the same image.
	 */
	static final String IMAGE = "src/main/assets/placeholder.webp";

	FREContext context;

	@Before
	public void start()
	{
		WebPExtension extension = new WebPExtension();
		extension.initialize();
		context = extension.createContext( "" );
		// Events are dropped; these tests check only return values and byte arrays.
		context.attach( Robolectric.buildActivity( Activity.class ).setup().get(), (code, level) -> {} );
	}

	FREObject call( String key, FREObject... args )
	{
		return context.getFunctions().get( key ).call( context, args );
	}

	/**
	 * Sets length before acquire so the buffer is large enough to take the data, then copies it in
	 * and releases the array.
	 */
	static FREByteArray bytes( byte[] data ) throws Exception
	{
		FREByteArray array = FREByteArray.newByteArray();
		array.setProperty( "length", FREObject.newObject( data.length ) );
		array.acquire();
		array.getBytes().put( data );
		array.release();
		return array;
	}

	/**
	 * Reads the whole array under acquire, sized by getLength, and releases it before returning
	 * the copy.
	 */
	static byte[] contents( FREByteArray array )
	{
		array.acquire();
		byte[] data = new byte[(int) array.getLength()];
		array.getBytes().get( data );
		array.release();
		return data;
	}

	/** The placeholder: 4x2, its left half blue (0xFF0033CC), its right half white, A,R,G,B. */
	static void assertPlaceholder( String response, FREByteArray pixels )
	{
		assertEquals( "<response><code>success</code><width>4</width><height>2</height></response>", response );
		// Each pixel is four bytes, A,R,G,B, written as signed bytes: blue is FF 00 33 CC and
		// white is all FF.
		byte[] blue = { -1, 0, 0x33, (byte) 0xCC }, white = { -1, -1, -1, -1 };
		byte[] expected = new byte[32];
		for (int i = 0; i < 8; i++)
		{
			// i % 4 gives the column in a four-wide row, so pixels 0, 1, 4 and 5 are blue and 2,
			// 3, 6 and 7 are white.
			System.arraycopy( i % 4 < 2 ? blue : white, 0, expected, i * 4, 4 );
		}
		assertArrayEquals( expected, contents( pixels ) );
	}

	@Test
	public void info() throws Exception
	{
		assertTrue( call( "isSupported" ).getAsBool() );
		assertEquals( "1.4", call( "version" ).getAsString() );
		assertEquals( "Android", call( "implementation" ).getAsString() );
	}

	@Test
	public void decoderVersionIsTheInstalledLibwebp() throws Exception
	{
		// Accepts any v1.x.y string, so the test holds for whichever libwebp 1 release is
		// installed.
		assertTrue( call( "decoderVersion" ).getAsString().matches( "v1\\.\\d+\\.\\d+" ) );
	}

	@Test
	public void loadWebPFromFileAndAsset() throws Exception
	{
		FREByteArray pixels = FREByteArray.newByteArray();
		assertPlaceholder( call( "loadWebP", FREObject.newObject( IMAGE ), pixels ).getAsString(), pixels );
		// A new array, so the second check sees only what the asset decode wrote.
		pixels = FREByteArray.newByteArray();
		assertPlaceholder( call( "loadWebP", FREObject.newObject( "app:/placeholder.webp" ), pixels ).getAsString(), pixels );
	}

	@Test
	public void loadWebPErrors() throws Exception
	{
		FREByteArray pixels = FREByteArray.newByteArray();
		// A missing asset reports invalid:path, while an existing file that is not WebP reports
		// decoder:error; both give zero width and height.
		assertEquals( "<response><code>invalid:path</code><width>0</width><height>0</height></response>",
				call( "loadWebP", FREObject.newObject( "app:/missing.webp" ), pixels ).getAsString() );
		assertEquals( "<response><code>decoder:error</code><width>0</width><height>0</height></response>",
				call( "loadWebP", FREObject.newObject( "pom.xml" ), pixels ).getAsString() );
		// The same pixels array took both failed calls and has to stay empty.
		assertEquals( 0, pixels.getLength() );
	}

	@Test
	public void parse() throws Exception
	{
		FREByteArray pixels = FREByteArray.newByteArray();
		// Parsing the image file's bytes must give the same response and pixels as loading it by
		// path.
		assertPlaceholder( call( "parse", bytes( Files.readAllBytes( Paths.get( IMAGE ) ) ), pixels ).getAsString(), pixels );
		assertEquals( "<response><code>decoder:error</code><width>0</width><height>0</height></response>",
				call( "parse", bytes( "not webp".getBytes() ), pixels ).getAsString() );
		// Cut to its first 28 bytes, the image still reports width 4 and height 2 in the response
		// while decoding fails with decoder:error.
		byte[] truncated = Arrays.copyOf( Files.readAllBytes( Paths.get( IMAGE ) ), 28 );
		assertEquals( "<response><code>decoder:error</code><width>4</width><height>2</height></response>",
				call( "parse", bytes( truncated ), pixels ).getAsString() );
	}

	@Test
	public void developerKeyIsRefused() throws Exception
	{
		assertFalse( call( "vV2", FREObject.newObject( "any key" ) ).getAsBool() );
		// The context's v field must stay false after the refused key.
		assertFalse( ((WebPContext) context).v );
	}
}
