// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: an
// extension context. The host hands it the activity and takes its status events, in order.
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;
import java.util.function.BiConsumer;

public abstract class FREContext
{
	private Activity _activity;
	private BiConsumer<String, String> _host;

	/** Called by the host: the activity the context runs in and the receiver of its events. */
	public void attach( Activity activity, BiConsumer<String, String> host )
	{
		_activity = activity;
		_host = host;
	}

	public Activity getActivity()
	{
		return _activity;
	}

	public void dispatchStatusEventAsync( String code, String level )
	{
		_host.accept( code, level );
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
