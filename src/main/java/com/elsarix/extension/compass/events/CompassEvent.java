package com.elsarix.extension.compass.events;

/**
 * Status event code of a compass heading.
 */
public class CompassEvent
{

    public static final String HEADING_UPDATED = "compass:headingUpdated";

}
