package com.welrario.helper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Declares an AppCompatActivity subclass that adds no behavior.
 */
public class BasicActivityDecorated extends AppCompatActivity {
}
