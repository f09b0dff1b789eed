/*
 * Drives either extension by hand under Robolectric, as the AIR runtime would. start initialises
 * an extension, creates its context and attaches it to an activity with a listener that prints
 * each status event; call invokes a function by its key and print writes the key and result. The
 * webp test decodes the file named by the path property twice, once by loading it and once by
 * parsing its bytes. The compass test makes shadow sensors from the readings property, registers
 * both listeners and feeds each reading in turn.
 */
package air.com.mcsaatchi.odysee;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.CompassExtension;
import com.elsarix.extension.webp.WebPExtension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Does the AIR runtime's part, under Robolectric: loads an extension, creates its context, calls its
 * functions by their keys and prints each result and status event. Not part of the test run; the
 * README gives its commands:
 *   webp:    -Dpath=FILE or -Dpath=app:/ASSET
 *   compass: -Dreadings="accelerometer:X,Y,Z magnetic:X,Y,Z uncalibrated:X,Y,Z,X,Y,Z" [-Dcalibrated=false]
 */
@RunWith(RobolectricTestRunner.class)
public class AirRuntimeExample
{
	/**
	 * One activity serves both tests; it supplies the sensor service and the assets.
	 */
	Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
	FREContext context;

	/**
	 * Must run before call, since call reads context: initialize, then createContext, then attach,
	 * so status events are printed from the first function call on.
	 */
	void start( FREExtension extension )
	{
		extension.initialize();
		context = extension.createContext( "" );
		context.attach( activity, (code, level) -> System.out.println( "  event " + code + " [" + level + "]" ) );
	}

	/**
	 * If the key has no function in the map, get yields null and this line throws.
	 */
	FREObject call( String key, FREObject... args )
	{
		return context.getFunctions().get( key ).call( context, args );
	}

	void print( String key, Object result )
	{
		System.out.println( key + " -> " + result );
	}

	@Test
	public void webp() throws Exception
	{
		start( new WebPExtension() );
		// -Dpath has to be set, because it is read again below to load the raw bytes.
		String path = System.getProperty( "path" );
		print( "isSupported", call( "isSupported" ).getAsBool() );
		print( "version", call( "version" ).getAsString() );
		print( "implementation", call( "implementation" ).getAsString() );
		print( "decoderVersion", call( "decoderVersion" ).getAsString() );
		print( "vV2", call( "vV2", FREObject.newObject( "example-key" ) ).getAsBool() );

		FREByteArray pixels = FREByteArray.newByteArray();
		// loadWebP fills pixels itself and returns an XML response string; the byte count printed
		// is the array's length after the call.
		print( "loadWebP(" + path + ")", call( "loadWebP", FREObject.newObject( path ), pixels ).getAsString() + " " + pixels.getLength() + " bytes" );

		// An app:/ path is opened from the activity's assets after dropping its five-character
		// prefix, so app:/a.webp reads asset a.webp; anything else is read as a file.
		byte[] data = path.startsWith( "app:/" ) ? activity.getAssets().open( path.substring( 5 ) ).readAllBytes()
				: Files.readAllBytes( Paths.get( path ) );
		FREByteArray encoded = FREByteArray.newByteArray();
		// Setting length first sizes the array; acquire has to come before getBytes, and release
		// after the put.
		encoded.setProperty( "length", FREObject.newObject( data.length ) );
		encoded.acquire();
		encoded.getBytes().put( data );
		encoded.release();
		pixels = FREByteArray.newByteArray();
		print( "parse", call( "parse", encoded, pixels ).getAsString() + " " + pixels.getLength() + " bytes" );
	}

	@Test
	public void compass() throws Exception
	{
		// Maps each reading's prefix to a sensor type; an unknown prefix makes kinds.get return
		// null, which fails when it is unboxed for newInstance.
		Map<String, Integer> kinds = Map.of( "accelerometer", Sensor.TYPE_ACCELEROMETER,
				"magnetic", Sensor.TYPE_MAGNETIC_FIELD, "uncalibrated", Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED );
		ShadowSensorManager device = Shadows.shadowOf( (SensorManager) activity.getSystemService( Context.SENSOR_SERVICE ) );
		// Readings are separated by whitespace, each written as kind:values, for example
		// magnetic:0,30,-40.
		String[] readings = System.getProperty( "readings" ).trim().split( "\\s+" );
		Map<String, Sensor> sensors = new HashMap<>();
		for (String reading : readings)
		{
			String kind = reading.split( ":" )[0];
			// Only the first reading of a kind adds a sensor, so later readings of that kind go to
			// the same device sensor.
			if (!sensors.containsKey( kind ))
			{
				sensors.put( kind, ShadowSensor.newInstance( kinds.get( kind ) ) );
				device.addSensor( sensors.get( kind ) );
			}
		}

		// The sensors are already on the device when the extension starts, so the support and
		// availability queries below see them.
		start( new CompassExtension() );
		print( "isSupported", call( "isSupported" ).getAsBool() );
		print( "version", call( "version" ).getAsString() );
		print( "implementation", call( "implementation" ).getAsString() );
		print( "vV2", call( "vV2", FREObject.newObject( "example-key" ) ).getAsBool() );
		print( "magneticFieldSensor_isCalibratedDataAvailable", call( "magneticFieldSensor_isCalibratedDataAvailable" ).getAsBool() );
		print( "magneticFieldSensor_isUncalibratedDataAvailable", call( "magneticFieldSensor_isUncalibratedDataAvailable" ).getAsBool() );

		// The same frequency object is passed to both register calls.
		FREObject frequency = FREObject.newObject( SensorManager.SENSOR_DELAY_NORMAL );
		print( "register", call( "register", frequency ).getAsBool() );
		// Defaults to true; -Dcalibrated=false registers for uncalibrated data, and then only
		// uncalibrated: readings produce field updates.
		boolean calibrated = Boolean.parseBoolean( System.getProperty( "calibrated", "true" ) );
		print( "magneticFieldSensor_register(" + calibrated + ")", call( "magneticFieldSensor_register", frequency, FREObject.newObject( calibrated ) ).getAsBool() );
		print( "magneticFieldSensor_isRegistered", call( "magneticFieldSensor_isRegistered" ).getAsBool() );

		for (String reading : readings)
		{
			System.out.println( "reading " + reading );
			// Splitting on both colon and comma puts the kind first and the numbers after it:
			// accelerometer:0,0,9.81 gives four parts and three values.
			String[] parts = reading.split( "[:,]" );
			float[] values = new float[parts.length - 1];
			for (int i = 0; i < values.length; i++)
			{
				values[i] = Float.parseFloat( parts[i + 1] );
			}
			Sensor sensor = sensors.get( parts[0] );
			// Each event goes to the listeners registered for that sensor, and their status events
			// reach the printer set in start.
			device.sendSensorEventToListeners( SensorEventBuilder.newBuilder().setSensor( sensor ).setValues( values ).build(), sensor );
		}

		// Each unregister prints true only if the matching register above succeeded.
		print( "unregister", call( "unregister" ).getAsBool() );
		print( "magneticFieldSensor_unregister", call( "magneticFieldSensor_unregister" ).getAsBool() );
	}
}
