// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: an
// ActionScript ByteArray. Its bytes are reachable only while acquired, and setting its "length"
// property resizes it, which is refused while acquired.
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREByteArray extends FREObject
{
	private byte[] _bytes = new byte[0];
	private ByteBuffer _buffer = null;

	protected FREByteArray()
	{
		super( null );
	}

	/** Called by the host to make a new, empty ByteArray. */
	public static FREByteArray newByteArray()
	{
		return new FREByteArray();
	}

	public void setProperty( String name, FREObject value )
	{
		if (!"length".equals( name ) || _buffer != null)
		{
			throw new IllegalStateException( "cannot set " + name );
		}
		byte[] bytes = new byte[value.getAsInt()];
		System.arraycopy( _bytes, 0, bytes, 0, Math.min( _bytes.length, bytes.length ) );
		_bytes = bytes;
	}

	public void acquire()
	{
		_buffer = ByteBuffer.wrap( _bytes );
	}

	public ByteBuffer getBytes()
	{
		if (_buffer == null)
		{
			throw new IllegalStateException( "not acquired" );
		}
		return _buffer;
	}

	public long getLength()
	{
		return _bytes.length;
	}

	public void release()
	{
		_buffer = null;
	}
}
