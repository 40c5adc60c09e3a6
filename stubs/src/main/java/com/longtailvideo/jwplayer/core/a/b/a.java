/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.core.a.b;

/**
 * Ids of the ad events that core.a.c.a turns into typed events.
 */
public enum a {
    AD_BREAK_START, AD_BREAK_END, AD_BREAK_IGNORED, AD_CLICK, AD_COMPANIONS, AD_COMPLETE, AD_ERROR,
    AD_WARNING, AD_IMPRESSION, AD_META, AD_PAUSE, AD_PLAY, AD_REQUEST, AD_SCHEDULE, AD_SKIPPED,
    AD_STARTED, AD_TIME, BEFORE_PLAY, BEFORE_COMPLETE, AD_VIEWABLE_IMPRESSION
}
