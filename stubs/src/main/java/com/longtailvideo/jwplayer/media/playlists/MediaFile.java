/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.media.playlists;

import org.json.JSONObject;

/**
 * The media file of an ad, kept as the JSON it was read from.
 */
public class MediaFile {
    private final JSONObject json;

    private MediaFile(JSONObject json) {
        this.json = json;
    }

    /**
     * A null object, as from optJSONObject on an absent key, gives null.
     */
    public static MediaFile fromJson(JSONObject json) {
        return json == null ? null : new MediaFile(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
