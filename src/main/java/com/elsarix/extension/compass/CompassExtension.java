package com.elsarix.extension.compass;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class CompassExtension implements FREExtension
{

    /**
     * Holds the most recently created context. The sensor listeners dispatch their events through
     * it. It is null after dispose.
     */
    public static FREContext context;

    @Override
    public FREContext createContext( String contextType )
    {
        context = new CompassContext();
        return context;
    }

    @Override
    public void dispose()
    {
        context = null;
    }

    @Override
    public void initialize()
    {
    }

}
