/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.media.ads;

/**
 * The ad client that delivered an ad. No ads play in this stand-in, so it has no values.
 */
public enum AdSource {
}
