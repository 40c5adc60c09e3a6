/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;

public class AdClickEvent extends Event {
    public AdClickEvent(AdSource source, String tag, String creativeType) {
        super(source, tag, creativeType);
    }
}
