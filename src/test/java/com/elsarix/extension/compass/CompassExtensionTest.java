/*
 * Tests the compass extension end to end through its function map, with Robolectric's shadow
 * sensor manager as the device. Before each test, start makes a fresh context attached to a new
 * activity, and its status events are collected as "code level" strings. sensor adds a shadow
 * sensor, read pushes a reading to that sensor's listeners, and call invokes a function by its
 * key. Each test then compares the collected events with the exact sequence it expects.
 */
package com.elsarix.extension.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.elsarix.extension.compass.events.CompassEvent;
import com.elsarix.extension.compass.events.MagneticFieldEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** Every function through the function map, with Robolectric's sensors as the device. */
@RunWith(RobolectricTestRunner.class)
public class CompassExtensionTest
{
    FREContext context;
    ShadowSensorManager device;
    /**
     * Status events in the order they were dispatched; JUnit makes a new instance for each test,
     * so every test starts with an empty list.
     */
    List<String> events = new ArrayList<>();

    @Before
    public void start()
    {
        Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
        device = Shadows.shadowOf( (SensorManager) activity.getSystemService( Context.SENSOR_SERVICE ) );
        CompassExtension extension = new CompassExtension();
        extension.initialize();
        // createContext also replaces the static CompassExtension.context that the sensor
        // listeners dispatch through, so each test's events reach this context's listener.
        context = extension.createContext( "" );
        context.attach( activity, (code, level) -> events.add( code + " " + level ) );
    }

    /**
     * A sensor has to be added before the calls that query or register it; the info test adds them
     * one at a time to watch isSupported change.
     */
    Sensor sensor( int type )
    {
        Sensor sensor = ShadowSensor.newInstance( type );
        device.addSensor( sensor );
        return sensor;
    }

    /**
     * Sends one reading to whatever listeners are registered on that sensor; the tests use the
     * case with none registered to show that unregister and dispose took effect.
     */
    void read( Sensor sensor, float... values )
    {
        device.sendSensorEventToListeners( SensorEventBuilder.newBuilder().setSensor( sensor ).setValues( values ).build(), sensor );
    }

    FREObject call( String key, FREObject... args )
    {
        return context.getFunctions().get( key ).call( context, args );
    }

    @Test
    public void info() throws Exception
    {
        sensor( Sensor.TYPE_ACCELEROMETER );
        // With only an accelerometer isSupported is false; adding the magnetometer turns it true.
        assertFalse( call( "isSupported" ).getAsBool() );
        sensor( Sensor.TYPE_MAGNETIC_FIELD );
        assertTrue( call( "isSupported" ).getAsBool() );
        assertEquals( "2.1", call( "version" ).getAsString() );
        assertEquals( "Android", call( "implementation" ).getAsString() );
    }

    @Test
    public void headingWhileRegistered() throws Exception
    {
        Sensor accelerometer = sensor( Sensor.TYPE_ACCELEROMETER );
        Sensor magnetometer = sensor( Sensor.TYPE_MAGNETIC_FIELD );
        assertTrue( call( "register", FREObject.newObject( 3 ) ).getAsBool() );
        // A second register on the same context returns false while the first is still active.
        assertFalse( call( "register", FREObject.newObject( 3 ) ).getAsBool() );
        // This accelerometer reading alone dispatches nothing, because no magnetometer reading is
        // stored yet.
        read( accelerometer, 0, 0, 9.81f );
        // With gravity along z, a field along the device's y axis reads as heading 0.00; the next
        // reading, along x, reads as 270.00.
        read( magnetometer, 0, 30, -40 );
        read( magnetometer, 30, 0, -40 );
        assertTrue( call( "unregister" ).getAsBool() );
        // This reading comes after unregister and dispatches nothing, so exactly two heading
        // events are expected.
        read( magnetometer, 0, 30, -40 );
        assertEquals( List.of( CompassEvent.HEADING_UPDATED + " 0.00", CompassEvent.HEADING_UPDATED + " 270.00" ), events );
        assertFalse( call( "unregister" ).getAsBool() );
    }

    @Test
    public void registerFailsWithoutMagnetometer() throws Exception
    {
        sensor( Sensor.TYPE_ACCELEROMETER );
        // Register fails with no magnetometer, even though an accelerometer is present.
        assertFalse( call( "register", FREObject.newObject( 3 ) ).getAsBool() );
    }

    @Test
    public void magneticField() throws Exception
    {
        Sensor calibrated = sensor( Sensor.TYPE_MAGNETIC_FIELD );
        // Only a calibrated sensor exists so far, so calibrated data is available and uncalibrated
        // is not.
        assertTrue( call( "magneticFieldSensor_isCalibratedDataAvailable" ).getAsBool() );
        assertFalse( call( "magneticFieldSensor_isUncalibratedDataAvailable" ).getAsBool() );
        assertTrue( call( "magneticFieldSensor_register", FREObject.newObject( 3 ), FREObject.newObject( true ) ).getAsBool() );
        assertTrue( call( "magneticFieldSensor_isRegistered" ).getAsBool() );
        read( calibrated, 1, 2, 3 );
        assertTrue( call( "magneticFieldSensor_unregister" ).getAsBool() );
        assertFalse( call( "magneticFieldSensor_isRegistered" ).getAsBool() );

        Sensor uncalibrated = sensor( Sensor.TYPE_MAGNETIC_FIELD_UNCALIBRATED );
        assertTrue( call( "magneticFieldSensor_register", FREObject.newObject( 3 ), FREObject.newObject( false ) ).getAsBool() );
        // Registered for uncalibrated data, the six-value reading is dispatched and the calibrated
        // reading 7,8,9 that follows is not.
        read( uncalibrated, 1, 2, 3, 4, 5, 6 );
        read( calibrated, 7, 8, 9 );
        // One MAGNETIC_FIELD_AVAILABLE with an empty level comes before the two updates, although
        // the sensor is registered twice.
        assertEquals( List.of( MagneticFieldEvent.MAGNETIC_FIELD_AVAILABLE + " ",
                MagneticFieldEvent.MAGNETIC_FIELD_UPDATED + " 1.000000,2.000000,3.000000",
                MagneticFieldEvent.MAGNETIC_FIELD_UPDATED + " 1.000000,2.000000,3.000000,4.000000,5.000000,6.000000" ), events );
    }

    @Test
    public void disposeUnregistersSensors() throws Exception
    {
        Sensor accelerometer = sensor( Sensor.TYPE_ACCELEROMETER );
        Sensor magnetometer = sensor( Sensor.TYPE_MAGNETIC_FIELD );
        assertTrue( call( "register", FREObject.newObject( 3 ) ).getAsBool() );
        assertTrue( call( "magneticFieldSensor_register", FREObject.newObject( 3 ), FREObject.newObject( true ) ).getAsBool() );
        // Disposing the context unregisters both listeners, so the readings below add no heading
        // or field update.
        context.dispose();
        read( accelerometer, 0, 0, 9.81f );
        read( magnetometer, 0, 30, -40 );
        // The availability event dispatched before dispose is the only one recorded.
        assertEquals( List.of( MagneticFieldEvent.MAGNETIC_FIELD_AVAILABLE + " " ), events );
    }

    @Test
    public void developerKeyIsRefused() throws Exception
    {
        assertFalse( call( "vV2", FREObject.newObject( "any key" ) ).getAsBool() );
        // The context's v field has to be false as well as the returned value.
        assertFalse( ((CompassContext) context).v );
    }
}
