/*
 * Declares an Activity subclass that has no members of its own.
 */
package com.welrario.helper;

import android.app.Activity;

public class AddPhotoActivity extends Activity {

}
