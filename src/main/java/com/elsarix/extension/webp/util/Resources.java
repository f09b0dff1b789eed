package com.elsarix.extension.webp.util;

import java.lang.reflect.Field;

public class Resources
{
	
	public static String TAG = Resources.class.getSimpleName();
	
	
	/**
	 * Logs each resource of the package's generated R class, one line per field of each inner class.
	 */
	public static void listResources( String packageName )
	{
		try
		{
			for (Class<?> type : Class.forName( packageName + ".R" ).getClasses())
			{
				for (Field field : type.getFields())
				{
					FREUtils.log( TAG, String.format( "%s.%s = 0x%x", type.getSimpleName(), field.getName(), field.getInt( null ) ) );
				}
			}
		}
		catch (Exception e)
		{
			FREUtils.log( TAG, String.format( "listResources::No resources for %s: %s", packageName, e ) );
		}
	}
	
}
