package com.welrario.helper;

/**
 * Declares an empty plain class that extends nothing and is not an Activity.
 */
public class MeasurementActivity  {

}
