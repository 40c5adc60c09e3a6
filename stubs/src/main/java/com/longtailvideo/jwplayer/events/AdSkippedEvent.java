/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdSkippedEvent extends Event {
    public AdSkippedEvent(AdSource source, String creativeType, String tag) {
        super(source, creativeType, tag);
    }
}
