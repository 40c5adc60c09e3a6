/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPAdBreak;

import java.util.List;

public class AdScheduleEvent extends Event {
    public AdScheduleEvent(AdSource source, List<VMAPAdBreak> adBreaks, String tag) {
        super(source, adBreaks, tag);
    }
}
