/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.core.a.c;

import com.longtailvideo.jwplayer.events.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a server event, chosen by its id, into a typed event.
 */
public interface f {
    Event a(Enum<?> id, JSONObject serverEvent) throws JSONException;
}
