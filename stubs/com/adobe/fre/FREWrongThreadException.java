// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: thrown when
// an FREObject is made or read off the runtime's thread.
package com.adobe.fre;

public class FREWrongThreadException extends Exception
{
}
