/*
 * Stand-in for the JW Player Android SDK 3.x, not the real SDK: only what this app and the SDK file
 * core/a/c/a.java in its tree call, written from those callers.
 */
package com.longtailvideo.jwplayer.media.ads;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad break of a schedule, kept as the JSON it was read from.
 */
public class VMAPAdBreak {
    private final JSONObject json;

    private VMAPAdBreak(JSONObject json) {
        this.json = json;
    }

    /**
     * One break per array element, in the array's order. An element that is not an object throws.
     */
    public static List<VMAPAdBreak> listFromJson(JSONArray array) throws JSONException {
        List<VMAPAdBreak> breaks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            breaks.add(new VMAPAdBreak(array.getJSONObject(i)));
        }
        return breaks;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
