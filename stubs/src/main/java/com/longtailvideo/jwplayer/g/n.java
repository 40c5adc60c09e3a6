/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.g;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.json.JSONObject;

/**
 * The SDK's reading of an ad event's client and position. No ads play in this stand-in, so
 * neither is known.
 */
public final class n {
    private n() {
    }

    public static AdSource a(JSONObject serverEvent) {
        return null;
    }

    public static AdPosition b(JSONObject serverEvent) {
        return null;
    }
}
