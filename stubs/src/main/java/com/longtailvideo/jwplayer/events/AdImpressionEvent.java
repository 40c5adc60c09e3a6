/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.events;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;
import com.longtailvideo.jwplayer.media.ads.VMAPInfo;
import com.longtailvideo.jwplayer.media.playlists.MediaFile;

public class AdImpressionEvent extends Event {
    public AdImpressionEvent(AdPosition position, String adSystem, String adTitle, String adId, String clickThroughUrl, AdSource source, String creativeType, String linear, MediaFile mediaFile, String tag, String vastVersion, String wrapper, VMAPInfo vmapInfo, String universalAdIdRegistry, String universalAdIdValue, Boolean conditionalAdOptOut, String[] categories, Boolean mediaFileCompliance, String[] nonComplianceReasons, String creativeId, String creativeAdId) {
        super(position, adSystem, adTitle, adId, clickThroughUrl, source, creativeType, linear, mediaFile, tag, vastVersion, wrapper, vmapInfo, universalAdIdRegistry, universalAdIdValue, conditionalAdOptOut, categories, mediaFileCompliance, nonComplianceReasons, creativeId, creativeAdId);
    }
}
