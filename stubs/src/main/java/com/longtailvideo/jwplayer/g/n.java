/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.g;

import com.longtailvideo.jwplayer.media.ads.AdPosition;
import com.longtailvideo.jwplayer.media.ads.AdSource;

import org.json.JSONObject;

/**
 * Reads the ad client and ad position of a server event. An absent or unknown value gives null.
 */
public final class n {
    private n() {
    }

    public static AdSource a(JSONObject serverEvent) {
        return find(AdSource.class, serverEvent.optString("client"));
    }

    public static AdPosition b(JSONObject serverEvent) {
        return find(AdPosition.class, serverEvent.optString("adposition"));
    }

    private static <E extends Enum<E>> E find(Class<E> type, String value) {
        for (E constant : type.getEnumConstants()) {
            if (constant.name().equalsIgnoreCase(value)) {
                return constant;
            }
        }
        return null;
    }
}
