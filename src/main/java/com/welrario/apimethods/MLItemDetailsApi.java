/*
 * Declares an empty class with no fields or methods.
 */
package com.welrario.apimethods;

public class MLItemDetailsApi {
}
