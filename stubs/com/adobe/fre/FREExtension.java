// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: the entry
// class of a native extension, which the runtime instantiates and starts.
package com.adobe.fre;

public interface FREExtension
{
	void initialize();

	FREContext createContext( String contextType );

	void dispose();
}
