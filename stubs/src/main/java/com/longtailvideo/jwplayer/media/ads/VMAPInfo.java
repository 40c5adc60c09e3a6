/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.media.ads;

import org.json.JSONObject;

/**
 * VMAP details of an ad, kept as the JSON they were read from.
 */
public class VMAPInfo {
    private final JSONObject json;

    private VMAPInfo(JSONObject json) {
        this.json = json;
    }

    public static VMAPInfo parseJson(JSONObject json) {
        return new VMAPInfo(json);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
