/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdCompanion;
import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub keeps the arguments only for toString and gives no getters, unlike the SDK's
 * AdMetaEvent, whose values are read back through getters such as getTag.
 */
public class AdMetaEvent extends Event {
    public AdMetaEvent(AdSource source, String adBreakId, String adPlayId, String offset, String id, String tag, AdPosition position, int sequence, int witem, int wcount, String adSystem, int skipOffset, AdScheduleFromEvent adSchedule, String adTitle, String description, String adId, String creativeId, String creativeAdId, Boolean conditionalAdOptOut, int vastVersion, String clickThroughUrl, String linear, Boolean mediaFileCompliance, String[] nonComplianceReasons, MediaFile mediaFile, boolean viewable, String creativeType, String[] categories, String adMessage, ArrayList<AdCompanion> companions, String skipMessage, String skipText, String type, String universalAdIdRegistry, String universalAdIdValue) {
        super(source, adBreakId, adPlayId, offset, id, tag, position, sequence, witem, wcount, adSystem, skipOffset, adSchedule, adTitle, description, adId, creativeId, creativeAdId, conditionalAdOptOut, vastVersion, clickThroughUrl, linear, mediaFileCompliance, nonComplianceReasons, mediaFile, viewable, creativeType, categories, adMessage, companions, skipMessage, skipText, type, universalAdIdRegistry, universalAdIdValue);
    }
}
