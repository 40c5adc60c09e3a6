/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdBreakStartEvent extends Event {
    public AdBreakStartEvent(AdPosition position, AdSource source) {
        super(position, source);
    }
}
