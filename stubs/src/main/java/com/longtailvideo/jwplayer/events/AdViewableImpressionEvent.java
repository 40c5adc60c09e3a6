/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.json.JSONObject;

public class AdViewableImpressionEvent extends Event {
    public AdViewableImpressionEvent(int skipOffset, JSONObject adSchedule, String id, String tag, AdSource source, AdPosition position, String offset, int witem, int wcount, String adBreakId, String adPlayId, int viewable, String creativeType, String type) {
        super(skipOffset, adSchedule, id, tag, source, position, offset, witem, wcount, adBreakId, adPlayId, viewable, creativeType, type);
    }
}
