/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

/**
 * The stand-in player raises no warnings; the app only reads these from the events it receives.
 */
public class WarningEvent extends Event {
    private final String message;
    private final Exception exception;

    public WarningEvent(String message, Exception exception) {
        super(message, exception);
        this.message = message;
        this.exception = exception;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }
}
