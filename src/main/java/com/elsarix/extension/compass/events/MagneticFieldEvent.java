package com.elsarix.extension.compass.events;

/**
 * Status event codes of the magnetic field sensor.
 */
public class MagneticFieldEvent
{

    public static final String MAGNETIC_FIELD_AVAILABLE   = "magneticField:available";
    public static final String MAGNETIC_FIELD_UNAVAILABLE = "magneticField:unavailable";
    public static final String MAGNETIC_FIELD_UPDATED     = "magneticField:updated";

}
