/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONObject;

/**
 * A companion ad, kept as the JSON it was read from.
 */
public class AdCompanion {
    private final JSONObject json;

    private AdCompanion(JSONObject json) {
        this.json = json;
    }

    public static AdCompanion parseJson(JSONObject json) {
        return new AdCompanion(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
