// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: an
// ActionScript value passed to or returned from a native function.
package com.adobe.fre;

public class FREObject
{
	private final Object _value;

	protected FREObject( Object value )
	{
		_value = value;
	}

	public static FREObject newObject( String value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( int value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public static FREObject newObject( boolean value ) throws FREWrongThreadException
	{
		return new FREObject( value );
	}

	public String getAsString()
	{
		return (String) _value;
	}

	public int getAsInt()
	{
		return ((Number) _value).intValue();
	}

	public boolean getAsBool()
	{
		return (Boolean) _value;
	}
}
