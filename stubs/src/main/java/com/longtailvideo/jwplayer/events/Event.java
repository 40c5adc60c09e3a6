/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import java.util.Arrays;

/**
 * Base of every player event. It keeps the values the event was made with, so that logging an
 * event shows them.
 */
public abstract class Event {
    private final Object[] values;

    protected Event(Object... values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + Arrays.deepToString(values);
    }
}
