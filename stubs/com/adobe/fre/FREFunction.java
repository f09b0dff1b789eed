// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: a native
// function that the ActionScript side calls by its key in the context's function map.
package com.adobe.fre;

public interface FREFunction
{
	FREObject call( FREContext context, FREObject[] args );
}
